package app.coroutine.state;

import enums.EnumOrdinals;

public abstract class StateWhenMappings {
    // Maps enum ordinals to the branch numbers used by the when-expression.
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Needs at least 9 entries for index 8; unlisted ordinals stay 0, outside branches 1 to 3.
        int[] mapping = new int[EnumOrdinals.values(10).length];
        try {
            // Ordinal 5 maps to branch 1, 8 to branch 2 and 2 to branch 3.
            mapping[5] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[8] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
