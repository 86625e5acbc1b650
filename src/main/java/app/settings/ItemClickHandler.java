/*
 * Click listener that hands the owner's action to a SharedWrapper. The action is read from the
 * owner on every click, not captured when the handler is built, so the latest value is used. A
 * null action or a null wrapper turns the click into a no-op.
 */
package app.settings;

import app.speech.SharedWrapper;

import android.view.View;

public final class ItemClickHandler implements View.OnClickListener {
    public final int kind;
    public final ActionListener owner;
    public final SharedWrapper listener;

    public ItemClickHandler(ActionListener actionListener, SharedWrapper wrapper, int kind) {
        this.kind = kind;
        this.owner = actionListener;
        this.listener = wrapper;
    }

    @Override
    public final void onClick(View view) {
        AnimationTask animationTask;
        // Case 0 and the default branch run the same steps, so the value of kind does not change
        // what a click does.
        switch (this.kind) {
            case 0:
                animationTask = this.owner.action;
                if (animationTask != null) {
                    SharedWrapper wrapper = this.listener;
                    if (wrapper == null) {
                        return;
                    }
                    wrapper.handleAction(animationTask);
                    return;
                }
                return;
            default:
                animationTask = this.owner.action;
                if (animationTask != null) {
                    SharedWrapper wrapper2 = this.listener;
                    if (wrapper2 == null) {
                        return;
                    }
                    wrapper2.handleAction(animationTask);
                    return;
                }
                return;
        }
    }
}
