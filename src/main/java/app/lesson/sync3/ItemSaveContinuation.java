package app.lesson.sync3;

import app.command.Lesson;

import app.pronunciation3.RedirectInput;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps scoreLesson's lesson, name, input and index between suspensions so a resumed call continues from
 * the step it had reached.
 */
public final class ItemSaveContinuation extends ContinuationImpl {
   public Lesson lesson;
   public String name;
   public RedirectInput input;
   public int index;
   public Object result;
   public int label;
   public final LessonRepository repository;

   public ItemSaveContinuation(LessonRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the label so the suspend function resumes from the saved state
      this.label |= Integer.MIN_VALUE;
      // The nulls and zero are not real inputs; state comes from this object.
      return this.repository.scoreLesson(null, 0, null, this);
   }
}
