/*
 * Carries the suspended state of ReviewSyncer.syncIfEligible. When resumed, invokeSuspend stores
 * the value in result, sets the sign bit of label while keeping its low bits, and calls
 * syncIfEligible(null, 0, this); index, config and unlockedFeature are never assigned here.
 */
package app.continuations;

import app.lesson.touchpoint.LessonCompleteTouchpointInput;
import config.EligibilityConfig;

public final class SyncIfEligibleContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public SyncIfEligibleContinuation(ReviewSyncer owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

    public int index;

    public int label;

    public Object result;

    public EligibilityConfig config;

    public LessonCompleteTouchpointInput unlockedFeature;

    public final ReviewSyncer owner;

  @Override
  public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return owner.syncIfEligible(null, 0, this);
    }
}
