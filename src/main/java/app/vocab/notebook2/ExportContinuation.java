/*
 * Suspension state for VocabIngestRepository.submitLessonIngest. It has two extra slots, entryRef
 * and requestRef, that this class declares but never touches, and resuming re-enters
 * submitLessonIngest with this object.
 */
package app.vocab.notebook2;

import app.belmeria.BelmeRiaLessonIngestPayloadDto;
import app.belmeria.BelmeRiaOutboxEntity;

public final class ExportContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final VocabIngestRepository owner;
    public BelmeRiaOutboxEntity entryRef;
    public BelmeRiaLessonIngestPayloadDto requestRef;
    public Object resumeResult;
    public int label;

    public ExportContinuation(VocabIngestRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // Making label negative signals a resume to submitLessonIngest.
        label |= Integer.MIN_VALUE;
        return owner.submitLessonIngest(null, this);
    }
}
