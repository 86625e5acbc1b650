/*
 * Keeps the suspension state of VocabIngestRepository.processEntry, including entryRef and tagRef
 * slots that this class only declares. invokeSuspend re-enters processEntry with this
 * continuation.
 */
package app.vocab.notebook2;

import app.belmeria.BelmeRiaOutboxEntity;
import syrevel.DeckTag;

public final class ImportDeckContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final VocabIngestRepository owner;
    public BelmeRiaOutboxEntity entryRef;
    public DeckTag tagRef;
    public Object resumeResult;
    public int label;

    public ImportDeckContinuation(VocabIngestRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit on label signals processEntry to treat the call as a resume.
        label |= Integer.MIN_VALUE;
        return owner.processEntry(null, null, this);
    }
}
