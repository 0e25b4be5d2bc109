/**
 * Accumulates word-length counts: update adds a same-length array bin by bin, keeping the running
 * total in sum and the largest bin reached in maximum. An array of another length throws
 * IllegalArgumentException. The shown callers synchronize on the instance.
 */
public class Histogram {
	
	private int[] values;
	private int sum = 0;
	private int maximum = 0;
	
	public Histogram(int n) {
		values = new int[n];
	}
	
	public void update(int[] partialHistogramValues) throws IllegalArgumentException {
		if(partialHistogramValues.length != values.length) {
			throw new IllegalArgumentException("Tableaux de tailles diffÃ©rentes");
		}
		
		for(int i = 0; i < values.length; ++i) {
			values[i] += partialHistogramValues[i];
			sum += partialHistogramValues[i];
			
			if(maximum < values[i]) {
				maximum = values[i];
			}
		}
	}
	
	public int getValue(int index) {
		return values[index];
	}
	
	public int getSum() {
		return sum;
	}
	
	public int getMaximum() {
		return maximum;
	}
}
