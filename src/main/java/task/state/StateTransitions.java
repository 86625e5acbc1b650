/*
 * Classifies the change between two status snapshots as a failure start, a cancellation, a level
 * change or no change, and uses ERROR wherever a level is null.
 */
package task.state;

import app.logging.LogLevel2;

public final class StateTransitions {
  public static final StateTransitions INSTANCE = new StateTransitions();

  private StateTransitions() {
  }

  public static TaskTransition transition(StatusSnapshot previous, StatusSnapshot current) {
    // A null previous snapshot counts as inactive, but current must not be null.
    boolean previousActive = (previous != null) && previous.active;

    LogLevel2 currentLevel = current.level;
    boolean currentActive = current.active;

    if (!previousActive && currentActive) {
      LogLevel2 level = (currentLevel == null) ? LogLevel2.ERROR : currentLevel;
      return new TaskTransition.Failure(level);
    } else if (previousActive && !currentActive) {
      return TaskTransition.Cancelled.INSTANCE;
    } else if (previousActive && currentActive && ((previous != null) ? previous.level : null) != currentLevel) {
      LogLevel2 prev = (previous != null && previous.level != null) ? previous.level : LogLevel2.ERROR;
      LogLevel2 curr = (currentLevel == null) ? LogLevel2.ERROR : currentLevel;
      return new TaskTransition.Transition(prev, curr);
    } else {
      return TaskTransition.NoChange.INSTANCE;
    }
  }
}
