package app.vocab.notebook2;

public final class ReviewContinuation extends Ho.c_2 {
    public final VocabResolveRepository owner;
    public Object resumeResult;
    public int label;

    public ReviewContinuation(VocabResolveRepository repository, Ho.c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume of fetchInDispatcher, re-entered with three null arguments
        // and this object.
        label |= Integer.MIN_VALUE;
        Object res = owner.fetchInDispatcher(null, null, null, this);
        return res == Go.a_2.COROUTINE_SUSPENDED ? res : new Bo.m(res);
    }
}
