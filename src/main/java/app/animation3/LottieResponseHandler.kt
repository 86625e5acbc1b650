package app.animation3

import androidx.work.impl.WorkDatabase
import app.codec.ByteDecoder
import app.content.ContentRepository
import app.flow3.ChatRepository
import androidx.core.util.Pools.SynchronizedPool as ObjectPool
import com.google.gson.reflect.TypeToken
import app.user.UserRepository
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import com.google.gson.Gson
import java.util.concurrent.CopyOnWriteArrayList
import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior

/**
 * Each method casts holder to its own expected type. A mismatch throws ClassCastException.
 */
// (Its ToggleListener supertype moved with onToggled to app.animation3.ReaderTranslationToggle.)
class LottieResponseHandler : ViewPagerBottomSheetBehavior.BottomSheetCallback, ByteDecoder {

    var holder: Any? = null

    constructor(holder: Any?) {
        this.holder = holder
    }

    constructor(repository: ContentRepository) {
        holder = repository
    }

    constructor(repository: UserRepository) {
        holder = repository
    }

    // the EntryRepository constructor moved to app.animation3.EntryRowCounter (nothing creates or calls it).

    constructor(repository: ChatRepository) {
        holder = repository
    }

    constructor(workDatabase: WorkDatabase) {
        holder = workDatabase
    }

    /**
     * Variant 24 holds a pool and 25 a copy-on-write list; any other value holds a
     * FlexLayoutHelper.
     */
    constructor(variant: Int) {
        holder = when (variant) {
            24 -> ObjectPool<Any>(25)
            25 -> CopyOnWriteArrayList<Any?>()
            // the else variant (a FlexLayoutHelper(1.0f, 5, false) payload; app.fetch.FlexLayoutHelper takes a RecyclerView, an
            // adapter and a callback) moved to app.animation3.FlexLayoutPayload (nothing creates LottieResponseHandler(Int)).
            else -> throw IllegalArgumentException("variant " + variant)
        }
    }

    constructor()

    // parseAnimation (Lottie's network-fetch parser) moved to app.animation3.LottieNetworkFetchParser (nothing calls it).

    // getCurrentItem() (LessonViewModel role) moved to app.animation3.LessonItemAccess (nothing creates or calls it).

    // getUiState() (LessonViewModel role) moved to app.animation3.LessonItemAccess (nothing creates or calls it).

    // countRows(query) moved to app.animation3.EntryRowCounter (nothing creates or calls it).

    fun isOnboardingLanguageSet(): Boolean =
        PreferenceHelper.getInstance().preferences.getBoolean("onboarding_language", false)

    // onFailure and onSuccess (an ad SDK's tracking-request callbacks) moved to app.animation3.TrackingRequestCallbacks (nothing creates it).

    /** Sheet callback of a ViewPagerBottomSheetDialog: a sheet dragged to hidden cancels the dialog. */
    override fun onStateChanged(bottomSheet: android.view.View, newState: Int) {
        if (newState == 5) (holder as android.app.Dialog).cancel()
    }

    override fun onSlide(bottomSheet: android.view.View, slideOffset: Float) {}

    // getChannel (a parcel-file channel source) moved to app.animation3.ParcelFileChannelSource (nothing creates it).

    // refreshState() (LessonViewModel role) moved to app.animation3.LessonItemAccess (nothing creates or calls it).

    /**
     * Unit returns without decoding and String returns the raw UTF-8 text. Blank text gives Unit
     * when no type is given and null otherwise, and any parse error also gives null.
     */
    override fun deserialize(rawBytes: ByteArray, type: Class<*>?): Any? {
        if (type == Unit::class.java) return Unit
        val text = String(rawBytes, Charsets.UTF_8)
        if (type == String::class.java) return text
        if (text.isBlank()) return if (type == null) Unit else null
        return try {
            val gson = holder as Gson
            gson.fromJson<Any>(text, TypeToken.get(type ?: Any::class.java).type)
        } catch (e: Exception) {
            null
        }
    }

    /** The prepared strokes of a complete-the-character page; holder is the stroke data source. */
    operator fun invoke(symbol: String, strokeSvgUrl: String): com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.PreparedStroke? =
        (holder as com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetLessonStrokeDataSource)
            .prepareStroke(symbol, strokeSvgUrl)

    // setCurrentItem(item) (LessonViewModel role) moved to app.animation3.LessonItemAccess (nothing creates or calls it).

    // onToggled(translation) (ReaderController role, with the ToggleListener supertype) moved to app.animation3.ReaderTranslationToggle (nothing creates or calls it).

    // onVideoEnd/Mute/Pause/Play/Unmute (an ad network's video-event forwarding) moved to app.animation3.MediationVideoEvents (nothing creates it).
}
