package app.animation3

import androidx.work.impl.WorkDatabase
import app.codec.ByteDecoder
import app.content.ContentRepository
import app.entries.EntryRepository
import app.entrydata.EntryEntity
import app.flow3.ChatRepository
import app.lesson.LessonUiState
import app.courses.LessonViewModel
import app.lesson.SelectItemBlock
import app.lessonitem.LessonItem
import androidx.core.util.Pools.SynchronizedPool as ObjectPool
import app.reader.ReaderController
import app.callbacks3.ToggleListener
import app.tracking.SuspendTask
import com.google.gson.reflect.TypeToken
import app.user.UserRepository
import app.fetch.FlexLayoutHelper
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import com.google.gson.Gson
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior

/**
 * Each method casts holder to its own expected type. A mismatch throws ClassCastException.
 */
class LottieResponseHandler : ViewPagerBottomSheetBehavior.BottomSheetCallback, ToggleListener, ByteDecoder {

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

    constructor(repository: EntryRepository) {
        holder = repository
    }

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
            else -> FlexLayoutHelper(1.0f, 5, false)
        }
    }

    constructor()

    // (Lottie's network-fetch parser, which unpacks a downloaded zip, gzip or json animation into
    // its cache, stood here: a library role that R8 merged into this class, with no app caller,
    // dropped with it.)

    fun getCurrentItem(): LessonItem? {
        val viewModel = holder as LessonViewModel
        // An out-of-range index yields null rather than throwing.
        return viewModel.items.getOrNull(viewModel.currentIndex)
    }

    fun getUiState(): LessonUiState = (holder as LessonViewModel).uiState.value

    suspend fun countRows(query: String): Int {
        val repository = holder as EntryRepository
        // A null result counts as 0 rows.
        val entry = withContext(repository.dispatcher, SuspendTask(17, null, repository, query, false)) as EntryEntity?
        return entry?.count ?: 0
    }

    fun isOnboardingLanguageSet(): Boolean =
        PreferenceHelper.getInstance().preferences.getBoolean("onboarding_language", false)

    // (An ad SDK's tracking-request callbacks, which kept failed event bodies for a later resend,
    // stood here: a library role with no app caller, dropped with it.)

    /** Sheet callback of a ViewPagerBottomSheetDialog: a sheet dragged to hidden cancels the dialog. */
    override fun onStateChanged(bottomSheet: android.view.View, newState: Int) {
        if (newState == 5) (holder as android.app.Dialog).cancel()
    }

    override fun onSlide(bottomSheet: android.view.View, slideOffset: Float) {}

    // (A file-channel source over a parcel file descriptor or file, used by no app code, stood here: a
    // library role that R8 merged into this class, dropped with it.)

    fun refreshState() {
        val viewModel = holder as LessonViewModel
        // update applies the change atomically, retrying if the state changes meanwhile.
        viewModel.uiState.update { it.copy(selection = viewModel.buildSelection(true)) }
    }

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

    fun setCurrentItem(item: LessonItem) {
        val controller = (holder as LessonViewModel).itemController
        // The previous selection job is cancelled so only the latest selection completes.
        controller.job?.cancel(null)
        controller.job = controller.scope.launch(block = SelectItemBlock(controller, item, null, 2))
    }

    override fun onToggled(translation: Boolean) {
        val controller = holder as ReaderController
        controller.preferences.setFlag(controller.toggleKey, translation)
        // Content is reloaded only when the flag is switched on.
        if (translation) controller.reload()
    }

    // (An ad network's video-event forwarding to its mediation adapter (end, mute, pause, play,
    // unmute) stood here: a library role with no app caller, dropped with it.)
}
