/*
 * Coroutine frame for AnswerSubmitUseCase.submitAnswerWithTimeout keeping only the label and
 * resumed value.
 */
package app.session3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValidateContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final AnswerSubmitUseCase useCase;

    public ValidateContinuation(AnswerSubmitUseCase answerSubmitUseCase, ContinuationImpl continuation2) {
        super(continuation2);
        this.useCase = answerSubmitUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume and leaves the step number intact, e.g. 2 becomes
        // -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.useCase.submitAnswerWithTimeout(null, this);
    }
}
