/*
 * Holds the suspension state of AlphabetDataSource.loadAlphabet, so that when an awaited step
 * finishes the call is re-entered with this object and carries on from where it stopped.
 */
package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources;

public final class AlphabetLessonContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AlphabetDataSource owner;

    public AlphabetLessonContinuation(AlphabetDataSource cacheManager, kotlin.coroutines.jvm.internal.ContinuationImpl completation) {
        super(completation);
        this.owner = cacheManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Keeps the resumed value for loadAlphabet to read when it continues.
        this.result = obj;
        label = label | Integer.MIN_VALUE;
        return owner.loadAlphabet(null, null, null, null, null, null, null, this);
    }
}
