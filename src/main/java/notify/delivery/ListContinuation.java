/*
 * Resumption state for AvailableProducts.loadList. It keeps the products object, the resumed value
 * and a label.
 */
package notify.delivery;

import kotlin.coroutines.Continuation;

         public final class ListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AvailableProducts products;
    public Object result;
    public int label;

    public ListContinuation(AvailableProducts products, Continuation completion) {
        super(completion);
        this.products = products;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;
        // Sets label's sign bit, then calls loadList with null and itself.
        return products.loadList(null, this);
    }
}
