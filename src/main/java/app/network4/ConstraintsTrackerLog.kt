/*
 * Holds the WorkManager log tag for the constraints tracker.
 */
package app.network4

import androidx.work.Logger

internal object ConstraintsTrackerLog {
    val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")
}
