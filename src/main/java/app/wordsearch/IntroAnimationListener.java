/*
 * Handles the end of the word-search game view's intro animations, with a different animation for
 * each mode. Mode 0 follows the title's scale-in: it reveals the title, slides in the timer, plays
 * zoom_out on the background and card, sets a 300 countdown and schedules the first timer tick.
 * Mode 1 marks the board as rotated and turns it to -90 degrees. Any other mode clears the
 * animating flag and hides the continue button. Start and repeat events are ignored in every mode.
 */
package app.wordsearch;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.view.word_search.WordSearchTitleView;
import com.belmevex.heyjapan.view.word_search.WordSearchView;

public final class IntroAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final WordSearchGameView gameView;

    public IntroAnimationListener(WordSearchGameView gameView, int mode) {
        this.mode = mode;
        this.gameView = gameView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0: {
                WordSearchGameView view = gameView;
                view.binding.titleView.setVisibility(View.VISIBLE);

                view.binding.timerText.setVisibility(View.VISIBLE);
                view.binding.timerText.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_in_down));

                view.binding.backgroundView.setVisibility(View.VISIBLE);
                view.binding.backgroundView.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom_out));

                view.binding.cardContainer.setVisibility(View.VISIBLE);
                view.binding.cardContainer.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom_out));

                // When remainingSeconds is -1, no tick is posted; otherwise the 0 ms delay runs
                // the first tick on the next pass of the message loop rather than inline.
                view.setTimeCountDown(300);
                if (view.remainingSeconds != -1) {
                    view.handler.postDelayed(view.timerTick, 0L);
                }
                break;
            }
            case 1: {
                WordSearchGameView view = gameView;
                // The flag and the angle are set together; the next round's setup resets the
                // rotation to 0.
                view.binding.boardView.setRotate(true);
                view.binding.boardView.setRotation(-90.0f);
                break;
            }
            default: {
                WordSearchGameView view = gameView;
                view.isAnimating = false;
                ((TextButton) view.binding.continueButton).setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
        }
    }
}
