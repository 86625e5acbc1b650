/*
 * Frame through which a suspended VideoRepository.getGenres call resumes: invokeSuspend records
 * the value in result, flags label and calls getGenres again, passing itself.
 */
package app.ads5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuationD extends ContinuationImpl {
    public String name;
    public VideoRepository savedRepository;
    public int label;
    public Object result;
    public final VideoRepository repository;

    public SyncContinuationD(VideoRepository videoRepository, ContinuationImpl continuation) {
        // Passing continuation to super makes it the one resumed when this frame completes.
        super(continuation);
        this.repository = videoRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getGenres(this);
    }
}
