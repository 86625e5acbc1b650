package app.usecase;

import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.text2.SwitchLambda;

import java.util.List;

/**
 * Saved state for resuming AlphabetDataSource.buildSessionQuestions; lessons and group keep intermediate
 * values alive across suspension points while it waits.
 */
public final class LessonListContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final AlphabetDataSource source;
    public List lessons;
    public SwitchLambda group;

    public LessonListContinuation(AlphabetDataSource source, ContinuationImpl continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the resumed call so the suspend function continues from its saved state.
        this.state |= Integer.MIN_VALUE;
        Object obj2 = this.source.buildSessionQuestions(null, null, null, null, this);
        return obj2;
    }
}
