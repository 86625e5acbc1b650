package app.vocab.notebook2;

public final class UpdateWordContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final CollectionRepository owner;
    public Object resumeResult;
    public int label;

    public UpdateWordContinuation(CollectionRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume; getCollectionCovers' result, suspend marker included, is
        // returned unwrapped.
        label |= Integer.MIN_VALUE;
        return owner.getCollectionCovers(null, this);
    }
}
