/*
 * Builds a lookup array indexed by LoadStatus ordinal and publishes it as
 * $SwitchMap$belmeria$LoadStatus, so a switch on an entry sees case numbers 1 to 5. Ordinal 3 maps
 * to 1, 2 to 2, 0 to 3, 1 to 4 and 4 to 5; for example, ordinal 0 picks case 3.
 */
package belmeria;

public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$belmeria$LoadStatus;

    static {
        // Ordinals 0 to 4 each get a nonzero entry; any slot past 4 stays 0 and reaches the
        // default branch.
        int[] statusMap = new int[LoadStatus.values().length];
        try {
            statusMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            LoadStatus status = LoadStatus.LOADING;
            statusMap[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            LoadStatus status = LoadStatus.LOADING;
            statusMap[0] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            LoadStatus status = LoadStatus.LOADING;
            statusMap[1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            LoadStatus status = LoadStatus.LOADING;
            statusMap[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        // ReviewMode table: ordinal 0 maps to 1, and ordinal 1 maps to 2.
        int[] modeMap = new int[ReviewMode.values().length];
        try {
            modeMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ReviewMode mode = ReviewMode.RECALL;
            modeMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        // The published table is the LoadStatus one; the ReviewMode table is discarded.
        $SwitchMap$belmeria$LoadStatus = statusMap;
    }
}
