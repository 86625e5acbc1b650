/*
 * Continuation state for the suspend function AppManager.trackPushShow. It keeps the resume label,
 * the last result and saved locals (callback, stateHolder) while that function is suspended.
 */
package app.blackfriday2;

import app.blackfriday.PushType;
import app.dispatch.AppManager;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HandleContinuation extends ContinuationImpl {
    public final AppManager owner;
    public kotlin.jvm.functions.Function1 callback;
    public int label;
    public Object result;
    public PushType stateHolder;

    public HandleContinuation(AppManager appManager, ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = appManager;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entering trackPushShow with this object. Every
        // other argument is null, false or 0, so any value the resumed call needs must already be
        // held in these fields.
        this.label |= Integer.MIN_VALUE;
        return this.owner.trackPushShow(null, false, 0L, null, null, null, this);
    }
}
