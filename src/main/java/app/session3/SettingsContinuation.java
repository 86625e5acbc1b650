/*
 * Coroutine frame holding only the label and resumed value; invokeSuspend re-enters
 * loadIfAvailable on the stored delegate with a null first argument and this frame.
 */
package app.session3;

import app.dispatch.TaggedDelegate;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final TaggedDelegate delegate;

    public SettingsContinuation(TaggedDelegate taggedDelegate, ContinuationImpl continuation2) {
        super(continuation2);
        this.delegate = taggedDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object loadIfAvailable = this.delegate.loadIfAvailable(null, this);
        // COROUTINE_SUSPENDED means loadIfAvailable paused again and the caller must pause too;
        // any other value is the final result. Both are returned unchanged.
        if (loadIfAvailable == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return loadIfAvailable;
        }
        return loadIfAvailable;  // in Java a kotlin.Result is its raw value
    }
}
