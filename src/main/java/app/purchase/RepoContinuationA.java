/*
 * Continuation for VoucherRepository.checkVoucherCode that stores the resumption value in result.
 * Since the code argument is passed as null on re-entry, this object holds no copy of it; only
 * result and stateLabel are kept.
 */
package app.purchase;

public final class RepoContinuationA extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateLabel;
    public final VoucherRepository owner;

    public RepoContinuationA(final VoucherRepository owner, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets only the sign bit; checkVoucherCode is re-entered with null and this.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.checkVoucherCode(null, this);
    }
}
