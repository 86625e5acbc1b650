/*
 * Keeps the suspended state of AlphabetLessonBuilder.buildQuestion: a script, a character and a
 * list, plus the last result and a step label. invokeSuspend records the resumed value, sets the
 * sign bit of label and re-enters buildQuestion with null for both regular arguments and this
 * object as the continuation.
 */
package alphabet.lesson.questions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.alphabet.lesson.AlphabetLessonCharacter;
import app.alphabet.lesson.WritingScript;

import java.util.List;

public final class ResolveCueContinuation extends ContinuationImpl {
    public WritingScript script;
    public AlphabetLessonCharacter character;
    public List list;
    public Object result;
    public int label;
    public final AlphabetLessonBuilder builder;

    public ResolveCueContinuation(AlphabetLessonBuilder alphabetLessonBuilder, ContinuationImpl continuation) {
        super(continuation);
        this.builder = alphabetLessonBuilder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.builder.buildQuestion(null, null, this);
    }
}
