package app.auth5;

import coroutines.Continuation2;

public final class ForceLogOutContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final AuthRepository owner;

    public ForceLogOutContinuation(AuthRepository authRepository, Continuation2 continuation) {
        super(continuation);
        this.owner = authRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this continuation as resuming before the owner method is entered with
        // it.
        this.label |= Integer.MIN_VALUE;
        return this.owner.forceLogOut(this);
    }
}
