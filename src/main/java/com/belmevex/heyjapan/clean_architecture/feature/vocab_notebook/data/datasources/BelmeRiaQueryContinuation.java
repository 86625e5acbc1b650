/*
 * Keeps the paused state of DictionarySearchApi.search; each resume stores the delivered value in
 * result and calls search again with this object, so it continues from its saved step.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

public final class BelmeRiaQueryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final DictionarySearchApi owner;

    public BelmeRiaQueryContinuation(DictionarySearchApi vocabSearchRepositoryImpl, kotlin.coroutines.jvm.internal.ContinuationImpl completation) {
        super(completation);
        owner = vocabSearchRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the sign bit of label to mark a resume.
        label = label | Integer.MIN_VALUE;
        return owner.search(0, 0, null, null, this);
    }
}
