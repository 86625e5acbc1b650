@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lesson4


import app.adapters.RecordAdapter
import app.callbacks3.ValueListener as AudioUrlCallback
import app.auth5.AuthRepository
import billing.IapAckFailure as BillingFailure
import app.registry.ConfigRepository
import contentrepo.MediaRepository
import app.guest.GuestRepository
import app.iap.IapConfigRepository
import logging.LogHelper as AppLog
import app.lesson.model2.LessonHistoryEntity as RecordEntity
import app.lesson.model2.LessonHistoryEntity
import app.auth4.DispatchFunction
import sale.SaleRepository
import app.transactions.TransactionBlock
import app.vocab.notebook2.BelmeRiaRepository2
import app.vocab.notebook2.NotebookSessionRepository
import syrevel.NotebookSession
import syrevel.SessionCompletion
import syrevel.StudyMode

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import android.content.Context
import android.util.Log

import androidx.room.util.performSuspending

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase_Impl
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper


import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Holds two values whose meaning depends on [kind]; each constructor fixes one role.
class MultiRoleHolder(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField var secondary: Any?
) : AcknowledgePurchaseResponseListener, Callback<String> {

    // Library roles that R8 merged into this class are left to their libraries; no app code
    // reaches them: media3's TS PAT reader, chunk track outputs, manifest filtering parser and DRM
    // provisioning manager, gRPC's call-counting stream listener, kotlinx.coroutines' onStart
    // flow, kotlinx.serialization's class-value serializer cache, Glide's decode callbacks,
    // Room's cross-process lock and Lottie's value callback frame info.

    // constructor(code: ShowError.Code), kind 2, moved to app.lesson4.ChartboostShowErrorHolder (only app.ads3.GameCollector, accepted for leave-out, builds it).

    // constructor(androidComponent: AndroidComponent), kind 3, moved to app.lesson4.AndroidComponentLazyHolder (nothing calls it).
    // constructor(repository: SyncRepository, dispatcher: TaskDispatcher) (nothing calls it; app.sync.SyncRepository and
    // app.tasks.TaskDispatcher are in no file and no role reads them): kind 10.

    // constructor(serviceHub: ServiceHub, scheduler: ExpiryScheduler), kind 1, moved to app.lesson4.QuasaLiaExpiryScheduling
    // (nothing calls it).
    /**
     * Keys are lowercased with Locale.ROOT so lookups do not depend on the device locale. Keys
     * differing only in case collapse to one, and the later one wins. secondary is a separate
     * mutable copy.
     */
    constructor(map: Map<String, Int>) : this(21, map.mapKeys { it.key.lowercase(Locale.ROOT) }, null) {
        secondary = (primary as Map<String, Int>).toMutableMap()
    }

    constructor(authRepository: AuthRepository, guestRepository: GuestRepository) : this(22, authRepository, guestRepository)

    constructor(iapConfigRepository: IapConfigRepository, saleRepository: SaleRepository) :
        this(17, iapConfigRepository, saleRepository)

    constructor(mediaRepository: MediaRepository, configRepository: ConfigRepository) :
        this(25, mediaRepository, configRepository)

    /** The notebook session store of a study screen (kind 26): the opened-session cache and the session repository. */
    constructor(sessionCache: BelmeRiaRepository2, sessions: NotebookSessionRepository) : this(26, sessionCache, sessions)

    // constructor(repository: EntryRepository, configRepository: ConfigRepository), kind 24, moved to
    // app.lesson4.EntryNameLookup (nothing calls it).
    constructor(db: AppDatabase_Impl) : this(0, db, RecordAdapter(4))

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val callback = primary as AudioUrlCallback?
        try {
            val body = response.body()
            if (body != null) {
                // Only the text after the first '=' is kept: "id=abc.mp3" gives "abc.mp3". That
                // URL is cached under the key in secondary, while a body without '=' is passed on
                // uncached.
                if (body.contains("=")) {
                    val url = "https://audio.example/audios/" + body.substring(body.indexOf('=') + 1)
                    SpeakTextHelper.urlCache.put(secondary as String, url)
                    callback?.onResult(url)
                    return
                }
                callback?.onResult(body)
                return
            }
            // A null body reports an empty string, the same as onFailure.
            callback?.onResult("")
        } catch (e: Exception) {
        }
    }

    // The CustomSwitchListener role (onSwitchChanged) moved to app.lesson4.SettingsSwitchRoleListener (nothing creates it).
    override fun onFailure(call: Call<String>, t: Throwable) {
        (primary as AudioUrlCallback?)?.onResult("")
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val ok = billingResult.responseCode == BillingClient.BillingResponseCode.OK
        AppLog.log(4, "acknowledgePurchase: responseCode=" + billingResult.responseCode + ", ok=" + ok, "IapBillingDebug")
        val q = if (ok) null else BillingFailure(billingResult.responseCode, billingResult.debugMessage)
        val flag = primary as AtomicBoolean
        // compareAndSet makes sure the continuation is resumed once even if the listener fires
        // again. A null result means OK.
        if (flag.compareAndSet(false, true)) {
            (secondary as CancellableContinuation<BillingFailure?>).resume(q)
        }
    }

    /**
     * Matches ignore case because stored keys were lowercased the same way. A missing tag yields
     * -16777216.
     */
    fun indexOfTag(tag: String): Int {
        val map = secondary as LinkedHashMap<String, Int>
        val key = tag.lowercase(Locale.ROOT)
        val value = map[key]
        return value ?: -16777216
    }

    // lesson_history reads of the DAO role (kind 0: primary is the Room database). The query
    // bodies are the first-commit statement lambdas LessonHistoryQuery (per lesson and unit) and
    // DispatchFunction (kind 19: newest unfinished row of any lesson).

    /** Newest unfinished row of the lesson and unit (LessonHistoryQuery kind 1), or null. */
    suspend fun getHistory(lessonId: String, unitId: Int): LessonHistoryEntity? =
        performSuspending(primary as AppDatabase_Impl, true, false, LessonHistoryQuery(lessonId, unitId, 1)) as LessonHistoryEntity?

    /** Newest completed row of the lesson and unit (LessonHistoryQuery's last kind), or null. */
    suspend fun getLastHistory(lessonId: String, unitId: Int): LessonHistoryEntity? =
        performSuspending(primary as AppDatabase_Impl, true, false, LessonHistoryQuery(lessonId, unitId, 2)) as LessonHistoryEntity?

    /** Number of completed, active rows of the lesson and unit (LessonHistoryQuery kind 0). */
    suspend fun getCompletedCount(lessonId: String, unitId: Int): Int? =
        performSuspending(primary as AppDatabase_Impl, true, false, LessonHistoryQuery(lessonId, unitId, 0)) as Int?

    /** Newest unfinished row of any lesson (DispatchFunction kind 19), or null. */
    suspend fun getLatestHistory(): LessonHistoryEntity? =
        performSuspending(primary as AppDatabase_Impl, true, false, DispatchFunction(19)) as LessonHistoryEntity?

    /** Newest unfinished row among the lesson ids (LessonHistoryIdsQuery kind 0), or null. */
    suspend fun getIncompleteHistory(lessonIds: List<String>): LessonHistoryEntity? =
        performSuspending(primary as AppDatabase_Impl, true, false, LessonHistoryIdsQuery(lessonIds, 0)) as LessonHistoryEntity?

    /** Newest active row among the lesson ids (LessonHistoryIdsQuery kind 1), or null. */
    suspend fun getActiveHistory(lessonIds: List<String>): LessonHistoryEntity? =
        performSuspending(primary as AppDatabase_Impl, true, false, LessonHistoryIdsQuery(lessonIds, 1)) as LessonHistoryEntity?

    /** Writes a synced record (insert, or replace the row with the same historyId); returns the row id. */
    suspend fun insertItemHistory(entity: LessonHistoryEntity): Any? =
        performSuspending(primary as AppDatabase_Impl, false, true, TransactionBlock(7, this, entity))

    suspend fun runInTransaction(item: Any?): Any? {
        val entity = item as RecordEntity
        val db = primary as AppDatabase_Impl
        return performSuspending(db, false, true, TransactionBlock(7, this, entity))
    }

    override fun toString(): String = when (kind) {
        // kind 2 moved to app.lesson4.ChartboostShowErrorHolder (only app.ads3.GameCollector, accepted for leave-out, builds it).
        else -> super.toString()
    }

    /** The opened session [sessionId] names (kind 26), from the session cache; fails when it is not there. */
    fun findSession(sessionId: String?): Result<NotebookSession> =
        (primary as BelmeRiaRepository2).findSession(sessionId)

    /**
     * Completes [session] on the server under [requestId] (kind 26). The quiz and speaking sessions
     * completed here are no game modes, so an already completed session is not accepted.
     */
    suspend fun completeSession(session: NotebookSession, requestId: String): Result<SessionCompletion> =
        (secondary as NotebookSessionRepository).completeSession(requestId, StudyMode.QUIZ, session)

    // scheduleQuasaLia moved to app.lesson4.QuasaLiaExpiryScheduling (nothing calls it).
    // checkEligibility moved to app.lesson4.PromptEligibilityCheck (nothing calls it).
    /**
     * Without a current guest, access is granted. With a guest, the user must be logged in and the
     * guest must be allowed.
     */
    suspend fun checkGuestAccess(): Boolean {
        val d = secondary as GuestRepository
        if (d.localStore.currentGuest() == null) return true
        val authRepository = primary as AuthRepository
        if (!authRepository.isSignedIn) return false
        return d.isGuestAllowed()
    }

    // lookupByName moved to app.lesson4.EntryNameLookup (nothing calls it).
    companion object {
        @JvmStatic
        fun acquireCrossProcessLock(context: Context): MultiRoleHolder? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            var error: Throwable? = null
            try {
                val file = File(context.getFilesDir(), "generatefid.lock")
                channel = RandomAccessFile(file, "rw").getChannel()
                lock = channel.lock()
                return MultiRoleHolder(19, channel, lock)
            } catch (e: IOException) {
                error = e
            } catch (e: Error) {
                error = e
            } catch (e: OverlappingFileLockException) {
                error = e
            }
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", error)
            if (lock != null) {
                try {
                    lock.release()
                } catch (e: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (e: IOException) {
                }
            }
            return null
        }
    }
}
