/*
 * Frame for MultiTaskHolder.checkForUpdate, keeping a String in key across suspension. Resuming
 * stores the value, sets state's sign bit to mark the resume and re-enters checkForUpdate with
 * this frame and a null argument.
 */
package app.update;

import app.callback2.MultiTaskHolder;

public final class ProcessingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String key;
    public Object result;
    public int state;
    public final MultiTaskHolder owner;

    public ProcessingContinuation(MultiTaskHolder multiTaskHolder, kotlin.coroutines.jvm.internal.ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = multiTaskHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.checkForUpdate(null, this);
    }
}
