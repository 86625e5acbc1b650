/*
 * Coroutine frame for AddFormViewModel.processSaveResult. On resume, invokeSuspend keeps the value
 * in result, raises the sign bit of stateBits without touching the lower bits, and calls
 * processSaveResult again.
 */
package belmeria;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import localization.ResourceText;
import syrevel.BelmeRiaDictionaryEntry;

public final class ContinuationWithOwner extends ContinuationImpl {
    public BelmeRiaDictionaryEntry session;
    public ResourceText request;
    public Object result;
    public int stateBits;
    public final AddFormViewModel host;

    public ContinuationWithOwner(AddFormViewModel host, ContinuationImpl continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        // Three null object arguments and false for the flag; only host and this frame are
        // non-default.
        return AddFormViewModel.processSaveResult(this.host, null, null, null, false, this);
    }
}
