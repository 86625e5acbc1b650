package app.vocab.notebook2;

import app.belmeria.BelmeRiaLessonIngestPayloadDto;
import app.belmeria.BelmeRiaOutboxEntity;
import java.util.Collection;
import java.util.List;

/**
 * Keeps resolveLessonItems' entry, request, four intermediate lists and the partial collection
 * alive between suspensions.
 */
public final class MergeEntriesContinuation extends Ho.c_2 {
    public final VocabIngestRepository owner;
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

    public MergeEntriesContinuation(VocabIngestRepository repository, Ho.c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume; both arguments are null, and the saved fields carry the
        // state.
        label |= Integer.MIN_VALUE;
        Object res = owner.resolveLessonItems(null, null, this);
        return res == Go.a_2.COROUTINE_SUSPENDED ? res : new Bo.m(res);
    }
}
