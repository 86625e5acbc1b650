/*
 * Frame for DelegatingHolder.fetchRemoteConfig, holding a saved local in value. Resuming stores
 * the result, sets state's sign bit to mark the resume and re-enters fetchRemoteConfig with this
 * frame and null arguments.
 */
package app.purchase2;

import app.chat.data.DelegatingHolder;

public final class ValidateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public Object value;
    public final DelegatingHolder owner;

    public ValidateContinuation(DelegatingHolder delegatingHolder, kotlin.coroutines.jvm.internal.ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = delegatingHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.fetchRemoteConfig(null, null, null, this);
    }
}
