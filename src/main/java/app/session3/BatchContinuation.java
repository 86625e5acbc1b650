/*
 * Coroutine frame for submitAnswerWithRetry, keeping an index, a count and the answer submission
 * between suspensions.
 */
package app.session3;

import syrevel.BelmeRiaAnswerSubmission;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BatchContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public int index;
    public int count;
    public BelmeRiaAnswerSubmission batch;
    public final AnswerSubmitUseCase useCase;

    public BatchContinuation(AnswerSubmitUseCase answerSubmitUseCase, ContinuationImpl continuation2) {
        super(continuation2);
        this.useCase = answerSubmitUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The submission argument is null here; the saved batch field is what remains available to
        // the resumed call.
        return this.useCase.submitAnswerWithRetry(null, this);
    }
}
