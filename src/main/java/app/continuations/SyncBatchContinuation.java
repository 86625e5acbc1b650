/*
 * Resumption state for ReviewSyncer.syncBatch: invokeSuspend keeps the resumed value in result,
 * sets the sign bit of label and re-enters syncBatch(0, null, this). previous and source are
 * public fields this class never assigns.
 */
package app.continuations;

import app.command.Lesson;

public final class SyncBatchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public SyncBatchContinuation(ReviewSyncer owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  public int index;

  public int label;

  public Object result;

  public ReviewSyncer previous;

    public Lesson source;

  public final ReviewSyncer owner;

  @Override
  public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return owner.syncBatch(0, null, this);
    }
}
