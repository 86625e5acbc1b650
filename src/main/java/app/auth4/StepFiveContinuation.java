package app.auth4;

public final class StepFiveContinuation extends Ho.c_2 {
    public Object result;
    public int state;
    public final AuthApi owner;

    public StepFiveContinuation(AuthApi cloudApiClient, Ho.c_2 continuation) {
        super(continuation);
        this.owner = cloudApiClient;
    }

    /**
     * Stores the resumed result, sets the sign bit of state, then re-enters signInGoogle passing
     * null, null and itself.
     */
    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.signInGoogle(null, null, this);
    }
}
