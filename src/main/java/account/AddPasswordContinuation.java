/*
 * Holds the resume state of a suspended AccountRepository.addPassword call: the step label, the
 * repository to call back into, and the value the call resumes with.
 */
package account;

/**
 * @see AccountRepository#addPassword
 */
public final class AddPasswordContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final AccountRepository owner;
    public Object result;

    public AddPasswordContinuation(AccountRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resume when addPassword is re-entered with this
        // continuation.
        this.label |= 0x80000000;
        return owner.addPassword(null, false, this);
    }
}
