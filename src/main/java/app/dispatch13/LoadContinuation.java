package app.dispatch13;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.coroutine.state.ProcessingException;
import app.coroutine.state.Success;
import app.gamification2.PendingActivityEntity;
import app.streak.Clock2;

/**
 * Holds the state of GamificationRepository.syncRecord; entity, cache, closed, handler and
 * request are kept across suspension.
 */
public final class LoadContinuation extends ContinuationImpl {
   public PendingActivityEntity entity;
   public Success cache;
   public boolean closed;
   public Clock2 handler;
   public int label;
   public ProcessingException request;
   public Object result;
   public final GamificationRepository this$0;

   public LoadContinuation(GamificationRepository repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumed call.
      this.label |= Integer.MIN_VALUE;
      // Re-enters with null and false as the first two arguments.
      Object value = this.this$0.syncRecord(null, false, this);
      // COROUTINE_SUSPENDED passes through as is; any other value is wrapped in Result2.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : value;  // in Java a kotlin.Result is its raw value
   }
}
