/*
 * Suspended state for LottieCacheHelper.fetchCount. When resumed, it stores the value in result,
 * sets the sign bit of label and calls fetchCount(0, null, this) with itself as the continuation.
 */
package app.continuations;

import app.animation3.LottieCacheHelper;

public final class FetchCountContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public FetchCountContinuation(LottieCacheHelper owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  public int label;

  public Object result;

  public final LottieCacheHelper owner;

  @Override
  public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return owner.fetchCount(0, null, this);
    }
}
