/*
 * Stateless FragmentDialogUtils variant, shared through the single INSTANCE created when the class
 * loads. It has no equals override, so it compares by identity.
 */
package app.lessons;

import app.dialogutils.FragmentDialogUtils;

public final class Hidden extends FragmentDialogUtils {
    public static final Hidden INSTANCE;

    static {
        Hidden hidden = new Hidden();
        INSTANCE = hidden;
    }
}
