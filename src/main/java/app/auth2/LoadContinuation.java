package app.auth2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the saved state of SignOutUseCase.signOut, with locals kept in the I$, Z$ and L$ fields.
 */
public final class LoadContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public boolean Z$0;
    public boolean Z$1;
    public String L$0;
    public int label;
    public Object result;
    public final SignOutUseCase this$0;

    public LoadContinuation(SignOutUseCase signOutUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = signOutUseCase;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label flags a resume of the suspended signOut.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.signOut(this);
    }
}
