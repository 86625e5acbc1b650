/*
 * Builds an array once at class load that maps each ExpiryPushType ordinal to a case number from 1
 * to 3, so switch code can branch on the array value. Slots for unlisted constants stay 0.
 */
package app.quasalia;

// Maps ExpiryPushType ordinals to the case numbers used by switch statements.
public abstract class PlanTypeSwitchMap {
    public static final int[] $SwitchMap$quasalia$ExpiryPushType;

    static {
        int[] is = new int[ExpiryPushType.values().length];
        // Each assignment is guarded separately, so if a constant is absent at runtime, its
        // NoSuchFieldError is swallowed and the remaining slots are still filled.
        try {
            is[ExpiryPushType.PUSH_7D.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ExpiryPushType.PUSH_0D.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ExpiryPushType.PUSH_MINUS_7D.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$quasalia$ExpiryPushType = is;
    }
}
