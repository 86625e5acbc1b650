/*
 * Continuation for AsrScorer.scoreAsr. On resumption it stores the result, sets the sign bit of
 * label and calls scoreAsr with two nulls and itself; its other public fields are state scoreAsr
 * can use.
 */
package app.io.async;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import java.io.File;


public final class FileReadContinuation extends ContinuationImpl {
  public String L$0;
  public File L$1;
  public int I$0;
  public int I$1;
  public int I$2;
  public int I$3;
  public Object result;
  public int label;
  public final AsrScorer loader;

  public FileReadContinuation(AsrScorer loader, Continuation continuation2) {
    super(continuation2);
    this.loader = loader;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.loader.scoreAsr(null, null, this);
  }
}
