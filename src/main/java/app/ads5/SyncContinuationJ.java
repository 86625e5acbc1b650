/*
 * Resume frame for VideoRepository.reportSentence, carrying only label, result and the repository;
 * invokeSuspend flags label with its sign bit and calls reportSentence again with itself.
 */
package app.ads5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuationJ extends ContinuationImpl {
    public int label;
    public Object result;
    public final VideoRepository repository;

    public SyncContinuationJ(VideoRepository videoRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = videoRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.reportSentence(null, null, 0, null, this);
    }
}
