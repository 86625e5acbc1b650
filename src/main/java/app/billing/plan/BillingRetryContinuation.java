/*
 * Holds the label and result that SaleSyncUseCase.applyControls keeps across suspensions.
 * invokeSuspend records the resumed value and flags the label's high bit before calling back in
 * with this object as the continuation.
 */
package app.billing.plan;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Continuation for a suspended applyControls call. Resuming passes null and zero arguments.
 */
public final class BillingRetryContinuation extends ContinuationImpl {
    public int label;
   public Object result;
   public final SaleSyncUseCase owner;
   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.applyControls(null, null, null, 0L, this);
   }

   public BillingRetryContinuation(SaleSyncUseCase owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }
}
