/*
 * Keeps the suspended state of AlphabetLessonBuilder.findAnswerIndex, a script and a set, plus the
 * last result and a step label, and re-enters that method when the coroutine resumes.
 */
package alphabet.lesson.questions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.alphabet.lesson.WritingScript;

import java.util.Set;

public final class FilterSetContinuation extends ContinuationImpl {
    public WritingScript script;
    public Set set;
    public Object result;
    public int label;
    public final AlphabetLessonBuilder builder;

    public FilterSetContinuation(AlphabetLessonBuilder alphabetLessonBuilder, ContinuationImpl continuation) {
        super(continuation);
        this.builder = alphabetLessonBuilder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters with null as the regular argument; the resumed value is read from result.
        return this.builder.findAnswerIndex(null, this);
    }
}
