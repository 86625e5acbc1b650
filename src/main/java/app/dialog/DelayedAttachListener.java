/*
 * One-shot attach listener whose constructor fixes a kind that picks between two stored argument
 * sets. On the first attach it removes itself from the first view and posts a DispatchRunnable
 * built from those arguments. Kind 0 posts with selector 5 and kind 1 with selector 6. Posting
 * makes the work run after the current attach callback returns rather than inside it.
 */
package app.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.dispatch3.DispatchRunnable;

public final class DelayedAttachListener implements View.OnAttachStateChangeListener {

    public final int kind;
    public final View first;
    public final View second;
    /**
     * Typed as Object and KeyEvent.Callback so one field pair can hold the Activity and fragment
     * for kind 0, or the AchievementResponse and View for kind 1; the kind decides the casts in
     * the callbacks.
     */
    public final Object owner;
    public final KeyEvent.Callback callback;

    public DelayedAttachListener(View first, View second, AchievementResponse owner, View callback) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.owner = owner;
        this.callback = callback;
    }

    public DelayedAttachListener(FrameLayout first, Activity owner, AlphabetLessonFragment callback, FrameLayout second) {
        this.kind = 0;
        this.first = first;
        this.owner = owner;
        this.callback = callback;
        this.second = second;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 0:
                ((FrameLayout) this.first).removeOnAttachStateChangeListener(this);
                Activity activity = (Activity) this.owner;
                AlphabetLessonFragment fragment = (AlphabetLessonFragment) this.callback;
                FrameLayout frameLayout = (FrameLayout) this.second;
                view.post(new DispatchRunnable(activity, view, fragment, frameLayout, 5));
                return;
            default:
                this.first.removeOnAttachStateChangeListener(this);
                AchievementResponse response = (AchievementResponse) this.owner;
                View callbackView = (View) this.callback;
                View secondView = this.second;
                view.post(new DispatchRunnable(secondView, view, response, callbackView, 6));
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (this.kind) {
            case 0:
                this.attachHelper(view);
                return;
            default:
                this.detachHelper(view);
        }
    }

    private void attachHelper(View view) {
    }

    private void detachHelper(View view) {
    }
}
