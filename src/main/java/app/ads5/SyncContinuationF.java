/*
 * Resume frame for VideoRepository.getHomeFeed, exposing key, name, savedInt and savedRepository
 * as public fields next to label and result.
 */
package app.ads5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuationF extends ContinuationImpl {
    public String key;
    public String name;
    public VideoRepository savedRepository;
    public int savedInt;
    public int label;
    public Object result;
    public final VideoRepository repository;

    public SyncContinuationF(VideoRepository videoRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = videoRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passing this frame back to getHomeFeed resumes the call; the parent continuation gets
        // the final value.
        return this.repository.getHomeFeed(null, this);
    }
}
