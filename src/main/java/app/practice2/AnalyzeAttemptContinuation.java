/*
 * Holds the saved state of a suspended PronunciationRepository.analyzeAttempt call: the
 * repository, its text and language, and the value the call resumes with. On resume, invokeSuspend
 * stores that value, sets the top bit of stateFlags and calls analyzeAttempt again, passing itself
 * as the continuation.
 */
package app.practice2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.model.PronunciationConfig;

public final class AnalyzeAttemptContinuation extends ContinuationImpl {

    public final PronunciationRepository api;
    public String text;
    public PronunciationConfig language;
    public Object result;
    public int stateFlags;

    public AnalyzeAttemptContinuation(PronunciationRepository pronunciationrepository, Continuation continuation) {
        super(continuation);
        this.api = pronunciationrepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= 0x80000000;
        return this.api.analyzeAttempt((String)null, (String)null, (Continuation)this);
    }
}
