/*
 * Suspension frame for ReportedContentRepository.findReportedContent, holding a text field as well
 * as the resumed value and a state word.
 */
package app.progress;

public final class TextContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public String text;
    public int state;
    public final ReportedContentRepository owner;

    public TextContinuation(ReportedContentRepository generationManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = generationManager;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.findReportedContent(null, this);
    }
}
