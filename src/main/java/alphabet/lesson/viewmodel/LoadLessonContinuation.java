/*
 * Carries the suspended progress of AlphabetLessonViewModel.loadLesson: result keeps the value the
 * awaited call resumed with and state keeps the step. invokeSuspend passes this same object back
 * into loadLesson, and OR-ing in the top bit leaves the step number in state unchanged.
 */
package alphabet.lesson.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LoadLessonContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final AlphabetLessonViewModel repository;

    public LoadLessonContinuation(AlphabetLessonViewModel repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Flag the continuation as resumed before re-entering the suspend function
        state |= Integer.MIN_VALUE;
        return AlphabetLessonViewModel.loadLesson(repository, this);
    }
}
