/*
 * Supplies zero-argument factories selected by an index. Each invoke runs the branch for that
 * index. Constructor branches build a new object per call, others return shared singletons or
 * service-locator lookups, and any unlisted index falls back to a new VideoSession. The companion
 * pre-builds one instance per used index, all with arity 0, so callers hold a plain () -> Any?
 * whose result depends only on the index.
 */
package app.ads3

import android.content.Intent
import android.graphics.Paint
import android.os.Build
import com.google.android.exoplayer2.DefaultLoadControl
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

/**
 * arity is passed only to Lambda, and the dispatch in invoke uses index alone.
 */
class ServiceFactory2(
    arity: Int,
    val index: Int,
) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): Any? = when (index) {
        // ExoPlayer buffer settings in order: 500 ms minimum buffer, 50000 ms maximum, 500 ms
        // buffered before playback starts and 500 ms before it resumes after a rebuffer.
        0 -> DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                500,
                50000,
                500,
                500
            )
            .build()
        1 -> JSONObject()
        2 -> QuestionActionListener()
        // Indices 3, 9, 10 and 27 all return the running device's API level.
        3 -> Build.VERSION.SDK_INT
        4 -> Intent(Intent.ACTION_VIEW)
        // Indices 5 and 12 resolve the same player service, and 6 and 13 the same player state.
        // The WordListener cast in those branches throws ClassCastException if the lazy value is
        // of another type.
        5 -> ServiceLocator.Holder.instance.playerComponent().playerService()
        6 -> (ServiceLocator.Holder.instance.wordListenerLazy.value as WordListener).playerState()
        7 -> ValueProvider()
        8 -> AdapterCallback()
        9 -> Build.VERSION.SDK_INT
        10 -> Build.VERSION.SDK_INT
        // Every event name of all groups, flattened into one list
        11 -> arrayOf<Array<out Any>>(
            ErrorEvent.entries.toTypedArray(),
            ShowEvent.entries.toTypedArray(),
            CacheEvent.entries.toTypedArray(),
            ClickEvent.entries.toTypedArray(),
            NetworkEvent.entries.toTypedArray(),
            MiscEvent.entries.toTypedArray(),
            VideoEvent.entries.toTypedArray(),
            InitEvent.entries.toTypedArray()
        ).flatten()
        12 -> ServiceLocator.Holder.instance.playerComponent().playerService()
        13 -> (ServiceLocator.Holder.instance.wordListenerLazy.value as WordListener).playerState()
        14 -> ConnectivityHelper()
        15 -> NotebookProvider()
        16 -> GameAudioPlayer()
        17 -> Unit
        // Logs at error level and returns Unit, as index 17 does without logging.
        18 -> {
            Logger2.e("Video replay command is run", null)
            Unit
        }
        // These branches return the same object on every call, while 22 and 23 each build a new
        // empty map per call.
        19 -> BelmeRiaSpeechState
        20 -> AdUnitPipelineFactory
        21 -> FilterScope
        22 -> ConcurrentHashMap<Any?, Any?>()
        23 -> ConcurrentHashMap<Any?, Any?>()
        24 -> BelmeRiaUndoState
        25 -> Base64Wrapper()
        26 -> UiPoster()
        27 -> Build.VERSION.SDK_INT
        // Builds a new anti-aliased fill paint on each call.
        28 -> Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = -15262682
        }
        else -> VideoSession()
    }

    companion object {
        /**
         * The index, not the constant's name, decides what invoke returns, and several names give
         * the same result, such as all four SDK_VERSION_PROVIDER constants.
         */
        @JvmField
        val PAINT_FACTORY = ServiceFactory2(0, 28)
        @JvmField
        val PLAYER_STATE = ServiceFactory2(0, 13)
        @JvmField
        val PLAYER_SERVICE = ServiceFactory2(0, 12)
        @JvmField
        val PLAYER_STATE_2 = ServiceFactory2(0, 6)
        @JvmField
        val PLAYER_SERVICE_2 = ServiceFactory2(0, 5)
        @JvmField
        val NOTEBOOK_PROVIDER = ServiceFactory2(0, 15)
        @JvmField
        val AD_UNIT_PIPELINE_FACTORY = ServiceFactory2(0, 20)
        @JvmField
        val VOCAB_NOTEBOOK_SPEECH_STATE = ServiceFactory2(0, 19)
        @JvmField
        val FILTER_SCOPE = ServiceFactory2(0, 21)
        @JvmField
        val SDK_VERSION_PROVIDER_4 = ServiceFactory2(0, 27)
        @JvmField
        val VIDEO_SESSION = ServiceFactory2(0, 29)
        @JvmField
        val CONCURRENT_MAP_2 = ServiceFactory2(0, 23)
        @JvmField
        val SDK_VERSION_PROVIDER_3 = ServiceFactory2(0, 10)
        @JvmField
        val SDK_VERSION_PROVIDER_2 = ServiceFactory2(0, 9)
        @JvmField
        val SDK_VERSION_PROVIDER = ServiceFactory2(0, 3)
        @JvmField
        val UI_POSTER = ServiceFactory2(0, 26)
        @JvmField
        val VOCAB_NOTEBOOK_UNDO_STATE = ServiceFactory2(0, 24)
        @JvmField
        val CONNECTIVITY_HELPER = ServiceFactory2(0, 14)
        @JvmField
        val QUESTION_ACTION_LISTENER = ServiceFactory2(0, 2)
        @JvmField
        val VALUE_PROVIDER = ServiceFactory2(0, 7)
        @JvmField
        val ADAPTER_CALLBACK = ServiceFactory2(0, 8)
        @JvmField
        val BASE64_WRAPPER = ServiceFactory2(0, 25)
        @JvmField
        val CONCURRENT_MAP = ServiceFactory2(0, 22)
        @JvmField
        val REPLAY_LOG = ServiceFactory2(0, 18)
        @JvmField
        val JSON_OBJECT = ServiceFactory2(0, 1)
        @JvmField
        val NULL_PLACEHOLDER = ServiceFactory2(0, 17)
        @JvmField
        val ACTION_LIST = ServiceFactory2(0, 11)
        @JvmField
        val GAME_AUDIO_PLAYER = ServiceFactory2(0, 16)
        @JvmField
        val LOAD_CONTROL = ServiceFactory2(0, 0)
        @JvmField
        val VIEW_INTENT = ServiceFactory2(0, 4)
    }
}
