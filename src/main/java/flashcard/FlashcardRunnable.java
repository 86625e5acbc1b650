/*
 * ActionCallback that flips a TheoryFlashcardView when executed: kind 0 calls the static
 * onTapFlipToBack, any other kind calls onTapFlipToFront. View and kind are fixed at construction,
 * so an instance always performs the same flip.
 */
package flashcard;

import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.TheoryFlashcardView;

import app.callbacks3.ActionCallback;

public final class FlashcardRunnable implements ActionCallback {
    public final TheoryFlashcardView flashcardView;
    public final int kind;

    public FlashcardRunnable(TheoryFlashcardView theoryFlashcardView, int kind) {
        this.kind = kind;
        this.flashcardView = theoryFlashcardView;
    }

    @Override // callbacks.ActionCallback
    public final void execute() {
        int kind = this.kind;
        TheoryFlashcardView theoryFlashcardView = this.flashcardView;
        // Any kind other than 0, negative values included, takes the front-flip branch.
        switch (kind) {
            case 0:
                TheoryFlashcardView.onTapFlipToBack(theoryFlashcardView);
                return;
            default:
                TheoryFlashcardView.onTapFlipToFront(theoryFlashcardView);
                return;
        }
    }
}
