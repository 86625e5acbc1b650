/*
 * Continuation for SvgPathExtractor.findPathElement. When resumed it saves the result and calls
 * findPathElement again, returning that call's value unchanged.
 */
package app.vocab.notebook2;

public final class ImportRecordsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SvgPathExtractor owner;
    public Object resumeResult;
    public int label;

    public ImportRecordsContinuation(SvgPathExtractor extractor, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = extractor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The high bit of label marks the re-entry as a resume.
        label |= Integer.MIN_VALUE;
        return owner.findPathElement(null, null, null, this);
    }
}
