/*
 * Coroutine frame holding only the label and the resumed value; invokeSuspend calls
 * fetchCollectionItems on the stored delegate with two null arguments and this frame.
 */
package app.session3;

import app.dispatch.MultiDelegate;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PairContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final MultiDelegate delegate;

    public PairContinuation(MultiDelegate multiDelegate, ContinuationImpl continuation2) {
        super(continuation2);
        this.delegate = multiDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object fetchCollectionItems = this.delegate.fetchCollectionItems(null, null, this);
        // Both branches return the call's value unchanged: the suspended marker makes the caller
        // pause, anything else is the final result.
        if (fetchCollectionItems == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchCollectionItems;
        }
        return fetchCollectionItems;  // in Java a kotlin.Result is its raw value
    }
}
