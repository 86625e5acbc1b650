/*
 * Animation listener that shows and hides the preparation screen's mode panel, bgMode and
 * viewMode, and keeps isAnimating in step. Type 0 opens the panel: bgMode appears on start and
 * viewMode on end. Type 1 shows viewMode on start, then on end hides it and starts the activity's
 * panelAnimation on it. Any other type closes the panel, hiding both views when it ends.
 */
package wordsearch.listeners;

import android.view.View;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.heyjapan.activity.word_search_game.WordSearchPrepareActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ViewButton;

public final class PrepareAnimationListener implements Animation.AnimationListener {

    public final WordSearchPrepareActivity activity;
    /**
     * Type 0 and the default branch clear isAnimating when their animation ends; type 1 does not
     * touch it.
     */
    public final int type;

    public PrepareAnimationListener(WordSearchPrepareActivity wordSearchPrepareActivity, int type) {
        this.type = type;
        this.activity = wordSearchPrepareActivity;
    }

    private final void onFadeInEnd(Animation animation) {
    }

    private final void onFadeOutEnd(Animation animation) {
    }

    private final void onSlideEnd(Animation animation) {
    }

    private final void onSlideStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch (this.type) {
            case 0: {
                WordSearchPrepareActivity wordSearchPrepareActivity = this.activity;
                wordSearchPrepareActivity.isAnimating = false;
                wordSearchPrepareActivity.viewMode.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                WordSearchPrepareActivity wordSearchPrepareActivity = this.activity;
                wordSearchPrepareActivity.viewMode.setVisibility(View.GONE);
                // Starting panelAnimation from this end callback chains a second animation on
                // viewMode right after this one finishes.
                wordSearchPrepareActivity.viewMode.startAnimation(wordSearchPrepareActivity.panelAnimation);
                return;
            }
            default: {
                WordSearchPrepareActivity wordSearchPrepareActivity = this.activity;
                wordSearchPrepareActivity.bgMode.setVisibility(View.GONE);
                wordSearchPrepareActivity.viewMode.setVisibility(View.GONE);
                wordSearchPrepareActivity.isAnimating = false;
                return;
            }
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        // Repeats need no handling for any type.
        switch (this.type) {
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        // Only types 0 and 1 react on start; the default type changes views only at the end.
        switch (this.type) {
            case 0:
                this.activity.bgMode.setVisibility(View.VISIBLE);
                break;
            case 1:
                this.activity.viewMode.setVisibility(View.VISIBLE);
                break;
        }
    }
}
