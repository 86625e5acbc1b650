/*
 * Continuation for PurchaseEventTracker.reportBankDiagnostics that saves the resumption value in
 * result before handing itself back. It has no other fields, so result and stateLabel are the only
 * state it carries between steps.
 */
package app.purchase;

public final class NotesPagingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateLabel;
    public final PurchaseEventTracker owner;

    public NotesPagingContinuation(final PurchaseEventTracker owner, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object value) {
        this.result = value;
        // Sets only the sign bit; reportBankDiagnostics is re-entered with null and this.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.reportBankDiagnostics(null, this);
    }
}
