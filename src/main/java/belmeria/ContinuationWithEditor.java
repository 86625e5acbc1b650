/*
 * Coroutine frame for ModePickerViewModel.purchaseModeUnlock. On resume, invokeSuspend records the
 * value in result, sets the sign bit of stateBits and re-enters purchaseModeUnlock on host.
 */
package belmeria;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import localization.ModePickerArg;
import syrevel.BlockReason2;

public final class ContinuationWithEditor extends ContinuationImpl {
    public ModePickerArg source;
    public BlockReason2 page;
    public Object result;
    public int stateBits;
    public final ModePickerViewModel host;

    public ContinuationWithEditor(ModePickerViewModel host, ContinuationImpl continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        // This is an instance call on host, with null for both value arguments and this frame as
        // the continuation.
        return this.host.purchaseModeUnlock(null, null, this);
    }
}
