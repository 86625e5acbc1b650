/*
 * Fills a table sized by EnumOrdinals.values(10): slot 8 gets 1, slot 7 gets 2, slot 6 gets 3 and
 * slot 5 gets 4, and the other slots stay 0. values(10) must return at least nine entries, because
 * only NoSuchFieldError is caught.
 */
package app.coroutine.state;

import enums.EnumOrdinals;

public abstract class ResultWhenMappings {
    // Maps enum ordinals to the branch numbers used by the when-expression.
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[EnumOrdinals.values(10).length];
        try {
            mapping[8] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[7] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[6] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[5] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
