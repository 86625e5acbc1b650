/*
 * Callback reporting a changed range as two ints: start, end.
 */
package app.callbacks3;

public interface IntPairListener {
    void onRangeChanged(int start, int end);
}
