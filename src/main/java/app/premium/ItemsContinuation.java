/*
 * Holds the suspended state of IapViewModel.applyDiscountsToProducts so that the call can resume
 * after a suspension point. invokeSuspend stores the resume value and calls the function again
 * with this object.
 */
package app.premium;

import billing.IapProduct;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Map map;
    public String key;
    public Collection items;
    public Iterator iterator;
    public IapProduct item;
    public Collection collected;
    public int count;
    public int total;
    public int index;
    public final IapViewModel this$0;

    public ItemsContinuation(IapViewModel iapViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = iapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as being resumed, so the function reuses it
        // and reads its saved state instead of its null arguments.
        this.label |= Integer.MIN_VALUE;
        IapViewModel iapViewModel = this.this$0;
        return iapViewModel.applyDiscountsToProducts(null, null, this);
    }
}
