/*
 * Frame that resumes VideoRepository.getPracticeResult: invokeSuspend saves the delivered value,
 * sets label's sign bit and calls getPracticeResult again with itself as continuation.
 */
package app.ads5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuationH extends ContinuationImpl {
    public VideoRepository savedRepository;
    public int label;
    public Object result;
    public final VideoRepository repository;

    public SyncContinuationH(VideoRepository videoRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = videoRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // result receives whatever value or failure the resumed step delivered.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getPracticeResult(null, this);
    }
}
