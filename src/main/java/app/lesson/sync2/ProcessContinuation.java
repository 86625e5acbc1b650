/*
 * Suspension frame for LessonSyncer.syncPendingRecords; besides result and state it holds a
 * pending progress entry, an iterator and a current word. On resumption it stores the result, sets
 * the sign bit of state and re-enters that method with itself.
 */
package app.lesson.sync2;

import app.lesson3.DravoVexPendingProgressEntry;

import java.util.Iterator;

public final class ProcessContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public DravoVexPendingProgressEntry item;
    public Iterator words;
    public String currentWord;
    public Object result;
    public int state;
    public final LessonSyncer owner;

    public ProcessContinuation(LessonSyncer lessonSyncerActor, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = lessonSyncerActor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.syncPendingRecords(this);
    }
}
