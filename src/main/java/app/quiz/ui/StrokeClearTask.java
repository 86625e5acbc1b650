/*
 * Runnable that resets parts of a StrokeDrawView, chosen by caseIndex: 0 clears the done state, 1
 * ends hint drawing, and any other index wipes all user strokes.
 */
package app.quiz.ui;

import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.StrokeDrawView;

public final class StrokeClearTask implements Runnable {
    public final int caseIndex;
    public final StrokeDrawView view;

    public StrokeClearTask(StrokeDrawView view, int index) {
        this.caseIndex = index;
        this.view = view;
    }

    @Override
    public void run() {
        switch (caseIndex) {
            case 0: {
                StrokeDrawView strokeView = view;
                strokeView.setDone(false);
                return;
            }
            case 1: {
                StrokeDrawView strokeView = view;
                strokeView.hintDrawing = false;
                strokeView.busy = false;
                strokeView.hintPath.reset();
                // invalidate() requests a redraw, so the reset hint path disappears from the
                // screen.
                strokeView.invalidate();
                return;
            }
            default: {
                StrokeDrawView strokeView = view;
                strokeView.showingWrongStrokes = false;
                strokeView.wrongUserStrokes.clear();
                strokeView.completedUserStrokes.clear();
                strokeView.currentUserStroke.clear();
                strokeView.userPath.reset();
                strokeView.userPoints.clear();
                // Runs last, after every user stroke list and the user path have been emptied.
                strokeView.clearProgress();
                return;
            }
        }
    }
}
