/**
 * Counts word lengths in one slice [startIndex, endIndex) of the document. It splits on runs of
 * spaces, newlines and punctuation and skips empty pieces. Lengths 1 to 9 each get their own bin,
 * and 10 or more go into the last of ten bins. It then merges this tally into the shared histogram
 * under its lock and notifies the listener.
 */
public class HistoTask implements Runnable {
	
	private String document;
	private int startIndex;
	private int endIndex;
	private Histogram histogram;
	private TaskListener taskListener;
	
	public HistoTask(String document, int startIndex, int endIndex, Histogram histogram, TaskListener tl) {
		this.document = document;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.histogram = histogram;
		this.taskListener = tl;
	}
	
	@Override
	public void run() {
		int[] partialHistogram = new int[10];
		String partialDocument = document.substring(startIndex, endIndex);
		String[] words = partialDocument.split("[ \\n,\\.!?:;\"]+");
		
		
		for(String word : words) {
			final int len = word.length();
			
			// a leading separator yields an empty first word
			if(len == 0)
				continue;
			
			if(len >= partialHistogram.length)
				++partialHistogram[partialHistogram.length-1];
			else
				++partialHistogram[len-1];
		}
		
		synchronized (histogram) {
			histogram.update(partialHistogram);
		}
		
		taskListener.onFinished();
	}
}
