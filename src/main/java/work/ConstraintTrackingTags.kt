/*
 * Holds one log tag built with WorkManager's Logger.tagWithPrefix.
 */
package work

import androidx.work.Logger

object ConstraintTrackingTags {
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
