package app.coroutines5;

import app.ads.AppOpenAdHolder;
import app.continuation.Continuation2;

/**
 * Continuation that resumes awaitReady on the owning AppOpenAdHolder.
 */
public final class ResumeContinuation extends Continuation2 {
  public Object result;
  public int label;
  public final AppOpenAdHolder owner;

  public ResumeContinuation(AppOpenAdHolder owner, Continuation2 continuation2) {
    super(continuation2);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // The sign bit marks this call as a resumption of awaitReady.
    this.label |= Integer.MIN_VALUE;
    return this.owner.awaitReady(this);
  }
}
