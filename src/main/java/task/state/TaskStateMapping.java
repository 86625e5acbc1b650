/*
 * Switch lookup table indexed by ordinal: NOT_STARTED is 1, IN_PROGRESS is 2 and FAILED is 3,
 * while SUCCESS, and any constant missing at run time, stays 0.
 */
package task.state;

public abstract class TaskStateMapping {
  public static final int[] $SwitchMap$task$state$TaskState;

  static {
    int[] mapping = new int[TaskState.values().length];
    try {
      mapping[TaskState.NOT_STARTED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[TaskState.IN_PROGRESS.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[TaskState.FAILED.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$task$state$TaskState = mapping;
  }
}
