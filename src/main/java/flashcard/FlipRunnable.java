/*
 * Runnable that performs one step of a TheoryFlashcardView flip, chosen by kind. Kinds 0 and 3 put
 * both shadow views on layer type 2, Android's hardware layer. Kinds 2 and 4 show the back or
 * front flipper child, apply that face state and turn the newly shown shadow in over half of
 * FLIP_DURATION; each animation ends by running another FlipRunnable that calls resetFlip.
 */
package flashcard;

import databinding.ViewTheoryFlashcardBinding;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ViewFlipper;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.TheoryFlashcardView;

public final class FlipRunnable implements Runnable {
    public final TheoryFlashcardView flashcardView;
    public final int kind;

    public FlipRunnable(TheoryFlashcardView theoryFlashcardView, int kind) {
        this.kind = kind;
        this.flashcardView = theoryFlashcardView;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        TheoryFlashcardView theoryFlashcardView = this.flashcardView;
        switch (kind) {
            case 0:
                ViewTheoryFlashcardBinding itemLayoutBinding = theoryFlashcardView.binding;
                itemLayoutBinding.frontShadow.setLayerType(2, null);
                itemLayoutBinding.backShadow.setLayerType(2, null);
                return;
            case 1:
                theoryFlashcardView.resetFlip();
                return;
            case 2:
                ViewTheoryFlashcardBinding itemLayoutBinding2 = theoryFlashcardView.binding;
                itemLayoutBinding2.cardFlipper.setDisplayedChild(1);
                theoryFlashcardView.applyFaceState(1);
                // Starting at -90 degrees and alpha 0 makes the back appear edge-on, so rotating
                // to 0 finishes the turn; e.g. FLIP_DURATION 600 gives a 300 ms half.
                itemLayoutBinding2.backShadow.setRotationY(-90.0f);
                itemLayoutBinding2.backShadow.setAlpha(0.0f);
                itemLayoutBinding2.backShadow.animate().rotationY(0.0f).alpha(1.0f).setDuration(theoryFlashcardView.FLIP_DURATION / 2).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new FlipRunnable(theoryFlashcardView, 1)).start();
                return;
            case 3:
                ViewTheoryFlashcardBinding itemLayoutBinding3 = theoryFlashcardView.binding;
                itemLayoutBinding3.frontShadow.setLayerType(2, null);
                itemLayoutBinding3.backShadow.setLayerType(2, null);
                return;
            case 4:
                ViewTheoryFlashcardBinding itemLayoutBinding4 = theoryFlashcardView.binding;
                itemLayoutBinding4.cardFlipper.setDisplayedChild(0);
                theoryFlashcardView.applyFaceState(0);
                // The front starts at +90, the opposite sign to the back's -90, so it turns in
                // from the other edge.
                itemLayoutBinding4.frontShadow.setRotationY(90.0f);
                itemLayoutBinding4.frontShadow.setAlpha(0.0f);
                itemLayoutBinding4.frontShadow.animate().rotationY(0.0f).alpha(1.0f).setDuration(theoryFlashcardView.FLIP_DURATION / 2).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new FlipRunnable(theoryFlashcardView, 5)).start();
                return;
            // Kind 5, scheduled by case 4, and any unlisted kind reset the flip just as kind 1
            // does.
            default:
                theoryFlashcardView.resetFlip();
                return;
        }
    }
}
