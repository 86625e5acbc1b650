/*
 * Suspension state for DravoVexRepositoryImpl.generateContext: when the awaited work completes,
 * invokeSuspend records the outcome in result, flags label and re-enters generateContext with this
 * object so the call proceeds from its saved step.
 */
package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories;

import java.io.UnsupportedEncodingException;

public final class DravoVexFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final DravoVexRepositoryImpl owner;

    public DravoVexFetchContinuation(DravoVexRepositoryImpl cacheManager, kotlin.coroutines.jvm.internal.ContinuationImpl completation) {
        super(completation);
        this.owner = cacheManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label = label | Integer.MIN_VALUE;
        return owner.generateContext(null, this);
    }
}
