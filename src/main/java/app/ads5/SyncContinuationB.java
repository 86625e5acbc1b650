/*
 * Resume frame for VideoRepository.fetchSubtitles, holding the repository it calls back into and,
 * in public fields, the state label and the last delivered result.
 */
package app.ads5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuationB extends ContinuationImpl {
    public VideoRepository savedRepository;
    public int label;
    public Object result;
    public final VideoRepository repository;

    public SyncContinuationB(VideoRepository videoRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = videoRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters fetchSubtitles with this frame as its continuation, after flagging label.
        return this.repository.fetchSubtitles(null, 0, null, null, this);
    }
}
