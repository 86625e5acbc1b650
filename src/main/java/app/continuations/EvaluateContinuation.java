/*
 * Resumption object for ReviewSyncer.evaluate: invokeSuspend keeps the resumed value in result,
 * sets the sign bit of label and re-enters evaluate(null, this). The flag, index, source,
 * unlockedFeature and count fields are public and never written in this class.
 */
package app.continuations;

import app.lesson.touchpoint.LessonCompleteTouchpointInput;
import app.blackfriday.PlanTier;

public final class EvaluateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public EvaluateContinuation(ReviewSyncer owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  public boolean flag;

  public int index;

  public int label;

  public Object result;

    public PlanTier source;

    public LessonCompleteTouchpointInput unlockedFeature;

  public Integer count;

  public final ReviewSyncer owner;

  @Override
  public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return owner.evaluate(null, this);
    }
}
