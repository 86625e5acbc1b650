/*
 * Continuation for the static VocabResolveRepository.resolveVocabulary, which takes the owner
 * explicitly. flag and items are declared but never set here, and a resume re-enters
 * resolveVocabulary.
 */
package app.vocab.notebook2;

import java.util.ArrayList;

public final class ItemsFlagContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final VocabResolveRepository owner;
    public Object resumeResult;
    public int label;
    public boolean flag;
    public ArrayList items;

    public ItemsFlagContinuation(VocabResolveRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // Marks the call as a resume.
        label |= Integer.MIN_VALUE;
        return VocabResolveRepository.resolveVocabulary(owner, null, null, false, this);
    }
}
