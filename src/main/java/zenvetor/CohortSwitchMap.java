/*
 * Builds a static int table sized to the ModelInfo constants, sets slot 2 to 1, and ignores
 * NoSuchFieldError while doing so.
 */
package zenvetor;

public abstract class CohortSwitchMap {

    public static final int[] $SwitchMap$zenvetor$ModelInfo;

    static {
        int[] switchMap = new int[ModelInfo.values().length];
        try {
            ModelInfo state = ModelInfo.NONE;
            switchMap[2] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$zenvetor$ModelInfo = switchMap;
    }
}
