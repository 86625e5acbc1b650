package app.dialog;

import android.view.View;

/**
 * One-shot listener that posts the owner's bottom-inset pass the first time the view is attached.
 */
public final class ViewAttachListener implements View.OnAttachStateChangeListener {

    public final BaseBottomSheetFragment owner;

    public final View view;

    public ViewAttachListener(View view, BaseBottomSheetFragment owner) {
        this.view = view;
        this.owner = owner;
    }

    @Override
    public final void onViewAttachedToWindow(View attachedView) {
        // Unregistering first means later re-attaches post nothing. Posting runs the task on a
        // later turn of the main thread.
        this.view.removeOnAttachStateChangeListener(this);
        attachedView.post(() -> this.owner.applyBottomInset(attachedView));
    }

    @Override
    public final void onViewDetachedFromWindow(View detachedView) {
    }
}
