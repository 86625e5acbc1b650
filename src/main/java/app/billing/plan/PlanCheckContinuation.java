/*
 * Keeps the state of ProgressChecker.checkPlan across suspensions. invokeSuspend records the
 * resumed value, flags the label's high bit and re-enters the static checkPlan with the owning
 * checker and this object.
 */
package app.billing.plan;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import app.ads3.ProgressChecker;

public final class PlanCheckContinuation extends ContinuationImpl {
    public int label;
   public Object result;
   public final ProgressChecker owner;
   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ProgressChecker.checkPlan(this.owner, null, null, this);
   }

   public PlanCheckContinuation(ProgressChecker owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }
}
