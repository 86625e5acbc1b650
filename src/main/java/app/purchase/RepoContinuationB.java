/*
 * Continuation for VoucherRepository.fetchVoucherPackages that stores the resumption value in
 * result and passes itself back as the only argument. result and stateLabel are the whole state it
 * keeps between steps.
 */
package app.purchase;

public final class RepoContinuationB extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateLabel;
    public final VoucherRepository owner;

    public RepoContinuationB(final VoucherRepository owner, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets only the sign bit, then re-enters fetchVoucherPackages with this object alone.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.fetchVoucherPackages(this);
    }
}
