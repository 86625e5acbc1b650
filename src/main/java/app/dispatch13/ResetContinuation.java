package app.dispatch13;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of StreakRepository.getConfigOrDefault between resumptions.
 */
public final class ResetContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final StreakRepository this$0;

   public ResetContinuation(StreakRepository repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumed call.
      this.label |= Integer.MIN_VALUE;
      // Returns what getConfigOrDefault returns, without wrapping.
      return this.this$0.getConfigOrDefault(this);
   }
}
