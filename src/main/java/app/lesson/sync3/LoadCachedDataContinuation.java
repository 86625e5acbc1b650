package app.lesson.sync3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadCachedDataContinuation extends ContinuationImpl {
   public Object result;
   /**
    * Holds only the label and the last result, so loadWord can resume after suspending.
    */
   public int label;
   public final VocabDataSource repository;

   public LoadCachedDataContinuation(VocabDataSource repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the label so the suspend function resumes from the saved state
      this.label |= Integer.MIN_VALUE;
      return this.repository.loadWord(null, this);
   }
}
