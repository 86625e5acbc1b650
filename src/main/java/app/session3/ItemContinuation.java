/*
 * Coroutine frame whose invokeSuspend saves the resumed value, flags the label and calls
 * fetchRemoteItem again with a null first argument and this frame.
 */
package app.session3;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for VocabCollectionUseCase.fetchRemoteItem.
 */
public final class ItemContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final VocabCollectionUseCase actionHandler;

    public ItemContinuation(VocabCollectionUseCase actionHandler, ContinuationImpl continuation2) {
        super(continuation2);
        this.actionHandler = actionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object fetchRemoteItem = this.actionHandler.fetchRemoteItem(null, this);
        // COROUTINE_SUSPENDED reports that fetchRemoteItem paused again; any other value is the
        // finished result, and both are returned unchanged.
        if (fetchRemoteItem == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchRemoteItem;
        }
        return fetchRemoteItem;  // in Java a kotlin.Result is its raw value
    }
}
