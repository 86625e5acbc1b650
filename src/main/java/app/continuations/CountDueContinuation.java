/*
 * Resumption state for ReviewSyncer.countDue: invokeSuspend saves the resumed value in result, ORs
 * the sign bit into label and calls countDue again with null and itself.
 */
package app.continuations;

public final class CountDueContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public CountDueContinuation(ReviewSyncer owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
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
      return owner.countDue(null, this);
    }
}
