/*
 * Stores the paused state of RequestCache's fetchAndCache: a cached KeyedLookup entry, a product
 * id, an IapAckFailure value, the resumed value and the step label.
 */
package app.billing;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import billing.IapAckFailure;

public final class ProductQueryContinuation extends ContinuationImpl {

    public KeyedLookup cachedItem;

    public String productId;

    public Object result;

    public IapAckFailure resource;

    public int label;

    public final RequestCache owner;

    public ProductQueryContinuation(RequestCache requestCache, Continuation continuation) {
        super(continuation);
        this.owner = requestCache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // With label's sign bit set, fetchAndCache is re-entered through the companion and gets
        // the owning cache, three null arguments and this object.
        this.label |= Integer.MIN_VALUE;
        return RequestCache.Companion.fetchAndCache(this.owner, null, null, null, this);
    }
}
