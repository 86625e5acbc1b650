package app.io.pipeline;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

/**
 * Keeps downloadLessons's iterator and its index, count and step counters across suspensions, so
 * the course loop continues from the same item.
 */
public final class DownloadCourseContinuation extends ContinuationImpl {
   public String name;
   public Function2 onProgress;
   public Iterator iterator;
   public int index;
   public int count;
   public int step;
   public Object result;
   public int label;
   public final LessonCacheManager repository;

   public DownloadCourseContinuation(LessonCacheManager repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the label so the suspend function resumes from the saved state
      this.label |= Integer.MIN_VALUE;
      // The nulls are not real inputs; state comes from this object.
      return this.repository.downloadLessons(null, null, null, this);
   }
}
