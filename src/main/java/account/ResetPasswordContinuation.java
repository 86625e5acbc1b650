/*
 * Holds the resume state of a suspended AccountRepository.resetPassword call: the step label, the
 * repository to call back into, and the value the call resumes with.
 */
package account;

/**
 * @see AccountRepository#resetPassword
 */
public final class ResetPasswordContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final AccountRepository owner;
    public Object result;

    public ResetPasswordContinuation(AccountRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resume when resetPassword is re-entered with this
        // continuation.
        this.label |= 0x80000000;
        return owner.resetPassword(null, null, null, false, this);
    }
}
