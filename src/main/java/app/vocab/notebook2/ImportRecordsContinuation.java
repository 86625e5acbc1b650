package app.vocab.notebook2;

public final class ImportRecordsContinuation extends Ho.c_2 {
    public final SvgPathExtractor owner;
    public Object resumeResult;
    public int label;

    public ImportRecordsContinuation(SvgPathExtractor extractor, Ho.c_2 continuation) {
        super(continuation);
        this.owner = extractor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume; findPathElement's result is returned unwrapped, suspend
        // marker included.
        label |= Integer.MIN_VALUE;
        return owner.findPathElement(null, null, null, this);
    }
}
