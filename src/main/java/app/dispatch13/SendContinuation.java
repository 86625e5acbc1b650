/*
 * Holds the state of StreakRepository.tryRepair between resumptions; index is kept across
 * suspension.
 */
package app.dispatch13;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendContinuation extends ContinuationImpl {
   public Integer index;
   public int label;
   public Object result;
   public final StreakRepository this$0;

   public SendContinuation(StreakRepository repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumed call.
      this.label |= Integer.MIN_VALUE;
      // Re-enters tryRepair with a null first argument and returns its value unwrapped,
      // COROUTINE_SUSPENDED included.
      return this.this$0.tryRepair(null, this);
   }
}
