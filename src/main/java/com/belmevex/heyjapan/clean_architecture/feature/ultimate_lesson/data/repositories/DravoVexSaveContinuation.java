/*
 * Holds the paused state of DravoVexRepositoryImpl.previewAiLesson; on resume it records the
 * delivered value in result, flags label and re-enters previewAiLesson with itself to carry on.
 */
package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories;

public final class DravoVexSaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final DravoVexRepositoryImpl owner;

    public DravoVexSaveContinuation(DravoVexRepositoryImpl repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label = label | Integer.MIN_VALUE;
        return owner.previewAiLesson(null, null, null, this);
    }
}
