/**
 * Callback a HistoTask calls from its worker thread after merging its counts.
 */
public interface TaskListener {
	void onFinished();
}
