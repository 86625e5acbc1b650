/*
 * Minimal coroutine frame for AddStoreViewModel.handleError, with no saved fields beyond result
 * and stateBits. On resume it stores the value, sets the sign bit and re-enters handleError.
 */
package belmeria;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWithState extends ContinuationImpl {
    public Object result;
    public int stateBits;
    public final AddStoreViewModel host;

    public ContinuationWithState(AddStoreViewModel host, ContinuationImpl continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        // handleError is static, so host is passed explicitly next to a null argument.
        return AddStoreViewModel.handleError(this.host, null, this);
    }
}
