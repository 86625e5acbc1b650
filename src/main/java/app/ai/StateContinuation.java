/*
 * Continuation that keeps the resume result and a label for GuardedViewModel.runGuarded, and calls
 * runGuarded again with itself when resumed.
 */
package app.ai;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;


/**
 * Continuation của {@code runGuarded}.
 */
public final class StateContinuation extends ContinuationImpl {

    public final GuardedViewModel owner;

    public Object result;

    /**
     * Bit cao đánh dấu lần resume.
     */
    public int label;

    public StateContinuation(GuardedViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, which marks a resume, before handing this continuation back
        // to runGuarded with a null second argument.
        this.label |= Integer.MIN_VALUE;
        return GuardedViewModel.runGuarded(this.owner, null, this);
    }
}
