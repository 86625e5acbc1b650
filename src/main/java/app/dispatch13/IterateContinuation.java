package app.dispatch13;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

/**
 * Holds the state of GamificationRepository.flushPendingLocked; key, iterator and count are kept
 * across suspension.
 */
public final class IterateContinuation extends ContinuationImpl {
   public String key;
   public Iterator iterator;
   public int count;
   public int label;
   public Object result;
   public final GamificationRepository this$0;

   public IterateContinuation(GamificationRepository repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumed call.
      this.label |= Integer.MIN_VALUE;
      // Re-enters with a null first argument and returns the result unwrapped.
      return this.this$0.flushPendingLocked(null, this);
   }
}
