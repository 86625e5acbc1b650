/*
 * Continuation for ReminderManager.checkEnabled. On resume it saves the result and calls
 * checkEnabled(false, this), passing its return value through.
 */
package app.vocab.notebook2;

public final class RefreshFlagContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ReminderManager owner;
    public Object resumeResult;
    public int label;

    public RefreshFlagContinuation(ReminderManager manager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit of label marks the call as a resume of checkEnabled.
        label |= Integer.MIN_VALUE;
        Object res = owner.checkEnabled(false, this);
        return res == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? res : res;  // in Java a kotlin.Result is its raw value
    }
}
