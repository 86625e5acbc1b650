package app.vocab.notebook2;

public final class ReorderContinuation extends Ho.c_2 {
    public final CollectionRepository owner;
    public Object resumeResult;
    public int label;

    public ReorderContinuation(CollectionRepository repository, Ho.c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume of loadCollectionWords; the suspend marker passes through,
        // and other results are wrapped.
        label |= Integer.MIN_VALUE;
        Object res = owner.loadCollectionWords(null, this);
        return res == Go.a_2.COROUTINE_SUSPENDED ? res : new Bo.m(res);
    }
}
