package syrevel;

public abstract class ModeSwitchMap {
    // Ordinal lookup table for switches over NotebookFilter (syrevel.FilterType, as belmeria.ModeSwitchMap).
    public static final int[] $SwitchMap$belmeria$NotebookFilter;

    static {
        // Sized by FilterType.values(). Index 8 is written, so fewer than nine constants make
        // class initialization throw. Unwritten slots stay 0.
        int[] map = new int[FilterType.values().length];
        try {
            FilterType filter = FilterType.ALL;
            map[5] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            FilterType filter = FilterType.ALL;
            map[8] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            FilterType filter = FilterType.ALL;
            map[7] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            FilterType filter = FilterType.ALL;
            map[6] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$belmeria$NotebookFilter = map;
    }
}
