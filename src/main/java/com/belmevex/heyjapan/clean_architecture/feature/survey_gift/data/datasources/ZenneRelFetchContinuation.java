/*
 * Carries the paused state of ZenneRelRemoteDataSource.fetchClaim; each resume stores the
 * delivered value and calls fetchClaim again with this object, so it continues from the step
 * recorded in label.
 */
package com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources;

public final class ZenneRelFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ZenneRelRemoteDataSource owner;

    public ZenneRelFetchContinuation(ZenneRelRemoteDataSource cacheManager, kotlin.coroutines.jvm.internal.ContinuationImpl completation) {
        super(completation);
        this.owner = cacheManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label = label | Integer.MIN_VALUE;
        return owner.fetchClaim(null, this);
    }
}
