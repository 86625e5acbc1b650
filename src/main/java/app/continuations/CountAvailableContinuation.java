/*
 * Holds the suspended state of ReviewSyncer.countAvailable. When ContinuationImpl resumes it,
 * invokeSuspend stores the outcome in result, sets the sign bit of label and re-enters
 * countAvailable with null and this object.
 */
package app.continuations;

import app.lesson.touchpoint.LessonCompleteTouchpointInput;

public final class CountAvailableContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public CountAvailableContinuation(ReviewSyncer owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  public int label;

  public Object result;

    public LessonCompleteTouchpointInput unlockedFeature;

  public final ReviewSyncer owner;

  @Override
  public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return owner.countAvailable(null, this);
    }
}
