/*
 * Keeps just the label and the last result for LessonItemRepository.getFavoriteState. On resume,
 * invokeSuspend re-enters getFavoriteState with a null first argument, and the method proceeds
 * from the step recorded in the label.
 */
package app.lesson.sync3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemStateContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final LessonItemRepository repository;

   public ItemStateContinuation(LessonItemRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the label so the suspend function resumes from the saved state
      this.label |= Integer.MIN_VALUE;
      return this.repository.getFavoriteState(null, this);
   }
}
