package app.auth4;

public final class StepOneContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public final AuthApi owner;

    public StepOneContinuation(AuthApi cloudApiClient, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = cloudApiClient;
    }

    /**
     * Stores the resumed result, sets the sign bit of state, then re-enters initLogin with this
     * continuation.
     */
    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.initLogin(this);
    }
}
