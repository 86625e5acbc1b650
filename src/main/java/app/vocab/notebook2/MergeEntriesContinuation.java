/*
 * Suspension state for VocabIngestRepository.resolveLessonItems. On resume it stores the result
 * and re-enters resolveLessonItems with this continuation, returning that call's value as is.
 */
package app.vocab.notebook2;

import app.belmeria.BelmeRiaLessonIngestPayloadDto;
import app.belmeria.BelmeRiaOutboxEntity;
import java.util.Collection;
import java.util.List;

public final class MergeEntriesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final VocabIngestRepository owner;
    /**
     * entryRef, requestRef, the four lists, collected and intermediate are never read or written
     * here; this class only carries them as fields.
     */
    public BelmeRiaOutboxEntity entryRef;
    public BelmeRiaLessonIngestPayloadDto requestRef;
    public List listOne;
    public List listTwo;
    public List listThree;
    public List listFour;
    public Collection collected;
    public Object intermediate;
    public Object resumeResult;
    public int label;

    public MergeEntriesContinuation(VocabIngestRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit means a resume.
        label |= Integer.MIN_VALUE;
        Object res = owner.resolveLessonItems(null, null, this);
        return res == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? res : res;  // in Java a kotlin.Result is its raw value
    }
}
