package app.billing.plan;

import app.coroutines3.Continuation2;

import app.ads3.ProgressChecker;

import app.blackfriday.PlanType;

/**
 * Continuation for a suspended fetchPlan call. plan holds a PlanType kept across the suspension
 * point.
 */
public final class PlanFetchContinuation extends Continuation2 {
    public int label;
   public Object result;
   public final ProgressChecker owner;
   public PlanType plan;
   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchPlan(this);
   }

   public PlanFetchContinuation(ProgressChecker owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }
}
