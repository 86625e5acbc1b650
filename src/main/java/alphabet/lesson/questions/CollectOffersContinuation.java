/*
 * Keeps the suspended state of AlphabetLessonBuilder.buildExercises: a script, a source list, a
 * collected list, a position index, the last result and a step label. When the coroutine resumes,
 * invokeSuspend re-enters buildExercises with this object.
 */
package alphabet.lesson.questions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.alphabet.lesson.WritingScript;

import java.util.List;

public final class CollectOffersContinuation extends ContinuationImpl {
    public WritingScript script;
    public List source;
    public List collected;
    public int index;
    public Object result;
    public int label;
    public final AlphabetLessonBuilder builder;

    public CollectOffersContinuation(AlphabetLessonBuilder alphabetLessonBuilder, ContinuationImpl continuation) {
        super(continuation);
        this.builder = alphabetLessonBuilder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Only the continuation argument carries data on this call; the three regular arguments
        // are passed as null.
        return this.builder.buildExercises(null, null, null, this);
    }
}
