package app.dispatch13;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of GamificationRepository.declineStreak; index and count are kept across suspension.
 */
public final class ReceiveContinuation extends ContinuationImpl {
   public Integer index;
   public int count;
   public int label;
   public Object result;
   public final GamificationRepository this$0;

   public ReceiveContinuation(GamificationRepository repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumed call.
      this.label |= Integer.MIN_VALUE;
      Object value = this.this$0.declineStreak(this);
      // COROUTINE_SUSPENDED passes through as is; any other value is wrapped in Result2.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : value;  // in Java a kotlin.Result is its raw value
   }
}
