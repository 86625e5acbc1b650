/*
 * Continuation for PronunciationAssessor.assessPronunciation. On resumption it stores the result,
 * sets the sign bit of label and calls assessPronunciation with two nulls and itself.
 */
package app.io.async;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;


public final class StateContinuation extends ContinuationImpl {
  public Object result;
  public int label;
  public final PronunciationAssessor loader;

  public StateContinuation(PronunciationAssessor loader, Continuation continuation2) {
    super(continuation2);
    this.loader = loader;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.loader.assessPronunciation(null, null, this);
  }
}
