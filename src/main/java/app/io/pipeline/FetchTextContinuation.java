/*
 * Lets DownloadRepository.fetchText suspend and resume by keeping its text local, the last result
 * and the label. invokeSuspend re-enters fetchText with a null argument, so the saved fields drive
 * the resumed step.
 */
package app.io.pipeline;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchTextContinuation extends ContinuationImpl {
   public String text;
   public Object result;
   public int label;
   public final DownloadRepository repository;

   public FetchTextContinuation(DownloadRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the label so the suspend function resumes from the saved state
      this.label |= Integer.MIN_VALUE;
      return this.repository.fetchText(null, this);
   }
}
