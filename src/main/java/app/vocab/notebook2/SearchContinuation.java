package app.vocab.notebook2;

public final class SearchContinuation extends Ho.c_2 {
    public final RecordSyncer owner;
    public Object resumeResult;
    public int label;

    public SearchContinuation(RecordSyncer syncer, Ho.c_2 continuation) {
        super(continuation);
        this.owner = syncer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume of syncRecord; a non-suspended result is wrapped in Bo.m.
        label |= Integer.MIN_VALUE;
        Object res = owner.syncRecord(null, null, this);
        return res == Go.a_2.COROUTINE_SUSPENDED ? res : new Bo.m(res);
    }
}
