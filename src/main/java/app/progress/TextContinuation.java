package app.progress;

public final class TextContinuation extends Ho.c_2 {
    public Object result;
    public String text;
    public int state;
    public final ReportedContentRepository owner;

    public TextContinuation(ReportedContentRepository generationManager, Ho.c_2 continuation) {
        super(continuation);
        this.owner = generationManager;
    }

    /**
     * Besides result and state it keeps text; re-entry calls findReportedContent with null and
     * this continuation.
     */
    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.findReportedContent(null, this);
    }
}
