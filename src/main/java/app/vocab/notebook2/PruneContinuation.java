package app.vocab.notebook2;

public final class PruneContinuation extends Ho.c_2 {
    public final VocabSyncRepository owner;
    public Object resumeResult;
    public int label;

    public PruneContinuation(VocabSyncRepository repository, Ho.c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume of the one-argument deleteCollection; non-suspended results
        // are wrapped in Bo.m.
        label |= Integer.MIN_VALUE;
        Object res = owner.deleteCollection(null, this);
        return res == Go.a_2.COROUTINE_SUSPENDED ? res : new Bo.m(res);
    }
}
