/*
 * Keeps the state of AlphabetRepositoryImpl.downloadReview across suspensions: the Review in item,
 * a list in items and the action callback, plus the step label and the resumed value in iResult.
 */
package app.download2;

import app.alphabet3.Review;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class LoadNContinuation extends ContinuationImpl {
    public Review item;
    public Function2 action;

    public List items;
    public Object iResult;

    public int label;

    public final AlphabetRepositoryImpl repository;


    public LoadNContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.iResult = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        // The two inputs are null, so downloadReview continues from the fields above, and its
        // return value, suspended marker included, is passed back untouched.
        Object outcome = this.repository.downloadReview(null, null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : outcome;  // in Java a kotlin.Result is its raw value
    }
}
