package app.progress;

public final class StartContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public final ReportedContentRepository owner;

    public StartContinuation(ReportedContentRepository generationManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = generationManager;
    }

    /**
     * Stores the resumed result, sets the sign bit of state, then re-enters fetchReports
     * passing null, 0 and itself.
     */
    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.fetchReports(null, 0, this);
    }
}
