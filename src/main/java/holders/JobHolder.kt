package holders

import kotlinx.coroutines.Job

/**
 * Holds the one result-display job of LessonCompleteFragment, so a new display is not started
 * while the previous one is still active.
 */
class JobHolder {
    var job: Job? = null
}
