/*
 * Continuation for the static CollectionRepository.observeDeck, which receives the owner as its
 * first argument. keyOne, keyTwo and requestRef are declared but not set here, and resuming
 * re-enters observeDeck.
 */
package app.vocab.notebook2;

import syrevel.CoverKey;

public final class ObserveDeckContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final CollectionRepository owner;
    public Object resumeResult;
    public int label;
    public String keyOne;
    public String keyTwo;
    public CoverKey requestRef;

    public ObserveDeckContinuation(CollectionRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // Flags the re-entry as a resume.
        label |= Integer.MIN_VALUE;
        return CollectionRepository.observeDeck(owner, null, null, null, this);
    }
}
