/*
 * Holds the paused state of TaggedDelegate.countImpressions: when the coroutine resumes,
 * invokeSuspend saves the delivered value, flags label and calls countImpressions again with this
 * object so it picks up where it stopped.
 */
package app.coroutine6;

import app.command.CardType;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.dispatch.TaggedDelegate;

public final class ContinuationA2m extends ContinuationImpl {
    public CardType L$0;
    public Object result;
    public int I$0;
    /**
     * Low bits give the resume point; invokeSuspend also sets the top bit.
     */
    public int label;
    public long J$0;
    public final TaggedDelegate this$0;

    public ContinuationA2m(TaggedDelegate taggedDelegate, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = taggedDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.countImpressions(null, 0L, this);
    }
}
