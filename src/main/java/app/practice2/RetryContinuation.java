/*
 * Holds the saved state of a suspended PronunciationRepository.withTimeout call. invokeSuspend
 * stores the resume value, sets the top bit of stateFlags and re-enters withTimeout with zero
 * arguments and itself as the continuation.
 */
package app.practice2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class RetryContinuation extends ContinuationImpl {

    public final PronunciationRepository api;
    public Object result;
    public int stateFlags;

    public RetryContinuation(PronunciationRepository pronunciationrepository, Continuation continuation) {
        super(continuation);
        this.api = pronunciationrepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= 0x80000000;
        return this.api.withTimeout(0L, 0L, (Continuation)this);
    }
}
