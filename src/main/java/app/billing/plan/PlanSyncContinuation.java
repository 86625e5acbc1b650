package app.billing.plan;

import app.coroutines3.Continuation2;

import app.ads3.ProgressChecker;

/**
 * Continuation for a suspended syncPlan call. Resuming re-enters syncPlan on owner with a null
 * argument.
 */
public final class PlanSyncContinuation extends Continuation2 {
    public int label;
   public Object result;
   public final ProgressChecker owner;
   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.syncPlan(null, this);
   }

   public PlanSyncContinuation(ProgressChecker owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }
}
