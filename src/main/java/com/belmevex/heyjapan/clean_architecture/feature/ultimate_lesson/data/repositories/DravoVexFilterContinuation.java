/*
 * Keeps DravoVexRepositoryImpl.syncProgress going across suspensions: the fields items, key and
 * flag give the call room to keep values between steps, result receives each resumed value, and
 * invokeSuspend calls syncProgress back with this object.
 */
package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories;

import java.util.List;

public final class DravoVexFilterContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean flag;
    public Object result;
    public int label;
    public List items;
    public String key;
    public final DravoVexRepositoryImpl owner;

    public DravoVexFilterContinuation(DravoVexRepositoryImpl cacheManager, kotlin.coroutines.jvm.internal.ContinuationImpl completation) {
        super(completation);
        this.owner = cacheManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label = label | Integer.MIN_VALUE;
        return owner.syncProgress(null, null, null, false, this);
    }
}
