package belmeria;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import syrevel.CoverKey;

/**
 * Resume frame for BelmeRiaNameViewModel.saveName. The name, cover and title fields survive a
 * suspension.
 */
public final class ContinuationWithTitle extends ContinuationImpl {
    public String name;
    public CoverKey cover;
    public String title;
    public Object result;
    public int stateBits;
    public final BelmeRiaNameViewModel host;

    public ContinuationWithTitle(BelmeRiaNameViewModel host, ContinuationImpl continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags re-entry, so saveName continues from these fields and not from the
        // null arguments.
        this.stateBits |= Integer.MIN_VALUE;
        Object saveName = BelmeRiaNameViewModel.saveName(this.host, null, null, this);
        // The suspend marker passes through unchanged. A finished value is boxed in Result before
        // it is returned.
        return saveName == CoroutineSingletons.COROUTINE_SUSPENDED ? saveName : saveName;  // in Java a kotlin.Result is its raw value
    }
}
