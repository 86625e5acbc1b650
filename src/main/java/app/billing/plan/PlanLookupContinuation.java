/*
 * Keeps the label and result of ProgressChecker.lookupPlan across suspensions. invokeSuspend
 * records the resumed value, sets the label's high bit and re-enters the static lookupPlan with
 * the owner and itself.
 */
package app.billing.plan;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import app.ads3.ProgressChecker;

public final class PlanLookupContinuation extends ContinuationImpl {
    public int label;
   public Object result;
   public final ProgressChecker owner;
   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ProgressChecker.lookupPlan(this.owner, null, this);
   }

   public PlanLookupContinuation(ProgressChecker owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }
}
