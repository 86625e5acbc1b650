/*
 * Holds the state of StreakRepository.recordGuestActivity between resumptions; cache, handler,
 * request and state are kept across suspension, and label records the point where the call
 * resumes.
 */
package app.dispatch13;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;

import app.coroutine.state.Success;
import app.gamification2.PendingActivityEntity;
import app.gamification3.LearningActivity;

public final class SaveContinuation extends ContinuationImpl {
   public Function0 cache;
   public PendingActivityEntity handler;
   public int label;
   public LearningActivity request;
   public Success state;
   public Object result;
   public final StreakRepository this$0;

   public SaveContinuation(StreakRepository repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumed call.
      this.label |= Integer.MIN_VALUE;
      // Null is passed for every argument, so only this continuation's saved fields and result go
      // back into recordGuestActivity.
      Object value = this.this$0.recordGuestActivity(null, null, null, this);
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : value;  // in Java a kotlin.Result is its raw value
   }
}
