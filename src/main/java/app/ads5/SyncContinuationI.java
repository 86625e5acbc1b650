/*
 * Continuation frame for VideoRepository.getPronunciationScores; the repository and parent
 * continuation are set in the constructor and never change, while label, result and
 * savedRepository stay mutable.
 */
package app.ads5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuationI extends ContinuationImpl {
    public VideoRepository savedRepository;
    public int label;
    public Object result;
    public final VideoRepository repository;

    public SyncContinuationI(VideoRepository videoRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = videoRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters the scoring call with this frame.
        return this.repository.getPronunciationScores(null, this);
    }
}
