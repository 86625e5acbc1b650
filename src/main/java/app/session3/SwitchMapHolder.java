/*
 * Builds ordinal-to-branch tables sized to the constants of CompletionStatus and of Phase, setting
 * each slot inside its own try block.
 */
package app.session3;

import syrevel.CompletionStatus;
import app.syrevel.Phase;
import app.syrevel.PhaseCompanion;

// Ordinal-to-branch tables used by switch statements over the enums.
public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$app$syrevel$CompletionStatus;

    static {
        int[] statusMap = new int[CompletionStatus.values().length];
        try {
            // Ordinal 2 maps to branch 1, ordinal 0 to 2 and ordinal 1 to 3.
            statusMap[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Reading the DONE constant here throws NoSuchFieldError if it no longer exists; the
            // catch then skips the assignment and the slot stays 0.
            CompletionStatus done = CompletionStatus.DONE;
            statusMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CompletionStatus done = CompletionStatus.DONE;
            statusMap[1] = 3;
        } catch (NoSuchFieldError e) {}
        int[] phaseMap = new int[Phase.values().length];
        try {
            phaseMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PhaseCompanion companion = Phase.Companion;
            phaseMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PhaseCompanion companion = Phase.Companion;
            phaseMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$syrevel$CompletionStatus = statusMap;
    }
}
