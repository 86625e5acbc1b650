/*
 * Resumes TrialAccessGate.triggerMoment: when resumed it stores the value in result, marks label
 * and calls triggerMoment again with this object.
 */
package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadResume extends ContinuationImpl {
    public int label;
    public final TrialAccessGate outer;
    public Object result;

    public LoadResume(TrialAccessGate outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee this is a resumed call
        label |= 0x80000000;
        // The three leading arguments are passed as null; only this object travels with the
        // resumed call.
        return outer.triggerMoment(null, null, null, this);
    }
}
