package app.vocab.notebook2;

public final class CountEntriesContinuation extends Ho.c_2 {
    public final NotebookRepository owner;
    public Object resumeResult;
    public int label;

    public CountEntriesContinuation(NotebookRepository repository, Ho.c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume; getTopics takes only this object, so no arguments are
        // passed again.
        label |= Integer.MIN_VALUE;
        Object res = owner.getTopics(this);
        return res == Go.a_2.COROUTINE_SUSPENDED ? res : new Bo.m(res);
    }
}
