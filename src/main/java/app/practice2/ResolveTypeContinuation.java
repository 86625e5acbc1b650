/*
 * Holds the saved state of a suspended PronunciationRepository.postRequest call, keeping a Class,
 * a ValueCallback2 and the resume value. invokeSuspend stores that value, sets the top bit of
 * stateFlags and calls postRequest again with null arguments and itself as the continuation.
 */
package app.practice2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import callbacks.ValueCallback2;

public final class ResolveTypeContinuation extends ContinuationImpl {

    public final PronunciationRepository api;
    public Class type;
    public ValueCallback2 callback;
    public Object result;
    public int stateFlags;

    public ResolveTypeContinuation(PronunciationRepository pronunciationrepository, Continuation continuation) {
        super(continuation);
        this.api = pronunciationrepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= 0x80000000;
        return this.api.postRequest(null, null, null, null, (Continuation)this);
    }
}
