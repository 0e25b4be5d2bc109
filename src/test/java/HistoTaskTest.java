/*
 * Runs one HistoTask directly on the test thread over a slice of a document, then checks how a
 * Histogram adds bins from several update arrays.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

public class HistoTaskTest {
	
	@Test
	public void taskSkipsTheLeadingSeparatorAndSendsLongWordsToTheLastSlot() {
		// The chunk [3, 29) starts on the space left by a cut and leaves out the words around it.
		String document = "zzz a,bcd!? abcdefghijklmn\nqq tail";
		Histogram histogram = new Histogram(10);
		AtomicInteger finished = new AtomicInteger();
		// The finished callback is expected to run exactly once per task.
		new HistoTask(document, 3, 29, histogram, finished::incrementAndGet).run();
		
		int[] values = new int[10];
		for (int i = 0; i < values.length; ++i)
			values[i] = histogram.getValue(i);
		// Inside [3, 29), "a" fills slot 0, "qq" slot 1, "bcd" slot 2, and the 14-letter word slot
		// 9; "zzz" and "tail" lie outside.
		assertArrayEquals(new int[] {1, 1, 1, 0, 0, 0, 0, 0, 0, 1}, values);
		assertEquals(4, histogram.getSum());
		assertEquals(1, finished.get());
	}
	
	@Test
	public void histogramSumsMergesAndTakesTheMaximumOverAccumulatedBins() {
		Histogram histogram = new Histogram(2);
		histogram.update(new int[] {3, 1});
		histogram.update(new int[] {2, 2});
		// Bins add element by element: 3+2 = 5 and 1+2 = 3, so the sum is 8 and the maximum is 5.
		assertEquals(5, histogram.getValue(0));
		assertEquals(3, histogram.getValue(1));
		assertEquals(8, histogram.getSum());
		assertEquals(5, histogram.getMaximum());
		
		// An array longer than the two bins must be rejected.
		assertThrows(IllegalArgumentException.class, () -> histogram.update(new int[3]));
	}
}
