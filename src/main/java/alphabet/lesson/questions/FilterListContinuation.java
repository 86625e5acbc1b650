/*
 * Keeps the suspended state of AlphabetLessonBuilder.loadKanaChars, a script and a list, plus the
 * last result and a step label, and re-enters that method when the coroutine resumes.
 */
package alphabet.lesson.questions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.alphabet.lesson.WritingScript;

import java.util.List;

public final class FilterListContinuation extends ContinuationImpl {
    public WritingScript script;
    public List list;
    public Object result;
    public int label;
    public final AlphabetLessonBuilder builder;

    public FilterListContinuation(AlphabetLessonBuilder alphabetLessonBuilder, ContinuationImpl continuation) {
        super(continuation);
        this.builder = alphabetLessonBuilder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is ORed into label, so the step bits below it stay as they were.
        this.label |= Integer.MIN_VALUE;
        return this.builder.loadKanaChars(null, this);
    }
}
