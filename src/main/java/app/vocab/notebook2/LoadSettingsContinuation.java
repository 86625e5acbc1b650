package app.vocab.notebook2;

public final class LoadSettingsContinuation extends Ho.c_2 {
    public final CollectionRepository owner;
    public Object resumeResult;
    public int label;

    public LoadSettingsContinuation(CollectionRepository repository, Ho.c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume of updateCollectionWords; the suspend marker is returned as
        // is, and other results are wrapped.
        label |= Integer.MIN_VALUE;
        Object res = owner.updateCollectionWords(null, null, this);
        return res == Go.a_2.COROUTINE_SUSPENDED ? res : new Bo.m(res);
    }
}
