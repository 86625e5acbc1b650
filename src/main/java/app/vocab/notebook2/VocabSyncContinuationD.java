/*
 * Resume state for BelmeRiaRepository.completeSession, which keeps a complete-request DTO, a
 * StudyMode, the key, the token and a StudySession across suspensions. Each resume re-enters
 * completeSession and returns its value.
 */
package app.vocab.notebook2;

import syrevel.StudyMode;
import app.belmeria.BelmeRiaCompleteRequestDto;
import syrevel.StudySession;

public final class VocabSyncContinuationD extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public BelmeRiaCompleteRequestDto callback;
    public StudyMode response;
    public String key;
    public String token;
    public StudySession request;
    public Object result;
    public int label;
    public final BelmeRiaRepository repository;

    /**
     * super(flow) links this state to the continuation that receives the final result.
     */
    public VocabSyncContinuationD(BelmeRiaRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        // Here the continuation is the first argument, and the three others are null.
        Object localResult = this.repository.completeSession(this, null, null, null);
        if (localResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return localResult;
        }
        return localResult;  // in Java a kotlin.Result is its raw value
    }
}
