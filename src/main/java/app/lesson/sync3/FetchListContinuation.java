package app.lesson.sync3;

import app.command.Video;

import java.util.ArrayList;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps buildResultItems' video, item list and collected files between suspensions so a resumed call
 * keeps what it has gathered.
 */
public final class FetchListContinuation extends ContinuationImpl {
   public Video index;
   public List items;
   public ArrayList files;
   public Object result;
   public int label;
   public final LessonRepository repository;

   public FetchListContinuation(LessonRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the label so the suspend function resumes from the saved state
      this.label |= Integer.MIN_VALUE;
      // The null is not a real input; state comes from this object.
      return this.repository.buildResultItems(null, this);
   }
}
