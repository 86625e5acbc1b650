/*
 * Four task lifecycle states, which TaskStateMapping maps to switch indexes.
 */
package task.state;

public enum TaskState {
  NOT_STARTED,
  IN_PROGRESS,
  SUCCESS,
  FAILED
}
