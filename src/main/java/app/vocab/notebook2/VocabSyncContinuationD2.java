/*
 * Resume state for GameSessionRepository.submitGameResult, which keeps the complete-request and
 * game-result DTOs, the key, the token and a NotebookGameSummary across suspensions. Each resume
 * re-enters submitGameResult and returns its value.
 */
package app.vocab.notebook2;

import app.belmeria.BelmeRiaCompleteRequestDto;
import app.belmeria.BelmeRiaGameResultRequestDto;
import syrevel.NotebookGameSummary;

public final class VocabSyncContinuationD2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public BelmeRiaCompleteRequestDto callback;
    public BelmeRiaGameResultRequestDto request;
    public String key;
    public String token;
    public NotebookGameSummary response;
    public Object result;
    public int label;
    public final GameSessionRepository repository;

    public VocabSyncContinuationD2(GameSessionRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        // All three data arguments are null, and the continuation goes last, unlike in the
        // completeSession call.
        Object localResult = this.repository.submitGameResult(null, null, null, this);
        // Both branches return localResult, and the suspended marker makes the caller wait.
        if (localResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return localResult;
        }
        return localResult;  // in Java a kotlin.Result is its raw value
    }
}
