/*
 * Suspension state for ProgressChecker.updatePlan, keeping a ProgressChecker in currentFlow and a
 * PlanType across suspensions. invokeSuspend saves the resumed value and re-enters updatePlan with
 * itself.
 */
package app.billing.plan;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import app.ads3.ProgressChecker;

import app.blackfriday.PlanType;

public final class PlanUpdateContinuation extends ContinuationImpl {
    public ProgressChecker currentFlow;
   public int label;
   public Object result;
   public int resultLabel;
   public final ProgressChecker owner;
   public PlanType plan;
   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      // The resume flag goes on resultLabel here, not on label.
      this.resultLabel |= Integer.MIN_VALUE;
      return this.owner.updatePlan(null, this);
   }

   public PlanUpdateContinuation(ProgressChecker owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }
}
