package app.continuations;

import app.animation3.LottieResponseHandler;

public final class CountRowsContinuation extends Ho.c_2 {
  public CountRowsContinuation(LottieResponseHandler owner, Ho.c_2 completion) {
    super(completion);
    this.owner = owner;
  }

  public int label;

  public Object result;

  public final LottieResponseHandler owner;

  @Override
  public final Object invokeSuspend(Object result) {
      this.result = result;
      // Stores the incoming value, ORs the sign bit into label so its low bits survive, and
      // re-enters countRows with this object last.
      this.label |= Integer.MIN_VALUE;
      return owner.countRows(null, this);
    }
}
