/*
 * Frame for a suspended AiLessonRepository.createLesson call. On resumption it stores the value,
 * sets state's sign bit to mark the resume and re-enters createLesson with itself and null
 * arguments.
 */
package adsloader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public String key;
    public Object result;
    public int state;
    public final AiLessonRepository owner;

    public LoadContinuation(AiLessonRepository aiLessonRepository, ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = aiLessonRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.createLesson(null, null, this);
    }
}
