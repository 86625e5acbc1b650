package app.dispatch13;

import core.Result2;
import intrinsics.CoroutineSingletons;
import continuation.Continuation2;

/**
 * Holds the state of StreakRepository.fetchCalendar; key is kept across suspension.
 */
public final class DrainContinuation extends Continuation2 {
   public String key;
   public int label;
   public Object result;
   public final StreakRepository this$0;

   public DrainContinuation(StreakRepository repository, Continuation2 completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumed call.
      this.label |= Integer.MIN_VALUE;
      Object value = this.this$0.fetchCalendar(null, this);
      // COROUTINE_SUSPENDED passes through as is; any other value is wrapped in Result2.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result2(value);
   }
}
