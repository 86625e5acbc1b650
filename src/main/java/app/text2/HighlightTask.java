/*
 * Runnable that defers one of two actions on a HighlightTextView, chosen by kind. Kind 0 calls
 * updateHighlight on the view; any other value passes the view to the static resetHighlight.
 */
package app.text2;

import com.belmevex.heyjapan.clean_architecture.core.ui.texts.HighlightTextView;

public final class HighlightTask implements Runnable {
    // Selects which view action run() performs.
    public final int kind;
    public final HighlightTextView view;

    public HighlightTask(HighlightTextView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                HighlightTextView highlightTextView = this.view;
                highlightTextView.updateHighlight();
                return;
            }
            // Every kind other than 0 lands here, including negative kinds.
            default:
                HighlightTextView.resetHighlight(this.view);
                return;
        }
    }
}
