package app.download2;

import app.alphabet3.Lesson2;
import Bo.m;
import Go.a_2;
import Ho.c_2;
import com.belmevex.heyjapan.model.alphabet.AlphabetDetailJSONObject;

/**
 * State for AlphabetRepositoryImpl.loadLessonDetail across suspensions, holding the lesson entry
 * and its detail data.
 */
public final class LoadGContinuation extends c_2 {
    public Lesson2 entry;
    public AlphabetDetailJSONObject.Data data;
    public Object result;
    public int label;

    public final AlphabetRepositoryImpl repository;


    public LoadGContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, c_2 continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.repository.loadLessonDetail(null, this);
        // Only a finished outcome is wrapped in m, so callers still see the suspension marker.
        return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new m(outcome);
    }
}
