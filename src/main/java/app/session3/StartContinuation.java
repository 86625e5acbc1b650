package app.session3;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for AnswerSubmitUseCase.submitAnswerWithRetry (the listener role: its one-argument suspend submit).
 */
public final class StartContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final AnswerSubmitUseCase listener;

    public StartContinuation(AnswerSubmitUseCase answerListener, ContinuationImpl continuation2) {
        super(continuation2);
        this.listener = answerListener;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object submitAnswer = this.listener.submitAnswerWithRetry(null, this);
        // The suspension marker must pass through unwrapped; only a completed value is boxed in
        // Result.
        if (submitAnswer == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return submitAnswer;
        }
        return submitAnswer;  // in Java a kotlin.Result is its raw value
    }
}
