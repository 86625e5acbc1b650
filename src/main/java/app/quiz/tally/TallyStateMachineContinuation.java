/*
 * Suspension state for MultiDelegate.buildLessonItems, keeping a WritingScript in stateResult
 * between suspensions. invokeSuspend saves the resumed value, sets the high bit of resultLabel
 * rather than label, and re-enters buildLessonItems with itself.
 */
package app.quiz.tally;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;


import app.alphabet.lesson.WritingScript;

import app.dispatch.MultiDelegate;

public final class TallyStateMachineContinuation extends ContinuationImpl {
    public int label;
   public Object result;
   public int resultLabel;
   public WritingScript stateResult;
   public final MultiDelegate owner;
   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      this.resultLabel |= Integer.MIN_VALUE;
      return this.owner.buildLessonItems(null, null, null, 0, this);
   }

   public TallyStateMachineContinuation(MultiDelegate owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }
}
