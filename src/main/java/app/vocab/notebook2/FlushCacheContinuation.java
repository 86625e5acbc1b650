/*
 * Continuation for GuestLoginUseCase.loginAsGuest. Resuming stores the result and calls
 * loginAsGuest(false, this), returning its value directly.
 */
package app.vocab.notebook2;

public final class FlushCacheContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final GuestLoginUseCase owner;
    public Object resumeResult;
    public int label;

    public FlushCacheContinuation(GuestLoginUseCase useCase, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = useCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The negative label tells loginAsGuest this is a resume.
        label |= Integer.MIN_VALUE;
        return owner.loginAsGuest(false, this);
    }
}
