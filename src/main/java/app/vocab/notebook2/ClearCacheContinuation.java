package app.vocab.notebook2;

public final class ClearCacheContinuation extends Ho.c_2 {
    public final VocabSyncRepository owner;
    public Object resumeResult;
    public int label;

    public ClearCacheContinuation(VocabSyncRepository repository, Ho.c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume of uploadCollection; only a non-suspended result is wrapped
        // in Bo.m.
        label |= Integer.MIN_VALUE;
        Object res = owner.uploadCollection(null, null, this);
        return res == Go.a_2.COROUTINE_SUSPENDED ? res : new Bo.m(res);
    }
}
