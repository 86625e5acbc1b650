package app.lesson.sync3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds only the label and the last result, so loadWithMapper can resume after suspending without
 * keeping other locals.
 */
public final class LoadDataContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final VocabDataSource repository;

   public LoadDataContinuation(VocabDataSource repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the label so the suspend function resumes from the saved state
      this.label |= Integer.MIN_VALUE;
      return this.repository.loadWithMapper(null, null, this);
   }
}
