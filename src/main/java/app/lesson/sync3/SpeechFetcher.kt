package app.lesson.sync3

import app.remote.IapConfigMerger
import com.google.gson.JsonArray
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds an IapConfigMerger and a CoroutineDispatcher: the test page's fake remote config
 * (config_iap overrides of the Platinum touchpoint keys).
 */
class SpeechFetcher(
    val service: IapConfigMerger,
    private val ioDispatcher: CoroutineDispatcher
) {
    /** The dispatcher the overrides are written on. */
    val dispatcher: CoroutineDispatcher
        get() = ioDispatcher

    /** Fakes ptc_disabled as [configs]; null restores the real config's value. */
    fun saveConfigs(configs: List<String>?) {
        service.mergeIapEntry("ptc_disabled", configs?.let { keys -> JsonArray().apply { keys.forEach { add(it) } } })
    }

    /** Fakes ptc_variant as [variant]; null restores the real config's value. */
    fun saveVariant(variant: String?) {
        // The same write as PronunciationAnalyticsTask mode 0.
        service.mergeIapEntry("ptc_variant", variant?.let { JsonPrimitive(it) })
    }

    /** Fakes the secondary variant (video_pronunciation_detail_hide_for) as [variant]; null restores it. */
    fun saveSecondaryVariant(variant: String?) {
        // The same write as PronunciationAnalyticsTask's other mode.
        service.mergeIapEntry("video_pronunciation_detail_hide_for", variant?.let { JsonPrimitive(it) })
    }
}
