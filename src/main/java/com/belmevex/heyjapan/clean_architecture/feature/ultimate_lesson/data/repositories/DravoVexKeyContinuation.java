/*
 * Resumption state for DravoVexRepositoryImpl.getLessonDetail, with lessonKey as room for a key
 * kept between steps; invokeSuspend stores the resumed value and calls getLessonDetail again with
 * itself.
 */
package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories;

public final class DravoVexKeyContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String lessonKey;
    public Object result;
    public int label;
    public final DravoVexRepositoryImpl owner;

    public DravoVexKeyContinuation(DravoVexRepositoryImpl repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label = label | Integer.MIN_VALUE;
        return owner.getLessonDetail(null, this);
    }
}
