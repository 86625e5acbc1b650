/*
 * Lets FilteringFlowCollector.emit pause and resume: the value passed to invokeSuspend is stored
 * in result, label gains its resume flag, and emit is called again with this object to go on.
 */
package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories;

public final class DravoVexFlowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FilteringFlowCollector owner;

    public DravoVexFlowContinuation(FilteringFlowCollector filteringFlowCollector, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = filteringFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label = label | Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
