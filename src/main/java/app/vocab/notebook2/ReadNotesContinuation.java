package app.vocab.notebook2;

public final class ReadNotesContinuation extends Ho.c_2 {
    public final CollectionRepository owner;
    public Object resumeResult;
    public Object firstValue;
    public int label;

    public ReadNotesContinuation(CollectionRepository repository, Ho.c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume of retryOnError; a non-suspended result is wrapped in Bo.m.
        label |= Integer.MIN_VALUE;
        Object res = owner.retryOnError(null, null, this);
        return res == Go.a_2.COROUTINE_SUSPENDED ? res : new Bo.m(res);
    }
}
