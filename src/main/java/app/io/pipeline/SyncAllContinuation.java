package app.io.pipeline;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps syncCourseHistories's outer and inner iterators and its index, count and step counters, so both nested
 * loops continue from the same position.
 */
public final class SyncAllContinuation extends ContinuationImpl {
   public Iterator outer;
   public Iterator inner;
   public int index;
   public int count;
   public int step;
   public Object result;
   public int label;
   public final LessonCacheManager repository;

   public SyncAllContinuation(LessonCacheManager repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the label so the suspend function resumes from the saved state
      this.label |= Integer.MIN_VALUE;
      return this.repository.syncCourseHistories(this);
   }
}
