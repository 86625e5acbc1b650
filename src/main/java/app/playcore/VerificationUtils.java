/*
 * Provides LOG, one shared SwipeUndoState instance created when the class loads.
 */
package app.playcore;

import app.ads3.SwipeUndoState;

public abstract class VerificationUtils {
    public static final SwipeUndoState LOG = new SwipeUndoState("PhoneskyVerificationUtils", 2);
}
