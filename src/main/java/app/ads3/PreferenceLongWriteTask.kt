package app.ads3

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Stage 3 of app.ads3.SuspendTask (a DataStore Long preference write), moved here: nothing in the tree builds
 * SuspendTask with this stage (its only creator, LessonCacheManager, builds stage 9). The lines are as
 * they stood there.
 */
class PreferenceLongWriteTask(
    private val receiver: Any?,
    private val first: Any?,
    private val second: Any?,
) {
    private val stage: Int = 3

    suspend fun run(): Any? = when (stage) {
        3 -> {
            @Suppress("UNCHECKED_CAST")
            (receiver as MutablePreferences)[first as Preferences.Key<Long>] = second as Long
            Unit
        }
        else -> Unit
    }
}
