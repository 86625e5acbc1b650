package app.ads3;

import app.coroutines4.ContinuationImpl2;

import java.util.Iterator;

public final class BatchContinuation extends ContinuationImpl2 {
    public RedirectResolver resolver;
    public UrlArgs args;
    public RedirectLogger logger;
    public Iterator iterator;
    public final RedirectResolver outer;
    public Object result;
    public int label;

    public BatchContinuation(RedirectResolver resolver, ContinuationImpl2 continuation2) {
        super(continuation2);
        this.outer = resolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume into resolveAll. args, logger and iterator keep the
        // loop position across suspensions.
        this.label |= Integer.MIN_VALUE;
        return RedirectResolver.resolveAll(this.outer, null, null, this);
    }
}
