/*
 * Carries the suspended state of LottieResponseHandler.countRows. On resume it records the value
 * in result, sets the top bit of label while keeping its low bits, and calls countRows(null,
 * this).
 */
package app.continuations;

import app.animation3.LottieResponseHandler;

public final class CountRowsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public CountRowsContinuation(LottieResponseHandler owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  public int label;

  public Object result;

  public final LottieResponseHandler owner;

  @Override
  public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return owner.countRows(null, this);
    }
}
