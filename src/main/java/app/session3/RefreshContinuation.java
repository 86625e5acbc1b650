/*
 * Coroutine frame holding only the label and resumed value; invokeSuspend re-enters resolveState
 * with a null first argument, false and this frame.
 */
package app.session3;

import app.dispatch.TaggedDelegate;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for TaggedDelegate.resolveState.
 */
public final class RefreshContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final TaggedDelegate delegate;

    public RefreshContinuation(TaggedDelegate taggedDelegate, ContinuationImpl continuation2) {
        super(continuation2);
        this.delegate = taggedDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Step 2 with the resume flag set reads -2147483646; the low bits still hold 2.
        this.label |= Integer.MIN_VALUE;
        return this.delegate.resolveState(null, false, this);
    }
}
