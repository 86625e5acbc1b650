/*
 * Suspend lambda that records the elapsed milliseconds it was built with under the remote config
 * key "time_hide_speak_active" in the store's cache. create copies the store and elapsedMs into a
 * new instance, and invoke runs it straight away and returns Unit. The body finishes without
 * suspending, first rethrowing if it was resumed with a failure.
 */
package app.lesson.sync3;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class HideSpeakTimeTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final LessonCacheFactory store;
   public final long elapsedMs;

   public HideSpeakTimeTask(LessonCacheFactory store, long elapsedMs, Continuation completion) {
      super(2, completion);
      this.store = store;
      this.elapsedMs = elapsedMs;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new HideSpeakTimeTask(store, elapsedMs, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      HideSpeakTimeTask task = (HideSpeakTimeTask) create((CoroutineScope) p1, (Continuation) p2);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // putValue takes the value before the key; elapsedMs is written as given, even if it is zero
      // or negative.
      this.store.getCache().remoteConfig.putValue(elapsedMs, "time_hide_speak_active");
      return Unit.INSTANCE;
   }
}
