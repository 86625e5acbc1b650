/*
 * Holds the saved state of a suspended PronunciationRepository.evaluate call: the repository, the
 * evaluate request, the language and the value the call resumes with. On resume, invokeSuspend
 * records that value, sets the top bit of stateFlags and re-enters evaluate with a null request
 * and itself as the continuation.
 */
package app.practice2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.pronunciation.model.CoursePronunciationEvaluateRequest;
import app.model.PronunciationConfig;

public final class EvaluateContinuation extends ContinuationImpl {

    public final PronunciationRepository api;
    public CoursePronunciationEvaluateRequest evaluation;
    public PronunciationConfig language;
    public Object result;
    public int stateFlags;

    public EvaluateContinuation(PronunciationRepository pronunciationrepository, Continuation continuation) {
        super(continuation);
        this.api = pronunciationrepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= 0x80000000;
        return this.api.evaluate(null, (Continuation)this);
    }
}
