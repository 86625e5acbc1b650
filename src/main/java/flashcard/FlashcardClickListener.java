/*
 * Click listener tied to a TheoryFlashcardView that passes each click on by calling performClick
 * on the binding's backShadow view, which fires whatever listener that view has.
 */
package flashcard;

import android.view.View;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.TheoryFlashcardView;

public final class FlashcardClickListener implements View.OnClickListener {
    public final int kind;

    public final TheoryFlashcardView flashcardView;

    public FlashcardClickListener(TheoryFlashcardView theoryFlashcardView, int kind) {
        this.kind = kind;
        this.flashcardView = theoryFlashcardView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 and every other kind reach the same performClick call, so the kind passed in does
        // not change what a click does.
        switch (this.kind) {
            case 0:
                this.flashcardView.binding.backShadow.performClick();
                return;
            default:
                this.flashcardView.binding.backShadow.performClick();
                return;
        }
    }
}
