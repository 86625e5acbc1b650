package app.status;

import app.coroutines3.Continuation2;

public abstract interface SuspendAction {
  /**
   * A single action that receives its continuation explicitly.
   */
  public abstract Object run(Continuation2 continuation);
}
