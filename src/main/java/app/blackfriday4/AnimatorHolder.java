/*
 * Holds a view, the animator running on it, and two function objects built around the shared
 * PopupCallbackFactory instance for its start and stop methods. stopAnimator hands the current
 * animator and the view to the stop function and then drops the animator. The running flag guards
 * that path.
 */
package app.blackfriday4;

import app.ads3.FunctionReferenceAdapter;
import app.changepassword.ui.ActionDispatcher;

import android.animation.ObjectAnimator;
import android.view.View;

public final class AnimatorHolder {
    public static final PopupCallbackFactory ANIMATOR = new PopupCallbackFactory();

    public final View view;
    public final kotlin.jvm.functions.Function1 startAction;
    public final kotlin.jvm.functions.Function2 stopAction;
    public ObjectAnimator animator;
    public boolean running;

    public AnimatorHolder(View view) {
        this.view = view;
        ActionDispatcher startAdapter = new ActionDispatcher(1, ANIMATOR, PopupCallbackFactory.class, "start", "start(Landroid/view/View;)Landroid/animation/ObjectAnimator;", 0, 6);
        this.startAction = startAdapter;
        FunctionReferenceAdapter stopAdapter = new FunctionReferenceAdapter(2, ANIMATOR, PopupCallbackFactory.class, "stop", "stop(Landroid/animation/ObjectAnimator;Landroid/view/View;)V", 0, 7);
        this.stopAction = stopAdapter;
    }

    public final void stopAnimator() {
        // Returns at once unless running is true. The flag is cleared before stop is invoked, so a
        // second call does nothing even if the first one is still inside stop.
        if (!this.running) return;
        this.running = false;
        kotlin.jvm.functions.Function2 fn = this.stopAction;
        Object arg1 = this.animator;
        Object arg2 = this.view;
        fn.invoke(arg1, arg2);
        // The animator is dropped only after stop has received it.
        this.animator = null;
    }
}
