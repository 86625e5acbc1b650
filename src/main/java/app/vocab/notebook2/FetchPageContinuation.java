package app.vocab.notebook2;

public final class FetchPageContinuation extends Ho.c_2 {
    public final NotebookRepository owner;
    public Object resumeResult;
    public int label;

    public FetchPageContinuation(NotebookRepository repository, Ho.c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume; getCollectionDetail is re-entered with this object and its
        // other argument null.
        label |= Integer.MIN_VALUE;
        Object res = owner.getCollectionDetail(null, this);
        return res == Go.a_2.COROUTINE_SUSPENDED ? res : new Bo.m(res);
    }
}
