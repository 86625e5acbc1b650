/*
 * Suspension frame for WordUndoController.fetchWordState that keeps a pending undo and the resumed
 * result across suspension.
 */
package belmeria;

import com.belmevex.heyjapan.utils.video.WordUndoController;

public final class VideoLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public BelmeRiaPendingUndo pendingUndo;
    public Object result;
    public int flags;
    public final WordUndoController controller;

    public VideoLoadContinuation(WordUndoController videoDialogController, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.controller = videoDialogController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, fetchWordState sees a resumption and picks up its saved state
        // from this frame.
        this.flags |= Integer.MIN_VALUE;
        return this.controller.fetchWordState(null, this);
    }
}
