/*
 * When resumed, this continuation keeps the resume value in result and re-enters owner.resume with
 * itself as the only non-null argument.
 */
package task.state;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumingContinuation extends ContinuationImpl {
  public final ComponentContract owner;

  public ResumingContinuation(ComponentContract owner, Continuation<? super ResumingContinuation> completion) {
    super((Continuation) completion);
    this.owner = owner;
  }

  @Override public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;// marks the call as a resumption
    // The two leading arguments are always null here.
    return owner.resume(
        null,
        null,
        ResumingContinuation.this);
  }

  public Object result;

  public ComponentContract source;

  public long timestamp;
  public String key;
  public int label;
}
