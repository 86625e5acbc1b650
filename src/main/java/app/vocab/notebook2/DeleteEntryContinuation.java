package app.vocab.notebook2;

public final class DeleteEntryContinuation extends Ho.c_2 {
    public final NotebookRepository owner;
    public Object resumeResult;
    public int label;

    public DeleteEntryContinuation(NotebookRepository repository, Ho.c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume; getTopic is re-entered with this object and a null first
        // argument.
        label |= Integer.MIN_VALUE;
        Object res = owner.getTopic(null, this);
        return res == Go.a_2.COROUTINE_SUSPENDED ? res : new Bo.m(res);
    }
}
