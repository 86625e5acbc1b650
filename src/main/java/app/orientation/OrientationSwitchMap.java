/*
 * Builds a static table from option ordinal to case number: ordinal 1 maps to 1, 0 to 2, 3 to 3
 * and 2 to 4.
 */
package app.orientation;

import app.settings.OrientationOption;

// Maps OrientationOption ordinals to switch case numbers.
public abstract class OrientationSwitchMap {
    public static final int[] $SwitchMap$app$settings$OrientationOption;

    static {
        // Sized by the option count; any slot that is not written, or whose write is skipped by a
        // caught NoSuchFieldError, holds 0.
        int[] order = new int[OrientationOption.values().length];
        try {
            OrientationOption option = OrientationOption.ENABLE_ORIENTATION_CHANGE;
            order[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            OrientationOption option = OrientationOption.ENABLE_ORIENTATION_CHANGE;
            order[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            OrientationOption option = OrientationOption.ENABLE_ORIENTATION_CHANGE;
            order[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            OrientationOption option = OrientationOption.ENABLE_ORIENTATION_CHANGE;
            order[2] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$settings$OrientationOption = order;
    }
}
