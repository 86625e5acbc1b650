package app.auth5;

import coroutines.Continuation2;

public final class ValidateSessionContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final AuthRepository owner;

    public ValidateSessionContinuation(AuthRepository authRepository, Continuation2 continuation) {
        super(continuation);
        this.owner = authRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this continuation as resuming before getting passed back into
        // validateSession.
        this.label |= Integer.MIN_VALUE;
        return this.owner.validateSession(this);
    }
}
