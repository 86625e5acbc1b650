/*
 * A coroutine continuation for SharedWrapper.readValue that stores the resumed value, flags its
 * label and calls readValue again, passing itself, then returns what that call yields.
 */
package app.ads3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.speech.SharedWrapper;

import java.io.Serializable;

public final class StorageContinuation extends ContinuationImpl {
    public int label;
    public final SharedWrapper wrapper;
    public Object result;
    public String key;

    public StorageContinuation(SharedWrapper sharedWrapper, Continuation continuation) {
        super(continuation);
        this.wrapper = sharedWrapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit lets readValue tell a resumed call from a new one.
        this.label |= Integer.MIN_VALUE;
        Serializable value = this.wrapper.readValue(null, this);
        // Both branches return value unchanged, whether readValue suspended again or produced its
        // Serializable result.
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : value;  // in Java a kotlin.Result is its raw value
    }
}
