/*
 * Keeps the state of one suspending AvailableProducts function: a saved value, an open input
 * stream, the last result and a label. invokeSuspend stores the resume result, sets the label's
 * sign bit and re-enters AvailableProducts.resume with this same object.
 */
package app.vocab.notebook;

import java.io.FileInputStream;

public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object savedValue;
    public FileInputStream inputStream;
    public Object result;
    public int label;
    public final AvailableProducts owner;

    public SuspendContinuation(AvailableProducts availableProducts, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = availableProducts;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return AvailableProducts.resume(this.owner, this);
    }
}
