/*
 * Maps each AnrReason ordinal to a case number from 1 to 4, so a reason can be switched on by
 * array lookup. The numbers follow the order written here, not the declaration order of the enum.
 */
package anr.monitor;

         public abstract class ReasonSwitchMap {
    public static final int[] $SwitchMap$anr$AnrReason;

    static {
        int[] reasons = new int[AnrReason.values().length];
        try {
            reasons[AnrReason.FROZEN_PROCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            reasons[AnrReason.RESPONSIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            reasons[AnrReason.FOREGROUND_ANR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            reasons[AnrReason.BACKGROUND_WARNING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$anr$AnrReason = reasons;
    }
}
