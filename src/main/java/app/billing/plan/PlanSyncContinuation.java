/*
 * Suspension state for ProgressChecker.syncPlan. invokeSuspend saves the resumed value, flags the
 * high bit of label and calls syncPlan on the owner with this object as the continuation.
 */
package app.billing.plan;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import app.ads3.ProgressChecker;

public final class PlanSyncContinuation extends ContinuationImpl {
    public int label;
   public Object result;
   public final ProgressChecker owner;
   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.syncPlan(null, this);
   }

   public PlanSyncContinuation(ProgressChecker owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }
}
