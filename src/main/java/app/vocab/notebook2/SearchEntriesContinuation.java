package app.vocab.notebook2;

public final class SearchEntriesContinuation extends Ho.c_2 {
    public final VocabSyncRepository owner;
    public Object resumeResult;
    public int label;

    public SearchEntriesContinuation(VocabSyncRepository repository, Ho.c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume of downloadCollection; a non-suspended result is wrapped in
        // Bo.m before returning.
        label |= Integer.MIN_VALUE;
        Object res = owner.downloadCollection(null, null, this);
        return res == Go.a_2.COROUTINE_SUSPENDED ? res : new Bo.m(res);
    }
}
