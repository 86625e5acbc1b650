package app.io.async;

import app.continuation.Continuation2;

/**
 * Continuation that keeps the result and resume point for assessPronunciation.
 */
public final class StateContinuation extends Continuation2 {
  public Object result;
  public int label;
  public final PronunciationAssessor loader;

  public StateContinuation(PronunciationAssessor loader, Continuation2 continuation2) {
    super(continuation2);
    this.loader = loader;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // The sign bit flags a resumption of assessPronunciation.
    this.label |= Integer.MIN_VALUE;
    return this.loader.assessPronunciation(this, null, null);
  }
}
