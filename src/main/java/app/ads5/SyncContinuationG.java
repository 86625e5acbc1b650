/*
 * Continuation frame for VideoRepository.getVideoList, whose six other arguments are all passed as
 * null here; result keeps the value delivered on resume.
 */
package app.ads5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuationG extends ContinuationImpl {
    public VideoRepository savedRepository;
    public int label;
    public Object result;
    public final VideoRepository repository;

    public SyncContinuationG(VideoRepository videoRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = videoRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Example: label 2 turns into -2147483646 after this OR.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getVideoList(null, null, null, null, null, null, this);
    }
}
