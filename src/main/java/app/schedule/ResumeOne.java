/*
 * Resumes TaggedHolder.handlePlatinumEvent: when resumed it stores the value in result, marks
 * label and calls handlePlatinumEvent again with null and this object.
 */
package app.schedule;

import app.holder3.TaggedHolder;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeOne extends ContinuationImpl {
    public int label;
    public final TaggedHolder outer;
    public Object result;

    public ResumeOne(TaggedHolder outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee this is a resumed call
        label |= 0x80000000;
        return outer.handlePlatinumEvent(null, this);
    }
}
