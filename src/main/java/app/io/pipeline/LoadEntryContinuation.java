/*
 * Carries only the label and the last result for DownloadRepository.loadEntry. Resuming re-enters
 * loadEntry with a null argument, and it continues from the recorded label with no other locals to
 * restore.
 */
package app.io.pipeline;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadEntryContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final DownloadRepository repository;

   public LoadEntryContinuation(DownloadRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the label so the suspend function resumes from the saved state
      this.label |= Integer.MIN_VALUE;
      return this.repository.loadEntry(null, this);
   }
}
