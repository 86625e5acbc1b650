/*
 * Keeps the suspended state of AlphabetLessonBuilder.loadKanaMap: a script, a saved builder, the
 * last resumed result and a step label. When the coroutine resumes, invokeSuspend re-enters
 * loadKanaMap with this object as its continuation.
 */
package alphabet.lesson.questions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.alphabet.lesson.WritingScript;

public final class ApplySfxContinuation extends ContinuationImpl {
    public WritingScript script;
    public AlphabetLessonBuilder savedBuilder;
    public Object result;
    public int label;
    public final AlphabetLessonBuilder builder;

    public ApplySfxContinuation(AlphabetLessonBuilder alphabetLessonBuilder, ContinuationImpl continuation) {
        super(continuation);
        this.builder = alphabetLessonBuilder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the step number in the lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.builder.loadKanaMap(null, this);
    }
}
