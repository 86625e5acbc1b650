/*
 * Continuation frame for VideoRepository.getWatchHistory; each resume stores the incoming value in
 * result and re-calls getWatchHistory with this object, whose label gains its sign bit first.
 */
package app.ads5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuationE extends ContinuationImpl {
    public VideoRepository savedRepository;
    public int label;
    public Object result;
    public final VideoRepository repository;

    public SyncContinuationE(VideoRepository videoRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = videoRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getWatchHistory(null, null, this);
    }
}
