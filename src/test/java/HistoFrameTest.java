import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

public class HistoFrameTest {
	
	@Test
	public void mainOpensTheFrameWithTenBarsAndTheButton() throws Exception {
		HistoFrame.main(new String[0]);
		// The frame may not be showing yet when main returns, so the test polls the open frames
		// until a visible HistoFrame appears.
		HistoFrame frame = poll(() -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof HistoFrame && f.isShowing())
					return (HistoFrame) f;
			return null;
		});
		onEdt(() -> {
			assertEquals("Histogramme des mots", frame.getTitle());
			Component[] bars = bars(frame);
			assertEquals(10, bars.length);
			for (int i = 0; i < bars.length; ++i)
				assertEquals(i < 9 ? String.valueOf(i+1) : "10+", ((JProgressBar) bars[i]).getString());
			assertEquals("Compter", button(frame).getText());
			return null;
		});
	}
	
	@Test
	public void compterFillsEveryBarWithItsCountMaximumAndTotal() throws Exception {
		// A leading separator, then words of 1 to 12 letters: a word of length len appears len
		// times per round, behind separators that cycle through spaces, punctuation and a newline.
		String[] separators = {" ", ", ", "!? ", ".\n", " ;: ", "\" "};
		StringBuilder document = new StringBuilder(" ");
		int[] expected = new int[10];
		int total = 0;
		for (int round = 0; round < 200; ++round) {
			for (int len = 1; len <= 12; ++len) {
				for (int k = 0; k < len; ++k) {
					document.append("x".repeat(len)).append(separators[total % separators.length]);
					// Words of 10 or more letters share the last bar, so length 12 lands in index
					// 9.
					++expected[Math.min(len, 10) - 1];
					++total;
				}
			}
		}
		final int sum = total;
		// Every bar's maximum is the largest bin, not the total: the 10+ bin gets (10+11+12)*200 =
		// 6600 of 15600 words.
		final int maximum = Arrays.stream(expected).max().getAsInt();
		
		HistoFrame frame = onEdt(() -> new HistoFrame(document.toString()));
		onEdt(() -> {
			button(frame).doClick();
			return null;
		});
		// Each finished task redraws the bars; the last one shows every merged count.
		Component[] bars = poll(() -> {
			Component[] all = bars(frame);
			int shown = 0;
			for (Component bar : all)
				shown += ((JProgressBar) bar).getValue();
			// Bars change as each task finishes, so only a state whose values add up to the total
			// is final; earlier states hold partial counts.
			return shown == sum ? all : null;
		});
		onEdt(() -> {
			for (int i = 0; i < bars.length; ++i) {
				JProgressBar bar = (JProgressBar) bars[i];
				assertEquals(expected[i], bar.getValue());
				assertEquals(maximum, bar.getMaximum());
				assertEquals(expected[i]+" / "+sum, bar.getToolTipText());
			}
			return null;
		});
	}
	
	@Test
	public void compterCountsADocumentWithNoSpaceAfterTheNominalCut() throws Exception {
		// With two or more processors, the first cut is searched for past the only space.
		HistoFrame frame = onEdt(() -> new HistoFrame("a bcdefghijklmnop"));
		onEdt(() -> {
			button(frame).doClick();
			return null;
		});
		// "a" goes to the first bar and the 15-letter word to 10+, out of 2 words in all.
		poll(() -> {
			JProgressBar first = (JProgressBar) bars(frame)[0], last = (JProgressBar) bars(frame)[9];
			return first.getValue() == 1 && "1 / 2".equals(last.getToolTipText()) ? first : null;
		});
	}
	
	private static Component[] bars(HistoFrame frame) {
		// Relies on the content pane holding the bar panel first and the button second.
		return ((Container) frame.getContentPane().getComponent(0)).getComponents();
	}
	
	private static JButton button(HistoFrame frame) {
		return (JButton) frame.getContentPane().getComponent(1);
	}
	
	private static <T> T onEdt(Supplier<T> supplier) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		// Swing components are read and changed only on the event dispatch thread; a failing
		// assertion there comes back wrapped in an InvocationTargetException and still fails the
		// test.
		SwingUtilities.invokeAndWait(() -> result.set(supplier.get()));
		return result.get();
	}
	
	/** Asks the event dispatch thread until it answers something other than null, for 10 s at most. */
	private static <T> T poll(Supplier<T> supplier) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		T result;
		while ((result = onEdt(supplier)) == null) {
			assertTrue(System.currentTimeMillis() < deadline, "nothing came within 10 s");
			Thread.sleep(50);
		}
		return result;
	}
}
