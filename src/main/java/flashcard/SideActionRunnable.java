/*
 * ActionCallback that runs a stored Function0 only while the TheoryFlashcardView's flipped flag is
 * false. The flag is read at each execute rather than at construction, so the same callback may
 * run or skip depending on the card's state at that moment.
 */
package flashcard;

import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.TheoryFlashcardView;

import app.callbacks3.ActionCallback;
import kotlin.jvm.functions.Function0;

public final class SideActionRunnable implements ActionCallback {
    public final Function0 action;
    public final TheoryFlashcardView flashcardView;
    public final int kind;

    public SideActionRunnable(TheoryFlashcardView theoryFlashcardView, Function0 function0, int kind) {
        this.kind = kind;
        this.flashcardView = theoryFlashcardView;
        this.action = function0;
    }

    @Override // callbacks.ActionCallback
    public final void execute() {
        int kind = this.kind;
        Function0 function0 = this.action;
        TheoryFlashcardView theoryFlashcardView = this.flashcardView;
        // Kinds 0, 1 and any other all apply the same flipped check, so the kind value does not
        // change the outcome.
        switch (kind) {
            case 0:
                if (!theoryFlashcardView.flipped) {
                    function0.invoke();
                }
                return;
            case 1:
                if (!theoryFlashcardView.flipped) {
                    function0.invoke();
                }
                return;
            default:
                if (!theoryFlashcardView.flipped) {
                    function0.invoke();
                }
                return;
        }
    }
}
