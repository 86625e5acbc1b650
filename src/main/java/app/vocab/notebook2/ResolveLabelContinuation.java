package app.vocab.notebook2;

public final class ResolveLabelContinuation extends Ho.c_2 {
    public final VocabSyncRepository2 owner;
    public Object resumeResult;
    public int label;
    /**
     * String state that syncFavorites keeps across suspension.
     */
    public String keyOne;
    public String keyTwo;

    public ResolveLabelContinuation(VocabSyncRepository2 repository, Ho.c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume; syncFavorites takes only this object.
        label |= Integer.MIN_VALUE;
        Object res = owner.syncFavorites(this);
        return res == Go.a_2.COROUTINE_SUSPENDED ? res : new Bo.m(res);
    }
}
