package alphabet.lesson.viewmodel;

import app.coroutines3.Continuation2;

/**
 * Drives loadLesson across suspensions. result stores the value it resumed with, and state keeps
 * its progress between calls.
 */
public final class LoadLessonContinuation extends Continuation2 {
    public Object result;
    public int state;
    public final AlphabetLessonViewModel repository;

    public LoadLessonContinuation(AlphabetLessonViewModel repository, Continuation2 continuation) {
        this.repository = repository;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Flag the continuation as resumed before re-entering the suspend function
        state |= Integer.MIN_VALUE;
        return AlphabetLessonViewModel.loadLesson(repository, this);
    }
}
