package app.vocab.notebook2;

public final class SyncRemoteContinuation extends Ho.c_2 {
    public final CollectionRepository owner;
    public Object resumeResult;
    public int label;

    public SyncRemoteContinuation(CollectionRepository repository, Ho.c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume of the two-argument deleteCollection, re-entered with this
        // object as continuation.
        label |= Integer.MIN_VALUE;
        Object res = owner.deleteCollection(null, null, this);
        return res == Go.a_2.COROUTINE_SUSPENDED ? res : new Bo.m(res);
    }
}
