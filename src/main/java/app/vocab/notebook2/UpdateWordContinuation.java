package app.vocab.notebook2;

public final class UpdateWordContinuation extends Ho.c_2 {
    public final CollectionRepository owner;
    public Object resumeResult;
    public int label;

    public UpdateWordContinuation(CollectionRepository repository, Ho.c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume; fetchCollectionCovers' result, suspend marker included, is
        // returned unwrapped.
        label |= Integer.MIN_VALUE;
        return owner.fetchCollectionCovers(null, this);
    }
}
