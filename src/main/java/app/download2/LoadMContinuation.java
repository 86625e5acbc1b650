/*
 * Stores what AlphabetRepositoryImpl.downloadLesson needs after a suspension: the lesson and its
 * detail data, the ApiResult and its Success form, a key, and the action callback. It also keeps a
 * Throwable and a kotlin Result Failure. The resumed value goes to iResult, and label holds the
 * step.
 */
package app.download2;

import app.alphabet3.Lesson;
import app.coroutine.state.ApiResult;
import app.coroutine.state.Success;
import kotlin.Result.Failure;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import com.belmevex.heyjapan.model.alphabet.AlphabetDetailJSONObject;

public final class LoadMContinuation extends ContinuationImpl {
    public int label;
    public Lesson entry;
    public AlphabetDetailJSONObject.Data data;
    public ApiResult item;
    public Success response;
    public String key;
    public Function2 action;
    public Throwable aThrowable;
    public Failure failure;
    public Object iResult;


    public final AlphabetRepositoryImpl repository;


    public LoadMContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.iResult = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null, so downloadLesson resumes from these fields, and its result,
        // whether the suspended marker or a finished value, goes back unchanged.
        Object outcome = this.repository.downloadLesson(null, null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : outcome;  // in Java a kotlin.Result is its raw value
    }
}
