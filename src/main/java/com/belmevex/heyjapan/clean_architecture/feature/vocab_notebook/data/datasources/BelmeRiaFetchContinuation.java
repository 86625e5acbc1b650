/*
 * Carries TimedRetryRunner.run across suspensions; onResult and flow give it room to keep its
 * callback and CompletableDeferred between steps.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

public final class BelmeRiaFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public kotlin.jvm.functions.Function0 onResult;
    public kotlinx.coroutines.CompletableDeferred flow;
    public final TimedRetryRunner owner;

    public BelmeRiaFetchContinuation(TimedRetryRunner cacheManager, kotlin.coroutines.jvm.internal.ContinuationImpl completation) {
        super(completation);
        this.owner = cacheManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label to flag a resume.
        label = label | Integer.MIN_VALUE;
        // Re-enters run with this object rather than fresh arguments, so it continues from the
        // step recorded in label.
        return owner.run(null, null, this);
    }
}
