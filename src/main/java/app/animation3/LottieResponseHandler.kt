package app.animation3

import com.airbnb.lottie.network.FileExtension
import android.content.Context
import android.os.ParcelFileDescriptor
import androidx.work.impl.WorkDatabase
import app.codec.ByteDecoder
import app.content.ContentRepository
import logging.LogHelper
import app.entries.EntryRepository
import app.entrydata.EntryEntity
import app.flow3.ChatRepository
import app.io.ChannelSource
import app.json.JsonUtils
import app.lesson.LessonUiState
import app.courses.LessonViewModel
import app.lesson.SelectItemBlock
import app.lessonitem.LessonItem
import app.logging.LottieLog
import app.pool.ObjectPool
import app.reader.ReaderController
import app.callbacks3.ToggleListener
import app.ads3.RequestCallback
import app.tracking.SuspendTask
import app.tracking.TrackingLog
import app.tracking.TrackingRequest
import app.tracking.TrackingStore
import app.trackingerror.RequestError
import app.typeinfo.TypeDescriptor
import app.user.UserRepository
import app.util2.MiscUtils
import app.util2.ParseResult
import app.fetch.FlexLayoutHelper
import app.video.VideoEventListener
import app.videoads.VideoAdAdapter
import app.prefs.PreferencesHelper
import com.google.gson.Gson
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.channels.FileChannel
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior

/**
 * Each method casts holder to its own expected type. A mismatch throws ClassCastException.
 */
class LottieResponseHandler : ViewPagerBottomSheetBehavior.BottomSheetCallback, RequestCallback, ToggleListener, ChannelSource, ByteDecoder, VideoEventListener {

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
            24 -> ObjectPool(25)
            25 -> CopyOnWriteArrayList<Any?>()
            else -> FlexLayoutHelper(1.0f, 5, false)
        }
    }

    constructor()

    @Throws(IOException::class)
    fun parseAnimation(
        context: Context,
        cacheKey: String,
        inputStream: InputStream,
        contentType: String?,
        cacheStrategy: String?
    ): ParseResult {
        val handler = holder as LottieCacheHelper
        val effectiveContentType = contentType ?: "application/json"
        // format is assigned in every branch and is reused below to find the temp file to rename.
        val format: FileExtension

        // ZIP is checked before GZIP, and JSON is the fallback. The query is dropped before the
        // suffix check, so "a.lottie?v=2" counts as ZIP.
        val result = when {
            effectiveContentType.contains("application/zip") ||
                    effectiveContentType.contains("application/x-zip") ||
                    effectiveContentType.contains("application/x-zip-compressed") ||
                    cacheKey.split("?")[0].endsWith(
                        ".lottie") -> {
                LottieLog.trace()
                format = FileExtension.ZIP
                // With a cache strategy, the body is written to a temp file first and parsed from
                // disk. Without one, it is parsed straight from the stream and nothing is cached.
                if (cacheStrategy != null) {
                    val file = handler.writeToCache(cacheKey, inputStream, format)
                    MiscUtils.fromZipStream(
                        context,
                        ZipInputStream(FileInputStream(file)),
                        cacheKey
                    )
                } else {
                    MiscUtils.fromZipStream(context, ZipInputStream(inputStream), null)
                }
            }

            effectiveContentType.contains("application/gzip") ||
                    effectiveContentType.contains("application/x-gzip") ||
                    cacheKey.split("?")[0].endsWith(".tgs") -> {
                LottieLog.trace()
                format = FileExtension.GZIP
                if (cacheStrategy != null) {
                    val file = handler.writeToCache(cacheKey, inputStream, format)
                    MiscUtils.fromJsonStream(
                        GZIPInputStream(FileInputStream(file)),
                        cacheKey
                    )
                } else {
                    MiscUtils.fromJsonStream(GZIPInputStream(inputStream), null)
                }
            }

            else -> {
                LottieLog.trace()
                format = FileExtension.JSON
                if (cacheStrategy != null) {
                    val file = handler.writeToCache(cacheKey, inputStream, format)
                    MiscUtils.fromJsonStream(
                        FileInputStream(file.absolutePath),
                        cacheKey
                    )
                } else {
                    MiscUtils.fromJsonStream(inputStream, null)
                }
            }
        }

        // Move the temporary cache file into place once parsing succeeded
        if (cacheStrategy != null && result.value != null) {
            val tempFile = File(
                handler.getCacheDirectory(),
                LottieCacheHelper.buildCacheFileName(cacheKey, format, true)
            )
            val target = File(tempFile.absolutePath.replace(".temp", ""))
            val rename = tempFile.renameTo(target)
            target.toString()
            LottieLog.trace()
            // A failed rename is only logged. The parsed result is still returned, but the next
            // lookup misses the cache.
            if (!rename) {
                LottieLog.warning("Unable to rename cache file ${tempFile.absolutePath} to ${target.absolutePath}.")
            }
        }
        return result
    }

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
        PreferencesHelper.getInstance().preferences.getBoolean("onboarding_language", false)

    override fun onFailure(request: TrackingRequest, error: RequestError) {
        LogHelper.warn("Request ", request.name, " failed!", null)

        val body = request.body
        if (body != null) {
            val store = holder as TrackingStore
            // Keep the failed events so they can be sent again later
            try {
                val trackingBodyArray = JsonUtils.toObjectList(body)
                for (item in trackingBodyArray) {
                    val obj = item as JSONObject
                    store.preferences.edit().putString(
                        "${obj.getString("event_name")}${obj.getLong("event_timestamp")}",
                        obj.toString()
                    ).apply()
                }
            } catch (e: Exception) {
                TrackingLog.error("cacheEventToTrackingRequestBodyAndSave error $e", null)
            }
        }
    }

    override fun onSuccess(request: TrackingRequest, response: JSONObject?) {}

    /** Sheet callback of a ViewPagerBottomSheetDialog: a sheet dragged to hidden cancels the dialog. */
    override fun onStateChanged(bottomSheet: android.view.View, newState: Int) {
        if (newState == 5) (holder as android.app.Dialog).cancel()
    }

    override fun onSlide(bottomSheet: android.view.View, slideOffset: Float) {}

    @Throws(IOException::class)
    override fun getChannel(): FileChannel {
        val fd = holder as ParcelFileDescriptor
        // A size of -1 means the descriptor is not a regular file, such as a pipe or socket. It is
        // closed here because the caller never gets a stream that would close it.
        if (fd.statSize == -1L) {
            fd.close()
            throw IllegalArgumentException("Not a file: $fd")
        } else {
            // AutoCloseInputStream closes the descriptor when the channel's stream is closed.
            return ParcelFileDescriptor.AutoCloseInputStream(fd).channel
        }
    }

    fun refreshState() {
        val viewModel = holder as LessonViewModel
        // update applies the change atomically, retrying if the state changes meanwhile.
        viewModel.uiState.update { it.copy(selection = viewModel.buildSelection(true)) }
    }

    /**
     * Unit returns without decoding and String returns the raw UTF-8 text. Blank text gives Unit
     * when no type is given and null otherwise, and any parse error also gives null.
     */
    fun deserialize(rawBytes: ByteArray, type: Class<*>?): Any? {
        if (type == Unit::class.java) return Unit
        val text = String(rawBytes, Charsets.UTF_8)
        if (type == String::class.java) return text
        if (text.isBlank()) return if (type == null) Unit else null
        return try {
            val gson = holder as Gson
            gson.e(text, TypeDescriptor<Any>(type ?: Any::class.java))
        } catch (e: Exception) {
            null
        }
    }

    fun setCurrentItem(item: LessonItem) {
        val controller = (holder as LessonViewModel).itemController
        // The previous selection job is cancelled so only the latest selection completes.
        controller.job?.cancel(null)
        controller.job = controller.scope.launch(block = SelectItemBlock(controller, item, null, 2))
    }

    fun updateSelection(translation: Boolean) {
        val controller = holder as ReaderController
        controller.preferences.setFlag(controller.toggleKey, translation)
        // Content is reloaded only when the flag is switched on.
        if (translation) controller.reload()
    }

    override fun onVideoEnd() {
        (holder as VideoAdAdapter).callback.onVideoComplete()
    }

    override fun onVideoMute() {
        (holder as VideoAdAdapter).callback.onVideoMute()
    }

    override fun onVideoPause() {
        (holder as VideoAdAdapter).callback.onVideoPause()
    }

    override fun onVideoPlay() {
        (holder as VideoAdAdapter).callback.onVideoPlay()
    }

    override fun onVideoUnmute() {
        (holder as VideoAdAdapter).callback.onVideoUnmute()
    }
}
