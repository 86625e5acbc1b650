/*
 * Suspended state of ReviewSyncer.syncAfterDelay. On resume it saves the value in result, sets the
 * sign bit of label and calls syncAfterDelay(0, false, this); the previous field is never assigned
 * here.
 */
package app.continuations;

public final class SyncAfterDelayContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public SyncAfterDelayContinuation(ReviewSyncer owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  public boolean flag;

  public int index;

  public int label;

  public Object result;

  public ReviewSyncer previous;

  public final ReviewSyncer owner;

  @Override
  public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return owner.syncAfterDelay(0, false, this);
    }
}
