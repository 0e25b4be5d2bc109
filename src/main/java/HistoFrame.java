/*
 * Shows a word-length histogram of a fixed text in a Swing window with ten vertical bars and a
 * count button. Pressing the button resets the shared Histogram, cuts the text into one slice per
 * available processor, and runs a HistoTask for each slice on a fixed thread pool. Each task
 * merges its counts into the Histogram under that object's lock and then calls onFinished.
 * onFinished queues a bar refresh on the Swing event thread, so the bars grow as tasks complete.
 * main builds the frame on the event thread.
 */
import java.awt.Component;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Compilation: javac HistoFrame.java
 * 
 * Exécution: java HistoFrame
 */
public class HistoFrame extends JFrame implements TaskListener {
	
	/**
	 * One worker per available processor, and also the number of slices the text is cut into.
	 */
	private int threadCount;
	/**
	 * Runs the HistoTasks; it is created once and reused by every button press.
	 */
	private ExecutorService pool;
	/**
	 * Shared accumulator that the tasks of one count merge into and that onFinished reads; it is
	 * replaced on each press.
	 */
	private Histogram histogram;
	/**
	 * One vertical bar per word-length bin: index i counts words of length i+1.
	 */
	private JProgressBar[] bars;
	
	public HistoFrame(String document) {
		super("Histogramme des mots");
		super.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));

		threadCount = Runtime.getRuntime().availableProcessors();
		pool = Executors.newFixedThreadPool(threadCount);
		histogram = new Histogram(10);
		
		JPanel barPanel = new JPanel();
		barPanel.setLayout(new BoxLayout(barPanel, BoxLayout.X_AXIS));
		/* construction du panneau d'histogramme */
		final int BARS_COUNT = 10;
		
		bars = new JProgressBar[BARS_COUNT];
		for (int i = 0; i < BARS_COUNT; i++){
			bars[i] = new JProgressBar(JProgressBar.VERTICAL);
			bars[i].setString(String.valueOf(i+1));
			bars[i].setStringPainted(true);
			barPanel.add(bars[i]);
		}
		// The last bin also holds every word of ten or more characters, hence the label 10+.
		bars[BARS_COUNT-1].setString(bars[BARS_COUNT-1].getString()+"+");
		
		JButton countButton = new JButton("Compter");
		countButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		add(barPanel);
		add(countButton);
		pack();
		
		countButton.addActionListener(e -> {
			// Each count starts from an empty histogram, so a second press doesn't add to the first.
			histogram = new Histogram(BARS_COUNT);
			// Target slice size by integer division; for example, 3000 characters on 4 processors
			// gives 750, and any remainder falls to the last slice.
			final int partialDocumentLength = document.length()/threadCount;
			int beginIndex = 0;
			int endIndex;
			
			// Submits threadCount-1 tasks here; the last slice is submitted after the loop. With
			// one processor the loop doesn't run, and a single task takes the whole text. Each
			// search starts at the previous cut plus the target size, so with a target of 750 the
			// cuts fall at the first spaces at or after 750, then at or after that cut plus 750,
			// and so on.
			for(int taskIndex = 1; taskIndex < threadCount; ++taskIndex) {
				// Each cut is moved forward to the next space, so no word is split across two
				// tasks. The following chunk then begins on that space, which its task skips as an
				// empty first word. With no space left, the cut is the end and later chunks are empty.
				endIndex = document.indexOf(" ", beginIndex+partialDocumentLength);
				if(endIndex < 0)
					endIndex = document.length();
				pool.execute(new HistoTask(document, beginIndex, endIndex, histogram, this));
				beginIndex = endIndex;
			}
			
			// The last slice always runs to the end, picking up the division remainder and
			// whatever lies past the final cut.
			endIndex = document.length();
			pool.execute(new HistoTask(document, beginIndex, endIndex, histogram, this));
		});
	}
	
	@Override
	public void onFinished() {
		// Called from worker threads, so the Swing components are updated only on the event
		// thread.
		SwingUtilities.invokeLater(() -> {
			// Holds the histogram's lock so a task merging at the same moment can't change values,
			// maximum or sum partway through the read.
			synchronized(histogram) {
				for (int i = 0; i < bars.length; ++i) {
					// Every bar shares the largest bin as its maximum, so the tallest bar fills
					// completely and the others are scaled against it.
					bars[i].setMaximum(histogram.getMaximum());
					bars[i].setValue(histogram.getValue(i));
					// The tooltip shows the bin count over the total word count, for example 12 /
					// 480.
					bars[i].setToolTipText( histogram.getValue(i)+" / "+histogram.getSum() );
				}
			}
		});
	}
	
	
	public static void main(String[] args) {
		String document = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Aliquam tempor risus sit amet turpis iaculis lobortis. Maecenas a porta neque. Praesent pulvinar tellus vehicula justo aliquam et dapibus nisl accumsan. Maecenas bibendum, quam quis pellentesque placerat, risus urna pulvinar dui, quis faucibus sapien leo et enim. Morbi urna nunc, elementum id sagittis ac, ultrices ullamcorper arcu. Pellentesque ac molestie tellus. Phasellus nec nisl purus, a dapibus odio. Aliquam erat volutpat. Phasellus et turpis quis nunc viverra lobortis. Quisque tellus urna, mattis sed sollicitudin quis, tincidunt eu sapien. Nulla vulputate bibendum sapien, vitae semper urna bibendum in. Morbi blandit, turpis id adipiscing venenatis, arcu lorem consequat ipsum, id aliquet tellus arcu vel velit. Donec ultricies augue ut purus scelerisque ut varius nibh convallis. Pellentesque habitant morbi tristique senectus et netus et malesuada fames ac turpis egestas. Vivamus dui lectus, lacinia sed venenatis eget, rhoncus et lectus. Etiam odio erat, posuere sit amet dictum sit amet, tristique vitae felis. Duis eros massa, lobortis et elementum ac, placerat ut leo. Curabitur dui dui, blandit adipiscing varius sit amet, euismod a nibh. Fusce imperdiet, neque eget vehicula condimentum, quam arcu aliquam sapien, ac rutrum quam erat vitae orci. Curabitur quis nulla tellus, sit amet tempus eros. Praesent dignissim condimentum blandit. Suspendisse eget varius nisl. Suspendisse suscipit, eros a pretium tempus, elit arcu rutrum mi, in semper velit nunc ut neque. Sed sed ultrices eros. Suspendisse lorem ante, rutrum et laoreet a, posuere non mauris. Praesent imperdiet ligula vitae lorem luctus et pharetra enim tempus. Pellentesque eget malesuada mauris. Ut vestibulum nulla sed justo pellentesque fringilla. Sed tempor laoreet adipiscing. Suspendisse pellentesque interdum tortor at interdum. Nunc mattis est in sapien pretium rutrum. Phasellus ipsum augue, placerat at consequat et, imperdiet ac nisl. Fusce vulputate lorem eu nisi varius sit amet accumsan risus pharetra. Nunc at tristique tellus. Mauris sagittis laoreet vestibulum. Quisque dictum nulla quis sapien semper aliquam. Nullam vitae arcu non tellus volutpat commodo. Fusce vitae imperdiet nibh. Etiam sed nibh libero, in porta quam. Aenean ultricies consequat gravida. Nam sit amet nisl lacus. Aenean augue lorem, faucibus in pretium vel, feugiat vitae tortor. Phasellus dictum arcu sed mauris faucibus scelerisque. Donec lacinia urna quis nisl convallis aliquam. Pellentesque scelerisque tellus at magna ultricies egestas. Nunc quis est ut turpis pretium rhoncus vitae et lorem. Duis id elit vitae erat vehicula fermentum vitae nec nulla. Morbi lacinia dolor at sapien tincidunt vitae venenatis purus aliquam. Suspendisse potenti. Class aptent taciti sociosqu ad litora torquent per conubia nostra, per inceptos himenaeos. Donec massa purus, hendrerit at porttitor ac, aliquam eget urna. Vestibulum tincidunt congue ornare. Cras blandit dui felis, a rutrum ante. Mauris venenatis ipsum ut felis condimentum ullamcorper. Proin pellentesque tempor metus, at porttitor mauris volutpat et. Suspendisse ut ipsum eros. Quisque cursus diam a ipsum eleifend quis lobortis neque porttitor. Class aptent taciti sociosqu ad litora torquent per conubia nostra, per inceptos himenaeos. Cum sociis natoque penatibus et magnis dis parturient montes, nascetur ridiculus mus. Nulla ultrices lacus et risus ultrices vel iaculis nisi facilisis. Praesent rutrum, nibh a suscipit tincidunt, massa diam volutpat dolor, quis lobortis elit lectus nec massa. Praesent egestas molestie elit quis cursus. Suspendisse non dui quis velit lacinia sodales. Proin justo felis, venenatis vel lobortis at, commodo nec mauris. ";
		
		// The frame is built and shown on the event thread, as Swing requires.
		SwingUtilities.invokeLater(() -> {
			HistoFrame hf = new HistoFrame(document);
			hf.setVisible(true);
		});
	}
}
