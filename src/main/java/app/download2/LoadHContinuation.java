/*
 * Holds the state of AlphabetRepositoryImpl.loadReview between suspensions, keeping the Review in
 * item alongside the step label and the resumed value.
 */
package app.download2;

import app.alphabet3.Review;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.Serializable;

public final class LoadHContinuation extends ContinuationImpl {
    public Review item;
    public Object result;
    public int label;

    public final AlphabetRepositoryImpl repository;


    public LoadHContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        // loadReview is declared to return Serializable, so its finished value and the
        // COROUTINE_SUSPENDED marker both fit this variable, because the marker is an enum
        // constant and every enum is Serializable.
        Serializable outcome = this.repository.loadReview(null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : outcome;  // in Java a kotlin.Result is its raw value
    }
}
