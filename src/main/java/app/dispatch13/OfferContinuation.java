package app.dispatch13;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.gamification3.ExchangeRecordResponse;

/**
 * Holds the state of GamificationRepository.exchangeBottle; key and value are kept across suspension.
 */
public final class OfferContinuation extends ContinuationImpl {
   public String key;
   public int label;
   public Object result;
   public final GamificationRepository this$0;
   public ExchangeRecordResponse value;

   public OfferContinuation(GamificationRepository repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumed call.
      this.label |= Integer.MIN_VALUE;
      Object outcome = this.this$0.exchangeBottle(null, this);
      // COROUTINE_SUSPENDED passes through as is; any other outcome is wrapped in Result2.
      return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : outcome;  // in Java a kotlin.Result is its raw value
   }
}
