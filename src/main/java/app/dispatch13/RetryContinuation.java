package app.dispatch13;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.sync.Mutex;

/**
 * Holds the state of GamificationRepository.flushPending; job and count are kept across suspension.
 */
public final class RetryContinuation extends ContinuationImpl {
   public Mutex job;
   public int count;
   public int label;
   public Object result;
   public final GamificationRepository this$0;

   public RetryContinuation(GamificationRepository repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumed call.
      this.label |= Integer.MIN_VALUE;
      // Returns what flushDirtyQueue returns, without wrapping.
      return this.this$0.flushPending(this);
   }
}
