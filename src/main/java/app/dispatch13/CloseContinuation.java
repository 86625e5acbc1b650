package app.dispatch13;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of StreakRepository.loadConfig between resumptions.
 */
public final class CloseContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final StreakRepository this$0;

   public CloseContinuation(StreakRepository repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumed call.
      this.label |= Integer.MIN_VALUE;
      // Returns what loadConfig returns, without wrapping.
      return this.this$0.loadConfig(this);
   }
}
