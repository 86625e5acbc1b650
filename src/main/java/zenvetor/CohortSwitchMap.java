package zenvetor;

public abstract class CohortSwitchMap {

    public static final int[] $SwitchMap$zenvetor$ZenveTorState;

    static {
        // Only slot 2 is set to 1; every other slot stays 0. A missing enum constant at runtime is
        // tolerated.
        int[] switchMap = new int[ZenveTorState.values().length];
        try {
            ZenveTorState state = ZenveTorState.NONE;
            switchMap[2] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$zenvetor$ZenveTorState = switchMap;
    }
}
