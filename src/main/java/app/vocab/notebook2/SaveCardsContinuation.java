package app.vocab.notebook2;

public final class SaveCardsContinuation extends Ho.c_2 {
    public final VocabIngestRepository owner;
    public Object resumeResult;
    public int label;

    public SaveCardsContinuation(VocabIngestRepository repository, Ho.c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume; requestResolutions is re-entered with this object and a
        // null first argument.
        label |= Integer.MIN_VALUE;
        Object res = owner.requestResolutions(null, this);
        return res == Go.a_2.COROUTINE_SUSPENDED ? res : new Bo.m(res);
    }
}
