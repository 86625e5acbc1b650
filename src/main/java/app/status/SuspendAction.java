/*
 * A single action run with a Kotlin continuation that returns an untyped result.
 */
package app.status;

import kotlin.coroutines.Continuation;


public abstract interface SuspendAction {
  public abstract Object run(Continuation continuation);
}
