package app.lesson.sync3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps loadCachedDetail's key, name, index and timeMillis between suspensions so a resumed call
 * continues from the same step.
 */
public final class TimedItemContinuation extends ContinuationImpl {
   public String key;
   public String name;
   public int index;
   public long timeMillis;
   public Object result;
   public int label;
   public final LessonRepository repository;

   public TimedItemContinuation(LessonRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the label so the suspend function resumes from the saved state
      this.label |= Integer.MIN_VALUE;
      return this.repository.loadCachedDetail(null, null, 0, null, this);
   }
}
