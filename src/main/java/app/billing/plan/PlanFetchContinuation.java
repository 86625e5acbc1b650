/*
 * Suspension state for ProgressChecker.fetchPlan, including the PlanType held between steps.
 * invokeSuspend stores the resumed value, flags the label's high bit and calls fetchPlan again
 * with this object.
 */
package app.billing.plan;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import app.ads3.ProgressChecker;

import app.blackfriday.PlanType;

public final class PlanFetchContinuation extends ContinuationImpl {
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

   public PlanFetchContinuation(ProgressChecker owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }
}
