/*
 * Suspension state for StrokeSvgRepository.fetchSvg, with key as room for a value kept between
 * steps; invokeSuspend stores the resumed value, flags label and calls fetchSvg again with this
 * object.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

public final class BelmeRiaDeleteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public String key;
    public final StrokeSvgRepository owner;

    public BelmeRiaDeleteContinuation(StrokeSvgRepository cacheManager, kotlin.coroutines.jvm.internal.ContinuationImpl completation) {
        super(completation);
        this.owner = cacheManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label = label | Integer.MIN_VALUE;
        return owner.fetchSvg(null, this);
    }
}
