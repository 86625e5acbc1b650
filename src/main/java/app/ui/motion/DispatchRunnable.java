/*
 * Runnable that applies one of three resets to a HandWriteView, chosen by kind when it runs. Kind
 * 0 clears the user strokes and the hint layer, then calls wrongListener. Kind 1 ends the wait
 * after a trace. Any other kind restarts the guide trace from its first point. It only reads and
 * writes the view's fields, canvases and path.
 */
package app.ui.motion;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PorterDuff;

import java.util.ArrayList;

import app.callbacks3.ActionCallback;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final HandWriteView target;

    public DispatchRunnable(HandWriteView target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        HandWriteView handWriteView = this.target;
        switch (kind) {
            case 0:
                handWriteView.hintState = 0;
                ArrayList<?> paths = handWriteView.userStrokeLists;
                if (paths != null) {
                    paths.clear();
                }
                Canvas canvas = handWriteView.hintCanvas;
                if (canvas != null) {
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                }
                // The redraw is requested before wrongListener.execute, so the cleared view is
                // already queued when the listener runs.
                handWriteView.invalidate();
                ActionCallback actionCallback = handWriteView.wrongListener;
                if (actionCallback != null) {
                    actionCallback.execute();
                    return;
                }
                return;
            case 1:
                handWriteView.waitAfterTrace = false;
                handWriteView.invalidate();
                return;
            // Any kind other than 0 and 1 lands here, for example kind 2. Point index and step go
            // back to 0, and waitAfterTrace becomes true, the opposite of kind 1.
            default:
                handWriteView.pointIndex = 0;
                handWriteView.pointStep = 0;
                handWriteView.waitAfterTrace = true;
                Canvas guideCanvas = handWriteView.guideCanvas;
                if (guideCanvas != null) {
                    // Exceptions from clearing the guide canvas are swallowed, so the path reset
                    // and the hintState reset below still run.
                    try {
                        guideCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    } catch (Exception e) {
                    }
                }
                Path path = handWriteView.guidePath;
                if (path != null) {
                    path.reset();
                }
                handWriteView.hintState = 0;
                // The redraw is skipped only when the view is detached and frontCanvas,
                // guideCanvas and hintCanvas are all null.
                if (handWriteView.isAttachedToWindow() || handWriteView.frontCanvas != null || handWriteView.guideCanvas != null || handWriteView.hintCanvas != null) {
                    handWriteView.invalidate();
                    return;
                }
                return;
        }
    }
}
