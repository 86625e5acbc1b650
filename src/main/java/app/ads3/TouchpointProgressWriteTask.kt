package app.ads3

import app.helpers2.AppHelpers
import app.testmode.TouchpointTestMode
import com.google.gson.Gson

/**
 * Stage 6 of app.ads3.SuspendTask (TouchpointTestMode's alpha-progress write), moved here: nothing in the tree builds
 * SuspendTask with this stage (its only creator, LessonCacheManager, builds stage 9). The lines are as
 * they stood there.
 */
class TouchpointProgressWriteTask(
    private val receiver: Any?,
    private val first: Any?,
    private val second: Any?,
) {
    private val stage: Int = 6

    suspend fun run(): Any? = when (stage) {
        6 -> {
            val step = (receiver as TouchpointTestMode).isEnabled
            // Progress changes only while test mode is enabled. Otherwise the call does nothing.
            if (step.invoke()) {
                val cache = receiver.progressStore
                val script = first as String
                @Suppress("UNCHECKED_CAST")
                val alphaThresholds = second as List<Float>?
                val preference = cache.preferences
                val mutableMap = AppHelpers.toProgressMap(cache.readProgress()).toMutableMap()
                // A null threshold list clears that script's entry. The whole map is then
                // rewritten.
                if (alphaThresholds == null) {
                    mutableMap.remove(script)
                } else {
                    mutableMap[script] = alphaThresholds
                }
                // An empty map removes the key instead of storing "{}".
                if (mutableMap.isEmpty()) {
                    preference.removeValue("test_mode_platinum_touchpoint_alpha_progress")
                } else {
                    val json =
                        Gson().toJson(mutableMap)
                    preference.putValue(json, "test_mode_platinum_touchpoint_alpha_progress")
                }
            }
            Unit
        }
        else -> Unit
    }
}
