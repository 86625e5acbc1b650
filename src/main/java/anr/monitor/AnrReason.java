/*
 * Four outcome labels; ReasonSwitchMap maps their ordinals to case numbers.
 */
package anr.monitor;

         public enum AnrReason {
    RESPONSIVE,
    FROZEN_PROCESS,
    FOREGROUND_ANR,
    BACKGROUND_WARNING;

}
