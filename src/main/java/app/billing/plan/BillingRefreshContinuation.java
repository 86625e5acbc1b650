/*
 * Saves the suspension state of SaleSyncUseCase.refreshSale. On resume, invokeSuspend stores the
 * result, sets the high bit of label and calls refreshSale again with itself.
 */
package app.billing.plan;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class BillingRefreshContinuation extends ContinuationImpl {
    public int label;
   public Object result;
   public final SaleSyncUseCase owner;
   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.refreshSale(this);
   }

   public BillingRefreshContinuation(SaleSyncUseCase owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }
}
