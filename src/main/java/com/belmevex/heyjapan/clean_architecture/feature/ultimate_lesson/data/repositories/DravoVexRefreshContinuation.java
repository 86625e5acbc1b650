/*
 * Tracks where DravoVexRepositoryImpl.fetchCourseList stopped; invokeSuspend saves the resumed
 * value, sets the resume flag on label and calls fetchCourseList with this object, which takes no
 * other arguments.
 */
package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories;

public final class DravoVexRefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final DravoVexRepositoryImpl owner;

    public DravoVexRefreshContinuation(DravoVexRepositoryImpl cacheManager, kotlin.coroutines.jvm.internal.ContinuationImpl completation) {
        super(completation);
        this.owner = cacheManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label = label | Integer.MIN_VALUE;
        return owner.fetchCourseList(this);
    }
}
