package app.continuations;

import vast.VastParser;

public final class ContainsIdContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public ContainsIdContinuation(VastParser owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  public int index;

  public int label;

  public Object result;

  public final VastParser owner;

  @Override
  public final Object invokeSuspend(Object result) {
      this.result = result;
      // Keeps the value passed in and sets the sign bit of label, leaving its low bits, before
      // re-entering isFavorite with this object.
      this.label |= Integer.MIN_VALUE;
      return owner.isFavorite(0, this);
    }
}
