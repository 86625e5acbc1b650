/*
 * Holds downloadLesson's name, path, progress callback, mutex and index across suspensions. On
 * resume, invokeSuspend stores the result and re-enters downloadLesson with null arguments,
 * because the resumed call takes its values from the fields kept here.
 */
package app.io.pipeline;

import kotlinx.coroutines.sync.Mutex;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class DownloadLessonContinuation extends ContinuationImpl {
   public String name;
   public String path;
   public Function2 onProgress;
   public Mutex source;
   public int index;
   public Object result;
   public int label;
   /**
    * Owner whose downloadLesson is re-entered on each resume; fixed at construction.
    */
   public final LessonCacheManager repository;

   public DownloadLessonContinuation(LessonCacheManager repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the label so the suspend function resumes from the saved state
      this.label |= Integer.MIN_VALUE;
      return this.repository.downloadLesson(null, null, null, this);
   }
}
