/*
 * End-icon delegate that shows its icon only while the edit text or the icon has focus and the
 * text is not empty. The icon animates in with a combined scale and fade and out with a fade.
 * setUp must run before animateEndIcon, because setUp builds the show set and the hide animator
 * that animateEndIcon starts and cancels. One focus listener serves both the edit text and the
 * icon, and postUpdate defers a UI action onto the edit text's queue.
 */
package textinput;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import app.jlpt.handlers.DeferredUiAction;
import app.motion.Easing;
import app.platinum2.ClickDispatcher;
import jalrinia.AppHelpers;
import com.belmevex.heyjapan.R;
import vocab.notebook.dialog.PasswordToggleFocusListener;

public final class PasswordToggleEndIconDelegate extends EndIconDelegate {
    public final int animationDuration;
    public final ClickDispatcher clickListener = new ClickDispatcher(this, 21);
    public EditText editText;
    /**
     * The same instance is returned by both focus getters, so edit-text and icon focus changes
     * take one path.
     */
    public final PasswordToggleFocusListener focusListener = new PasswordToggleFocusListener(this, 1);
    /**
     * Created in setUp; it is null until then.
     */
    public ValueAnimator hideAnimator;
    public final TimeInterpolator hideInterpolator;
    /**
     * Created in setUp; it is null until then.
     */
    public AnimatorSet showHideAnimatorSet;
    public final int shortAnimationDuration;
    public final TimeInterpolator showInterpolator;

    public PasswordToggleEndIconDelegate(InputLayout inputLayout) {
        super(inputLayout);
        // Both durations read the same attribute and differ only in the last argument, 100 versus
        // 150.
        animationDuration = AppHelpers.resolveIntAttr(R.attr.motionDurationShort3, inputLayout.getContext(), 100);
        shortAnimationDuration = AppHelpers.resolveIntAttr(R.attr.motionDurationShort3, inputLayout.getContext(), 150);
        showInterpolator = AppHelpers.resolveInterpolator(inputLayout.getContext(), 2130969982, Easing.SHOW);
        hideInterpolator = AppHelpers.resolveInterpolator(inputLayout.getContext(), 2130969980, Easing.HIDE);
    }

    @Override
    public final void initialize() {
        // Animates only while the layout has no edit text, a case onEndIconChanged leaves alone.
        // shouldShowEndIcon is false whenever this delegate has no edit text of its own.
        if (this.inputLayout.editText == null) {
            animateEndIcon(shouldShowEndIcon());
        }
    }

    @Override
    public final int getHintResId() {
        return R.string.password_toggle_content_description;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.sym_def_app_icon;
    }

    @Override
    public final View.OnFocusChangeListener getEndIconFocusChangeListener() {
        return this.focusListener;
    }

    @Override
    public final View.OnClickListener getEndIconClickListener() {
        return this.clickListener;
    }

    @Override
    public final View.OnFocusChangeListener getEditTextFocusChangeListener() {
        return this.focusListener;
    }

    @Override
    public final void setEditText(EditText editText) {
        this.editText = editText;
        // Sets visibility at once, without animation, using the same rule that animateEndIcon
        // follows.
        this.layout.setEndIconVisible(shouldShowEndIcon());
    }

    @Override
    public final void onEndIconChanged(boolean z) {
        // Complements initialize: this path animates only once the layout has an edit text.
        if (this.inputLayout.editText != null) {
            animateEndIcon(z);
        }
    }

    @Override
    public final void setUp() {
        // The show set plays a scale from 0.8 to 1.0 over shortAnimationDuration together with a
        // fade from 0 to 1 over animationDuration. The set ends when the longer animation does;
        // with 150 and 100 ms the fade finishes first.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(new float[]{0.8f, 1.0f});
        scaleAnimator.setInterpolator(this.hideInterpolator);
        scaleAnimator.setDuration((long) this.shortAnimationDuration);
        scaleAnimator.addUpdateListener(new IndicatorAnimationListener(this, 1));
        ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        fadeInAnimator.setInterpolator(this.showInterpolator);
        fadeInAnimator.setDuration((long) this.animationDuration);
        fadeInAnimator.addUpdateListener(new IndicatorAnimationListener(this, 0));
        AnimatorSet animatorSet = new AnimatorSet();
        this.showHideAnimatorSet = animatorSet;
        animatorSet.playTogether(new Animator[]{scaleAnimator, fadeInAnimator});
        // Raises the layout's animating flag when the show set starts.
        this.showHideAnimatorSet.addListener(new EndIconAnimationListener(this, 0));
        ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        fadeOutAnimator.setInterpolator(this.showInterpolator);
        fadeOutAnimator.setDuration((long) this.animationDuration);
        fadeOutAnimator.addUpdateListener(new IndicatorAnimationListener(this, 0));
        this.hideAnimator = fadeOutAnimator;
        // Clears the animating flag when the hide fade ends.
        fadeOutAnimator.addListener(new EndIconAnimationListener(this, 1));
    }

    @Override
    public final void postUpdate() {
        if (this.editText != null) {
            // Runs the deferred action later on the UI thread. Nothing is posted before an edit
            // text is attached.
            this.editText.post(new DeferredUiAction(this, 11));
        }
    }

    // Jumps straight to the end state when the icon is already in the requested state
    public final void animateEndIcon(boolean z) {
        boolean z2 = this.inputLayout.isEndIconChecked() == z;
        // A show request is ignored while the show set is already running, so it is not restarted.
        // A hide request always cancels the show set and restarts the fade-out. For example, z
        // true with the icon already checked starts the set and then end() snaps alpha and scale
        // to 1.
        if (z && !this.showHideAnimatorSet.isRunning()) {
            this.hideAnimator.cancel();
            this.showHideAnimatorSet.start();
            if (z2) {
                this.showHideAnimatorSet.end();
            }
        } else if (!z) {
            this.showHideAnimatorSet.cancel();
            this.hideAnimator.start();
            if (z2) {
                this.hideAnimator.end();
            }
        }
    }

    public final boolean shouldShowEndIcon() {
        EditText editText = this.editText;
        // Example: text "a" with focus on the edit text gives true, while empty text or focus
        // elsewhere gives false. A null edit text returns false before any focus check.
        return editText != null && (editText.hasFocus() || this.endIconView.hasFocus()) && this.editText.getText().length() > 0;
    }
}
