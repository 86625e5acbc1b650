package app.layout;

import kotlin.Pair;

/**
 * Touch-area helpers of TouchDelegateLayoutListener.
 */
public final class ViewModelUtils {
    private ViewModelUtils() {
    }

    /**
     * Grows the span [start, end] by padding on both sides, stopping at min and max. A side that
     * already lies beyond its bound stays where it is, so the span never shrinks.
     */
    public static Pair<Integer, Integer> expandClamped(int start, int end, int padding, int min, int max) {
        int expandedStart = Math.max(start - padding, Math.min(min, start));
        int expandedEnd = Math.min(end + padding, Math.max(max, end));
        return new Pair<>(expandedStart, expandedEnd);
    }
}
