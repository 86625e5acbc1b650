package app.dispatch13;

import core.Result2;
import intrinsics.CoroutineSingletons;
import continuation.Continuation2;
import kotlin.jvm.functions.Function0;

import app.coroutine.state.Success;
import app.gamification2.PendingActivityEntity;
import app.gamification3.LearningActivity;

/**
 * Holds the state of StreakRepository.recordGuestActivity; cache, handler, request and state are
 * kept across suspension.
 */
public final class SaveContinuation extends Continuation2 {
   public Function0 cache;
   public PendingActivityEntity handler;
   public int label;
   public LearningActivity request;
   public Success state;
   public Object result;
   public final StreakRepository this$0;

   public SaveContinuation(StreakRepository repository, Continuation2 completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumed call.
      this.label |= Integer.MIN_VALUE;
      // Re-enters with null for all three leading arguments.
      Object value = this.this$0.recordGuestActivity(null, null, null, this);
      // COROUTINE_SUSPENDED passes through as is; any other value is wrapped in Result2.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result2(value);
   }
}
