/*
 * Continuation frame for VideoRepository.loadPage; once loadPage returns a value instead of
 * suspending, the parent continuation given to the constructor receives it.
 */
package app.ads5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuationA extends ContinuationImpl {
    public VideoRepository savedRepository;
    public int label;
    public Object result;
    public final VideoRepository repository;

    public SyncContinuationA(VideoRepository videoRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = videoRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumed frame, e.g. label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadPage(0, null, this);
    }
}
