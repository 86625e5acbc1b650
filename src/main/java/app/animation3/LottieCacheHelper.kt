package app.animation3

import com.airbnb.lottie.network.FileExtension
import android.os.Handler
import androidx.media3.common.util.Log
import app.adcallback.InterstitialCallback
import app.ads2.InterstitialAdapter
import app.ads2.YandexInterstitial
import app.adsession.AdSession
import app.callback.SuccessListener
import app.chatdata.ChatRepositoryImpl
import app.chatquery.ConversationQuery
import app.course.CourseRepository
import app.crashreport.BaseCrashReport
import app.ui.nav.AppSettings
import app.dispatch.TaskDispatcher
import app.entries.EntryRepository
import app.entrydata.EntryEntity
import app.entryfilter.EntryFilter
import app.entryquery.EntryQueryBlock
import app.flow3.ChatRepository
import app.ads2.InterstitialHandler
import app.io.ChannelSource
import app.media.AudioRenderer
import app.media.DispatchTask
import app.net.HttpCall
import app.net.HttpCallback
import app.coroutine.state.HttpResponse
import app.observe.ObserverBlock
import app.playback.PlaybackCondition
import app.profile.ProfileRepository
import profile.ProfileResult
import profile.ProfileSuccess
import app.profiledata.ProfileRepositoryImpl
import app.queryflow.QueryFlow
import app.storage.KeyValueStore
import app.user.UserRepository
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase_Impl
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.BlockFlow
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.channels.FileChannel
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.withContext
import localization.PluralText
import localization.ResourceText

/**
 * Each method casts holder to the type it needs, so calling a method on an instance built around a
 * different holder throws ClassCastException.
 */
class LottieCacheHelper : SuccessContinuation<Any?, Void?>, InterstitialAdEventListener, SuccessListener,
    ChannelSource, HttpCallback {

    var holder: Any? = null

    constructor(holder: Any?) {
        this.holder = holder
    }

    constructor(repository: UserRepository) {
        holder = repository
    }

    constructor(repository: PlaybackCondition) {
        holder = repository
    }

    constructor(repository: ChatRepository) {
        holder = repository
    }

    constructor(repository: CourseRepository) {
        holder = repository
    }

    constructor(profileRepository: ProfileRepository) {
        holder = profileRepository
    }

    constructor()

    fun getCacheDirectory(): File {
        // Use Android's cache directory
        val context = (holder as DatabaseWrapper).context
        val file = File(context.cacheDir, "lottie_network_cache")

        // In case for some reason a file with this name already exists, delete it so we can create a directory
        if (file.isFile) {
            // The result of delete is ignored; if it fails, mkdirs fails too and the returned path
            // is not a directory.
            file.delete()
        }

        // Create the cache directory if it doesn't exist
        if (!file.exists()) {
            file.mkdirs()
        }

        return file
    }

    /**
     * The formats are tried in a fixed order and the first existing file wins. If a key has both a
     * JSON and a ZIP entry, JSON is returned.
     */
    fun findCachedFile(cacheKey: String): File? {
        // First try JSON
        var file = File(getCacheDirectory(), buildCacheFileName(cacheKey, FileExtension.JSON, false))
        if (file.exists()) {
            return file
        }

        // Then try ZIP
        file = File(getCacheDirectory(), buildCacheFileName(cacheKey, FileExtension.ZIP, false))
        if (file.exists()) {
            return file
        }

        // Then try GZIP
        file = File(getCacheDirectory(), buildCacheFileName(cacheKey, FileExtension.GZIP, false))
        if (file.exists()) {
            return file
        }

        return null
    }

    @Throws(IOException::class)
    fun writeToCache(cacheKey: String, inputStream: InputStream, format: FileExtension): File {
        // Data is written under the temp name, so findCachedFile never returns a partly written
        // file.
        val fileName = buildCacheFileName(cacheKey, format, true)
        val file = File(getCacheDirectory(), fileName)
        inputStream.use { input ->
            FileOutputStream(file).use { outputStream -> input.copyTo(outputStream) }
        }
        return file
    }

    /**
     * Both callbacks resume the same continuation, so only one of them may fire per call.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        @Suppress("UNCHECKED_CAST")
        (holder as CancellableContinuation<HttpResponse>).resumeWith(Result.success(response))
    }

    override fun onFailure(call: HttpCall, error: Throwable) {
        @Suppress("UNCHECKED_CAST")
        (holder as CancellableContinuation<HttpResponse>).resumeWith(Result.failure(error))
    }

    @Throws(FileNotFoundException::class)
    override fun getChannel(): FileChannel {
        return FileInputStream(holder as File).channel
    }

    suspend fun updatePasswordMode(
        currentPassword: String,
        newPassword: String,
        token: String,
        flag: Boolean
    ): ProfileResult {
        val repository = holder as ProfileRepositoryImpl
        val result = repository.updatePassword(currentPassword.trim(), newPassword.trim(), token, flag)
        if (result is ProfileSuccess) {
            // putValue takes the value first and the key second. The mode is stored only when the
            // update succeeds.
            repository.preferences.store.putValue("CHANGE", "profile_password_mode")
        }
        return result
    }

    override fun then(settingsResult: Any?): Task<Void?> {
        val settings = settingsResult as AppSettings?
        val dispatcher = holder as TaskDispatcher
        // Null settings complete the task without sending anything, so cached reports stay queued.
        if (settings == null) {
            android.util.Log.w(
                "FirebaseCrashlytics",
                "Received null app settings at app startup. Cannot send cached reports",
                null
            )
            return Tasks.forResult(null)
        }
        val crashReport = dispatcher.delegate as BaseCrashReport
        BaseCrashReport.prepareReports(crashReport)
        crashReport.reporter.sendReports(null, crashReport.workers.executor)
        // trySetResult does not throw if the result was already set.
        crashReport.reportsHandled.trySetResult(null)
        return Tasks.forResult(null)
    }

    override fun onAdShown() {
        val interstitial = holder as YandexInterstitial
        interstitial.listener?.onShown()
        // The ad is cleared once shown, so the same instance cannot be shown twice.
        interstitial.ad = null
    }

    override fun onAdDismissed() {
        val interstitial = holder as YandexInterstitial
        interstitial.showing = false
        val listener: InterstitialCallback? = interstitial.listener
        if (listener != null) {
            ((listener.adapter as InterstitialAdapter).session as AdSession).onAdClosed()
        }
        // The callback is taken and cleared before it runs, so it fires at most once across
        // dismiss and show-failure.
        val block = interstitial.onDismissed
        interstitial.onDismissed = null
        block?.invoke()
    }

    override fun onAdFailedToShow(error: AdError) {
        val interstitial = holder as YandexInterstitial
        interstitial.showing = false
        interstitial.listener?.onShowFailed()
        val block = interstitial.onDismissed
        interstitial.onDismissed = null
        block?.invoke()
    }

    override fun onAdClicked() {
        val listener = (holder as YandexInterstitial).listener
        if (listener != null) {
            val session = (listener.adapter as InterstitialAdapter).session as AdSession
            // Report the click only once per session
            if (!session.clickReported) {
                val info = session.adInfo
                if (info != null) {
                    session.controller.tracker.trackClick(info.id)
                }
                // The flag is set even when adInfo is null, so a later click with info is not
                // tracked.
                session.clickReported = true
            }
        }
    }

    override fun onAdImpression(impressionData: ImpressionData?) {}

    override fun onSuccess() {
        (holder as InterstitialHandler).current = null
    }

    suspend fun fetchCount(key: Int, type: String): Int {
        val repository = holder as EntryRepository
        val filter = EntryFilter(key, 0)
        val response = withContext(repository.dispatcher, EntryQueryBlock(repository, type, filter, null))
        return (response as EntryEntity).count
    }

    fun stopTrackedStreams() {
        val player = (holder as PlaybackCondition).player
        // Stopping and clearing happen under the list's lock, so no stream ID added concurrently
        // is cleared without being stopped.
        synchronized(player.streamIds) {
            val owner = player.owner
            for (streamId in player.streamIds) {
                owner.soundPool().stop(streamId)
            }
            player.streamIds.clear()
        }
    }

    fun createConversationsFlow(): AppPreferences {
        val database = (holder as ChatRepositoryImpl).local.provider.database as AppDatabase_Impl
        val tables = arrayOf("lanmelix_conversations")
        val query = ConversationQuery(4)
        val tracker = database.invalidationTracker()
        val requestedTables = tables.copyOf()
        val observer = tracker.observer
        // Views are expanded to the tables they are built on
        val resolved = buildSet {
            for (table in requestedTables) {
                val viewTables = observer.viewTables[table.lowercase(Locale.ROOT)]
                if (viewTables != null) {
                    addAll(viewTables)
                } else {
                    add(table)
                }
            }
        }.toTypedArray()
        val ids = IntArray(resolved.size) { index ->
            val table = resolved[index]
            // An unknown table name fails here, before any observer is registered.
            observer.tableIdLookup[table.lowercase(Locale.ROOT)]
                ?: throw IllegalArgumentException("There is no table with name $table")
        }
        val (resolvedTableNames, tableIds) = Pair(resolved, ids)
        val block = ObserverBlock(observer, tableIds, resolvedTableNames, null, 28)
        // conflate keeps only the latest change signal, so a slow collector re-queries once rather
        // than once per write.
        val changes = BlockFlow(block).conflate()
        return AppPreferences(QueryFlow(changes, database, query))
    }

    fun onSinkError(exception: Exception) {
        Log.e("MediaCodecAudioRenderer", "Audio sink error", exception)
        val dispatcher = (holder as AudioRenderer).eventDispatcher
        val handler = dispatcher.handler as Handler?
        if (handler != null) handler.post(DispatchTask(dispatcher, exception, 8))
    }

    fun getApiUsageCount(profileId: Long): Int {
        // A missing, malformed or other-profile value all count as 0.
        val raw = (holder as KeyValueStore).getValue("api_proxy_usage") as? String ?: return 0
        // Stored as "<id>:<count>"
        val parts = raw.split(':')
        if (parts.size != 2) return 0
        val id = parts[0].toLongOrNull() ?: return 0
        return if (id == profileId) parts[1].toIntOrNull() ?: 0 else 0
    }

    fun incrementApiUsage(profileId: Long) {
        val store = holder as KeyValueStore
        // The counter holds one profile only. With "7:3" stored, incrementing 7 gives "7:4", but
        // incrementing 8 gives "8:1".
        store.putValue("$profileId:${getApiUsageCount(profileId) + 1}", "api_proxy_usage")
    }

    fun createRangeSpec(min: Int, max: Int): PluralText = PluralText(min, max, listOf(max.toString()))

    fun createSizeSpec(width: Int, height: Int): ResourceText =
        ResourceText(2131955017, listOf(width.toString(), height.toString()))

    companion object {
        fun buildCacheFileName(url: String, format: FileExtension, temp: Boolean): String {
            val str = "lottie_cache_"
            // Temp names end in ".temp" plus the extension. The parser strips ".temp" after a
            // successful parse to publish the file.
            val ext = if (temp) ".temp${format.extension}" else format.extension
            // Removing every non-word character means distinct URLs can map to the same name;
            // "a/b" and "ab" both become "ab".
            val sanitized = url.replace(Regex("\\W+"), "")
            // The length limit keeps the name short enough for a file name. With a 5-character
            // extension, up to 237 sanitized characters are kept as they are; anything longer is
            // hashed.
            if (sanitized.length <= 242 - ext.length) return "$str$sanitized$ext"
            // Too long for a file name: use the MD5 hex digest instead
            val hex = try {
                val md = MessageDigest.getInstance("MD5").digest(sanitized.toByteArray())
                StringBuilder().apply { for (b in md) append(String.format("%02x", b)) }.toString()
            } catch (e: NoSuchAlgorithmException) {
                sanitized.substring(0, 242 - ext.length)
            }
            return "$str$hex$ext"
        }

        fun clampedRatio(part: Int, total: Int): Float =
            if (total <= 0) 0f else (part.toFloat() / total).coerceIn(0f, 1f)
    }
}
