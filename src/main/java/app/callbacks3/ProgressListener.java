/*
 * Callback reporting a start and end int pair as a range.
 */
package app.callbacks3;

public interface ProgressListener {
    void onRangeChanged(int start, int end);
}
