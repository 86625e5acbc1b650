package app.billing.plan;

import app.coroutines3.Continuation2;

import app.ads3.ProgressChecker;

import app.blackfriday.PlanType;

/**
 * Continuation for a suspended updatePlan call. plan and currentFlow keep state across the
 * suspension point.
 */
public final class PlanUpdateContinuation extends Continuation2 {
    public ProgressChecker currentFlow;
   public int label;
   public Object result;
   public int resultLabel;
   public final ProgressChecker owner;
   public PlanType plan;
   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      // The resume flag goes into resultLabel, not label.
      this.resultLabel |= Integer.MIN_VALUE;
      return this.owner.updatePlan(null, this);
   }

   public PlanUpdateContinuation(ProgressChecker owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }
}
