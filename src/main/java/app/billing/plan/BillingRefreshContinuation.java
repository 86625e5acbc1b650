package app.billing.plan;

import app.coroutines3.Continuation2;

/**
 * Continuation for a suspended refreshSale call. Resuming re-enters refreshSale with this object.
 */
public final class BillingRefreshContinuation extends Continuation2 {
    public int label;
   public Object result;
   public final SaleSyncUseCase owner;
   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.refreshSale(this);
   }

   public BillingRefreshContinuation(SaleSyncUseCase owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }
}
