/*
 * Keeps the suspended state of ReviewSyncer.fetchWithTier. On resume it saves the value in result,
 * sets the sign bit of label and calls fetchWithTier(null, 0, null, this); index and source are
 * never assigned here.
 */
package app.continuations;

import app.command.Lesson;

public final class FetchWithTierContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public FetchWithTierContinuation(ReviewSyncer owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  public int index;

  public int label;

  public Object result;

  public Lesson source;

  public final ReviewSyncer owner;

  @Override
  public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return owner.fetchWithTier(null, 0, null, this);
    }
}
