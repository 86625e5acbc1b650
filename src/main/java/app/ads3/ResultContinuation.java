/*
 * Holds the saved state of a suspended RedirectResolver.resolve call. The logger and args fields
 * persist between suspensions, and result holds the value delivered on resume. invokeSuspend
 * re-enters resolve on the owning resolver and returns the suspension marker or the result
 * unchanged.
 */
package app.ads3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ResultContinuation extends ContinuationImpl {
    public RedirectLogger logger;
    public UrlArgs args;
    public Object result;
    public int label;
    public final RedirectResolver outer;

    public ResultContinuation(RedirectResolver resolver, ContinuationImpl continuation2) {
        super(continuation2);
        this.outer = resolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passes null for all three arguments and this object as the continuation.
        Object value = this.outer.resolve(null, null, null, this);
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : value;  // in Java a kotlin.Result is its raw value
    }
}
