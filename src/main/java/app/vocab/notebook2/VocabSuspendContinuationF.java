/*
 * Resume state for BelmeRiaRepository.sendAnswer, which keeps the answer request DTO and the
 * submission across a suspension. Each resume re-enters sendAnswer with this object.
 */
package app.vocab.notebook2;

import app.belmeria.BelmeRiaAnswerRequestDto;
import syrevel.BelmeRiaAnswerSubmission;

public final class VocabSuspendContinuationF extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public BelmeRiaAnswerRequestDto request;
    public BelmeRiaAnswerSubmission card;
    public Object result;
    public int label;
    public final BelmeRiaRepository repository;

    public VocabSuspendContinuationF(BelmeRiaRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        // The first argument is null, so this object is the only state handed to sendAnswer.
        Object localResult = this.repository.sendAnswer(null, this);
        // Both branches return localResult: the suspended marker tells the caller to wait, and any
        // other value is the finished result.
        if (localResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return localResult;
        }
        return localResult;  // in Java a kotlin.Result is its raw value
    }
}
