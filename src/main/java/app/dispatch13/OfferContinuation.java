package app.dispatch13;

import core.Result2;
import intrinsics.CoroutineSingletons;
import continuation.Continuation2;

import app.gamification3.ExchangeRecordResponse;

/**
 * Holds the state of StreakRepository.exchangeBottles; key and value are kept across suspension.
 */
public final class OfferContinuation extends Continuation2 {
   public String key;
   public int label;
   public Object result;
   public final StreakRepository this$0;
   public ExchangeRecordResponse value;

   public OfferContinuation(StreakRepository repository, Continuation2 completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumed call.
      this.label |= Integer.MIN_VALUE;
      Object outcome = this.this$0.exchangeBottles(null, this);
      // COROUTINE_SUSPENDED passes through as is; any other outcome is wrapped in Result2.
      return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result2(outcome);
   }
}
