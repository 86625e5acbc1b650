/*
 * Continuation frame for VideoRepository.searchVideos; the value a resume delivers lands in result
 * before searchVideos is re-entered with this frame as continuation.
 */
package app.ads5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuationK extends ContinuationImpl {
    public VideoRepository savedRepository;
    public int label;
    public Object result;
    public final VideoRepository repository;

    public SyncContinuationK(VideoRepository videoRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = videoRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit set, low bits kept: label 3 becomes -2147483645.
        this.label |= Integer.MIN_VALUE;
        return this.repository.searchVideos(null, null, null, null, this);
    }
}
