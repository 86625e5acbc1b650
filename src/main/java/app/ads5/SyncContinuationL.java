/*
 * Frame that resumes VideoRepository.getSearchSuggestions; when that call finally returns a value
 * rather than suspending, it goes to the parent continuation passed to the constructor.
 */
package app.ads5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuationL extends ContinuationImpl {
    public VideoRepository savedRepository;
    public int label;
    public Object result;
    public final VideoRepository repository;

    public SyncContinuationL(VideoRepository videoRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = videoRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // result holds a Result.Failure when the awaited step failed.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getSearchSuggestions(null, this);
    }
}
