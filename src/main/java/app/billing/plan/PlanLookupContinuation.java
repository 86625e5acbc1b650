package app.billing.plan;

import app.coroutines3.Continuation2;

import app.ads3.ProgressChecker;

/**
 * Continuation for a suspended ProgressChecker.lookupPlan call. The owner is passed back as the
 * first argument.
 */
public final class PlanLookupContinuation extends Continuation2 {
    public int label;
   public Object result;
   public final ProgressChecker owner;
   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ProgressChecker.lookupPlan(this.owner, null, this);
   }

   public PlanLookupContinuation(ProgressChecker owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }
}
