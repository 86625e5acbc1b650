/*
 * Continuation for the suspend call AppOpenAdHolder.awaitReady; on resumption it stores the
 * result, sets the sign bit of label and re-enters awaitReady with itself.
 */
package app.coroutines5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import app.ads.AppOpenAdHolder;

public final class ResumeContinuation extends ContinuationImpl {
  public Object result;
  public int label;
  public final AppOpenAdHolder owner;

  public ResumeContinuation(AppOpenAdHolder owner, Continuation continuation2) {
    super(continuation2);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.owner.awaitReady(this);
  }
}
