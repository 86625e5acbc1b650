/*
 * Suspension state for TaggedHolder.lookupWord. On resume, invokeSuspend stores the value in
 * result, sets label's sign bit and re-enters lookupWord with itself, passing null for both other
 * arguments.
 */
package app.alphabet;

import app.holder3.TaggedHolder;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TaggedHolder this$0;

    public ChannelContinuation(final TaggedHolder this$0, final ContinuationImpl c) {
        super(c);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.lookupWord(null, null, this);
    }
}
