package switchmap;

import kinds.Kind;

/** Switch table mapping {@link Kind} constants to case numbers. */
public abstract class SwitchMapHolder {

    public static final int[] $SwitchMap$kinds$Kind;

    static {
        int[] cases = new int[Kind.values().length];
        // If Kind lacks FOURTH the error is swallowed and every entry stays 0; otherwise only
        // index 3 maps to case 1.
        try {
            Object fourth = Kind.FOURTH;
            cases[3] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kinds$Kind = cases;
    }
}
