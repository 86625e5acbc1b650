package app.lesson.sync3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps findRowByKana's id, name, value and saved flag between suspensions so a resumed call
 * continues from the same step.
 */
public final class ToggleSaveContinuation extends ContinuationImpl {
   public String id;
   public String name;
   public String value;
   public boolean saved;
   public Object result;
   public int label;
   public final KanaRowLookup repository;

   public ToggleSaveContinuation(KanaRowLookup repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the label so the suspend function resumes from the saved state
      this.label |= Integer.MIN_VALUE;
      // The nulls and false are not real inputs; state comes from this object.
      return this.repository.findRowByKana(null, null, null, false, this);
   }
}
