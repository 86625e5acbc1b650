package notify.delivery;

import continuations.Completion;

         public final class ListContinuation extends coroutines.ContinuationBase {
    public final AvailableProducts products;
    public Object result;
    public int label;

    public ListContinuation(AvailableProducts products, Completion<? super ListContinuation> completion) {
        super(completion);
        this.products = products;
    }

    @Override
    public final Object invokeSuspend(Object value) throws Exception {
        result = value;
        // The sign bit flags a resume without disturbing the low bits. loadList is re-entered with
        // a null first argument.
        label |= Integer.MIN_VALUE;
        return products.loadList(null, this);
    }
}
