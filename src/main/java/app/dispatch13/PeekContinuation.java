package app.dispatch13;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of GamificationRepository.markIntroSeen between resumptions.
 */
public final class PeekContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final GamificationRepository this$0;

   public PeekContinuation(GamificationRepository repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumed call.
      this.label |= Integer.MIN_VALUE;
      Object value = this.this$0.markIntroSeen(this);
      // COROUTINE_SUSPENDED passes through as is; any other value is wrapped in Result2.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : value;  // in Java a kotlin.Result is its raw value
   }
}
