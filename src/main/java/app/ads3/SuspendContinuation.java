/*
 * A coroutine continuation for the static UrlFetcher.fetch that stores the resumed value, flags
 * its label and calls fetch again with null arguments and itself.
 */
package app.ads3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import net.UrlFetcher;

import java.net.MalformedURLException;

public final class SuspendContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit lets fetch tell a resumed call from a new one.
        this.label |= Integer.MIN_VALUE;
        Object invoke = UrlFetcher.fetch(null, null, this);
        // Both branches return the call's result unchanged, whether fetch suspended again or
        // finished.
        return invoke == CoroutineSingletons.COROUTINE_SUSPENDED ? invoke : invoke;  // in Java a kotlin.Result is its raw value
    }
}
