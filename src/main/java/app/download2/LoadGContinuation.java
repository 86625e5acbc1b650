/*
 * Stores the paused state of AlphabetRepositoryImpl.loadLessonDetail: the lesson in entry and its
 * detail data in data, next to the step label and the resumed value. invokeSuspend passes this
 * object back in place of the lesson argument, which is null.
 */
package app.download2;

import app.alphabet3.Lesson;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.belmevex.heyjapan.model.alphabet.AlphabetDetailJSONObject;

public final class LoadGContinuation extends ContinuationImpl {
    public Lesson entry;
    public AlphabetDetailJSONObject.Data data;
    public Object result;
    public int label;

    public final AlphabetRepositoryImpl repository;


    public LoadGContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        // Whatever loadLessonDetail returns, including the suspended marker, is handed back as it
        // is.
        Object outcome = this.repository.loadLessonDetail(null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : outcome;  // in Java a kotlin.Result is its raw value
    }
}
