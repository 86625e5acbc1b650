/*
 * Continuation frame for VideoRepository.getVideo; besides label and result it carries
 * savedRepository and a boolean flag as public fields, with the repository fixed at construction.
 */
package app.ads5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuationC extends ContinuationImpl {
    public VideoRepository savedRepository;
    public boolean flag;
    public int label;
    public Object result;
    public final VideoRepository repository;

    public SyncContinuationC(VideoRepository videoRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = videoRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing keeps the low bits of label and adds the sign bit, so label 0 becomes
        // -2147483648.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getVideo(null, false, this);
    }
}
