/*
 * Suspension frame that lets countSavedKeys resume on the UserStateSyncer that created it.
 * Resuming stores the delivered value, flags the label and calls countSavedKeys again with this
 * frame.
 */
package app.sync3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved frame for resuming countSavedKeys. It holds no locals beyond the result.
 */
public final class CheckContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public final UserStateSyncer owner;

    public CheckContinuation(UserStateSyncer userStateSyncer, Continuation completion) {
        super(completion);
        this.owner = userStateSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;

        // Integer.MIN_VALUE is only the sign bit, so OR-ing it marks the frame as resumed and
        // keeps the step number in the low bits; for example step 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;

        return this.owner.countSavedKeys(this);
    }
}
