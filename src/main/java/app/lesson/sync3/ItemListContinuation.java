package app.lesson.sync3;

import app.command.Lesson;

import app.lesson.touchpoint.PlatinumPronLessonSentenceRef;

import java.util.Iterator;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps collectScores' item, sentence list, iterator, current sentence and its counters, so the
 * loop over sentences continues from the same entry after suspending.
 */
public final class ItemListContinuation extends ContinuationImpl {
   public int label;
   public Lesson item;
   public List sentences;
   public Iterator iterator;
   public PlatinumPronLessonSentenceRef sentence;
   public int index;
   public int count;
   public int step;
   public Object result;
   public final LessonRepository repository;

   public ItemListContinuation(LessonRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the label so the suspend function resumes from the saved state
      this.label |= Integer.MIN_VALUE;
      return this.repository.collectScores(null, this);
   }
}
