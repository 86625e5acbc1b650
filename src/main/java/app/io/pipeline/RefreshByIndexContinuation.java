package app.io.pipeline;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps syncLesson's name and index between suspensions so a resumed call continues at the
 * step it had reached.
 */
public final class RefreshByIndexContinuation extends ContinuationImpl {
   public String name;
   public int index;
   public Object result;
   public int label;
   public final LessonCacheManager repository;

   public RefreshByIndexContinuation(LessonCacheManager repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the label so the suspend function resumes from the saved state
      this.label |= Integer.MIN_VALUE;
      // The zero and null are not real inputs; state comes from this object.
      return this.repository.syncLesson(0, null, this);
   }
}
