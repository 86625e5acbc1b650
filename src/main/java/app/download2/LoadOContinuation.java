/*
 * Holds the paused state of AlphabetRepositoryImpl.fetchScript, keeping both the lessons response
 * model in request and the script in response, so the call can carry on with either after it
 * resumes.
 */
package app.download2;

import app.alphabet2.AlphabetLessonsResponseModel;
import app.alphabet3.AlphabetScript;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadOContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public AlphabetLessonsResponseModel request;

    public AlphabetScript response;

    public final AlphabetRepositoryImpl repository;


    public LoadOContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        // fetchScript is re-entered with only this object, and the COROUTINE_SUSPENDED marker or
        // the finished value is returned unchanged.
        Object outcome = this.repository.fetchScript(null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : outcome;  // in Java a kotlin.Result is its raw value
    }
}
