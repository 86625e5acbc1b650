/*
 * Animator listener that commits a target progress to a TheorySettingSeekbarView when its
 * animation ends; start, repeat and cancel do nothing.
 */
package flashcard;

import android.animation.Animator;

import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.TheorySettingSeekbarView;

import callbacks.ValueCallback2;

public final class SeekbarAnimationListener implements Animator.AnimatorListener {
    public final int progress;
    public final TheorySettingSeekbarView view;

    public SeekbarAnimationListener(TheorySettingSeekbarView theorySettingSeekbarView, int progress) {
        this.view = theorySettingSeekbarView;
        this.progress = progress;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Android's Animator still calls onAnimationEnd after a cancel, so the value is committed
        // then too. It is set before the listener is told, so a listener reading the view sees the
        // new value; with no listener only the view changes.
        this.view.setValue(this.progress);
        ValueCallback2 listener = this.view.getOnValueChangeListener();
        if (listener != null) {
            listener.invoke(Integer.valueOf(this.progress));
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
