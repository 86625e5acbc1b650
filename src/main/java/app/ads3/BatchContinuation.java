/*
 * Holds the saved state of a suspended RedirectResolver.resolveAll call. The resolver, args,
 * logger and iterator fields keep progress between suspensions, and result holds the value
 * delivered on resume. invokeSuspend then re-enters resolveAll with this object as its
 * continuation.
 */
package app.ads3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;


import java.util.Iterator;

public final class BatchContinuation extends ContinuationImpl {
    public RedirectResolver resolver;
    public UrlArgs args;
    public RedirectLogger logger;
    public Iterator iterator;
    public final RedirectResolver outer;
    public Object result;
    public int label;

    public BatchContinuation(RedirectResolver resolver, ContinuationImpl continuation2) {
        super(continuation2);
        this.outer = resolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit lets label carry a flag alongside the state number stored in the
        // lower bits.
        this.label |= Integer.MIN_VALUE;
        return RedirectResolver.resolveAll(this.outer, null, null, this);
    }
}
