package app.dispatch13;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of GamificationRepository.fetchServerDay between resumptions.
 */
public final class CancelContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final GamificationRepository this$0;

   public CancelContinuation(GamificationRepository repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumed call.
      this.label |= Integer.MIN_VALUE;
      // Returns what fetchServerDay returns, without wrapping.
      return this.this$0.fetchServerDay(this);
   }
}
