/*
 * Suspend lambda that writes phonemeLabel into the fetcher's service under one of two keys chosen
 * by mode: "ptc_variant" for mode 0 and "video_pronunciation_detail_hide_for" for any other mode.
 * create copies the fetcher, label and mode into a fresh instance, and invoke runs it right away
 * and always returns Unit. The body never suspends.
 */
package app.lesson.sync3;

import kotlin.ResultKt;

import com.google.gson.JsonPrimitive;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class PronunciationAnalyticsTask extends SuspendLambda implements Function2<Object, Object, Object> {
   // 0: log the variant, otherwise: log the hide target
   public final int mode;
   public final SpeechFetcher fetcher;
   public final String phonemeLabel;

   public PronunciationAnalyticsTask(SpeechFetcher fetcher, String phonemeLabel, Continuation completion, int mode) {
      super(2, completion);
      this.mode = mode;
      this.fetcher = fetcher;
      this.phonemeLabel = phonemeLabel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Any nonzero mode is rebuilt as 1, which still takes the hide-target branch, so the copy
      // keeps the same behaviour.
      switch (mode) {
         case 0:
         {
            String phonemeLabel = this.phonemeLabel;
            return new PronunciationAnalyticsTask(fetcher, phonemeLabel, completion, 0);
         }
         default:
         {
            String phonemeLabel = this.phonemeLabel;
            return new PronunciationAnalyticsTask(fetcher, phonemeLabel, completion, 1);
         }
      }
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      CoroutineScope scope = (CoroutineScope) p1;
      Continuation continuation = (Continuation) p2;
      // Both branches do the same thing: the value from invokeSuspend is ignored and Unit is
      // returned.
      switch (mode) {
         case 0:
         {
            PronunciationAnalyticsTask task = (PronunciationAnalyticsTask) create(scope, continuation);
            Unit unit = Unit.INSTANCE;
            task.invokeSuspend(unit);
            return unit;
         }
         default:
         {
            PronunciationAnalyticsTask task = (PronunciationAnalyticsTask) create(scope, continuation);
            Unit unit = Unit.INSTANCE;
            task.invokeSuspend(unit);
            return unit;
         }
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Unit unit = Unit.INSTANCE;
      // A null label reaches mergeIapEntry as a null reference rather than a JsonPrimitive
      // wrapping text.
      JsonPrimitive empty = null;
      String phonemeLabel = this.phonemeLabel;
      SpeechFetcher fetcher = this.fetcher;
      switch (mode) {
         case 0:
         {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows if the coroutine was resumed with a failure, before any entry is written.
            ResultKt.throwOnFailure(result);
            fetcher.getService().mergeIapEntry("ptc_variant", phonemeLabel != null ? new JsonPrimitive(phonemeLabel) : empty);
            return unit;
         }
         default:
         {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            fetcher.getService().mergeIapEntry("video_pronunciation_detail_hide_for", phonemeLabel != null ? new JsonPrimitive(phonemeLabel) : empty);
            return unit;
         }
      }
   }
}
