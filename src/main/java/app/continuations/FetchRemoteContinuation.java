/*
 * Resumption state for ReviewSyncer.fetchRemote: invokeSuspend records the resumed value in
 * result, sets the sign bit of label and re-enters fetchRemote(null, this).
 */
package app.continuations;

public final class FetchRemoteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public FetchRemoteContinuation(ReviewSyncer owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  public int label;

  public Object result;

  public final ReviewSyncer owner;

  @Override
  public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return owner.fetchRemote(null, this);
    }
}
