package app.dispatch13;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of GamificationRepository.syncPending; entry is kept across suspension.
 */
public final class FlushContinuation extends ContinuationImpl {
   public SendResult entry;
   public int label;
   public Object result;
   public final GamificationRepository this$0;

   public FlushContinuation(GamificationRepository repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumed call.
      this.label |= Integer.MIN_VALUE;
      Object value = this.this$0.syncPending(this);
      // COROUTINE_SUSPENDED passes through as is, like any other value.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : value;
   }
}
