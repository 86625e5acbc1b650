package app.io.pipeline;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps findCachedLesson's name and code between suspensions so a resumed call continues at the step it
 * had reached.
 */
public final class FetchSinceContinuation extends ContinuationImpl {
   public String name;
   public Integer code;
   public Object result;
   public int label;
   public final LessonCacheManager repository;

   public FetchSinceContinuation(LessonCacheManager repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the label so the suspend function resumes from the saved state
      this.label |= Integer.MIN_VALUE;
      // The nulls and zero are not real inputs; state comes from this object.
      return this.repository.findCachedLesson(null, null, null, 0L, this);
   }
}
