package flashcard;

import app.ui.binding.ItemLayoutBinding;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ViewFlipper;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.TheoryFlashcardView;

/**
 * One Runnable serves several flip steps, and kind picks which one runs. The numbers here must
 * match those used wherever instances are created.
 */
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
                ItemLayoutBinding itemLayoutBinding = theoryFlashcardView.binding;
                ((ConstraintButton) itemLayoutBinding.dividerView).setLayerType(2, null);
                ((ConstraintButton) itemLayoutBinding.iconView).setLayerType(2, null);
                return;
            case 1:
                int companion = TheoryFlashcardView.Companion;
                theoryFlashcardView.resetFlip();
                return;
            case 2:
                ItemLayoutBinding itemLayoutBinding2 = theoryFlashcardView.binding;
                ((ViewFlipper) itemLayoutBinding2.descriptionView).setDisplayedChild(1);
                theoryFlashcardView.applyFaceState(1);
                ((ConstraintButton) itemLayoutBinding2.iconView).setRotationY(-90.0f);
                ((ConstraintButton) itemLayoutBinding2.iconView).setAlpha(0.0f);
                ((ConstraintButton) itemLayoutBinding2.iconView).animate().rotationY(0.0f).alpha(1.0f).setDuration(theoryFlashcardView.flipDuration / 2).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new FlipRunnable(theoryFlashcardView, 1)).start();
                return;
            case 3:
                ItemLayoutBinding itemLayoutBinding3 = theoryFlashcardView.binding;
                ((ConstraintButton) itemLayoutBinding3.dividerView).setLayerType(2, null);
                ((ConstraintButton) itemLayoutBinding3.iconView).setLayerType(2, null);
                return;
            case 4:
                ItemLayoutBinding itemLayoutBinding4 = theoryFlashcardView.binding;
                ((ViewFlipper) itemLayoutBinding4.descriptionView).setDisplayedChild(0);
                theoryFlashcardView.applyFaceState(0);
                ((ConstraintButton) itemLayoutBinding4.dividerView).setRotationY(90.0f);
                ((ConstraintButton) itemLayoutBinding4.dividerView).setAlpha(0.0f);
                ((ConstraintButton) itemLayoutBinding4.dividerView).animate().rotationY(0.0f).alpha(1.0f).setDuration(theoryFlashcardView.flipDuration / 2).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new FlipRunnable(theoryFlashcardView, 5)).start();
                return;
            // Kind 1, kind 5 and any unknown kind all reset the flip.
            default:
                int companion2 = TheoryFlashcardView.Companion;
                theoryFlashcardView.resetFlip();
                return;
        }
    }
}
