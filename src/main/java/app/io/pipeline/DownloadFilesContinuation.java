package app.io.pipeline;

import kotlinx.coroutines.sync.Mutex;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

/**
 * Keeps downloadLegacyLesson's locals across suspensions, including the file list, source, loop index and
 * count, so the download loop can continue where it stopped.
 */
public final class DownloadFilesContinuation extends ContinuationImpl {
   public int label;
   public String name;
   public String path;
   public ArrayList files;
   public Function2 onProgress;
   public Mutex source;
   public int index;
   public int count;
   public Object result;
   public final LessonCacheManager repository;

   public DownloadFilesContinuation(LessonCacheManager repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the label so the suspend function resumes from the saved state
      this.label |= Integer.MIN_VALUE;
      // Only this continuation carries real state; the other arguments are null or zero.
      return this.repository.downloadLegacyLesson(null, null, null, 0, null, this);
   }
}
