package app.vocab.notebook2;

public final class CountPagesContinuation extends Ho.c_2 {
    public final VocabSyncRepository2 owner;
    public Object resumeResult;
    public int label;

    public CountPagesContinuation(VocabSyncRepository2 repository, Ho.c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume of loadWordsForUser; a non-suspended result is wrapped in
        // Bo.m.
        label |= Integer.MIN_VALUE;
        Object res = owner.loadWordsForUser(null, this);
        return res == Go.a_2.COROUTINE_SUSPENDED ? res : new Bo.m(res);
    }
}
