/*
 * The static initializer builds ordinal lookup tables when the class loads. In
 * $SwitchMap$belmeria$NotebookFilter, slot 6 holds 1, slot 7 holds 2 and every other slot holds 0.
 */
package syrevel;

public abstract class ErrorSwitchMap {
    // Ordinal lookup table for switches over NotebookFilter (syrevel.FilterType, as belmeria.ModeSwitchMap).
    public static final int[] $SwitchMap$belmeria$NotebookFilter;

    static {
        // Writing slot 7 needs at least eight FilterType constants. With fewer, the
        // ArrayIndexOutOfBoundsException is not caught and class initialization fails.
        int[] map = new int[FilterType.values().length];
        try {
            map[6] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            FilterType filter = FilterType.ALL;
            map[7] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$belmeria$NotebookFilter = map;
        // The BlockReason2 table is built but not stored.
        int[] reasonMap = new int[BlockReason2.values().length];
        try {
            // Writing up to index 2 needs at least three BlockReason2 constants for initialization
            // to succeed.
            reasonMap[0] = 1;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            BlockReason2 reason = BlockReason2.EXTERNAL_WORD_CAP;
            reasonMap[1] = 2;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            BlockReason2 reason = BlockReason2.EXTERNAL_WORD_CAP;
            reasonMap[2] = 3;
        } catch (NoSuchFieldError unused5) {
        }
    }
}
