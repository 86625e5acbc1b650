/*
 * Resume state for LogoutUseCase.logout: invokeSuspend saves the incoming result, sets the sign
 * bit of label, and calls logout again with this continuation so it continues where it paused.
 */
package app.account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LogoutUseCase useCase;

    public UploadContinuation(LogoutUseCase logoutUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = logoutUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.useCase.logout(this);
    }
}
