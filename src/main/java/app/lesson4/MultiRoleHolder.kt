@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lesson4


import app.adapters.RecordAdapter
import app.quasalia.ExpiryScheduler
import app.callbacks3.ValueListener as AudioUrlCallback
import app.auth5.AuthRepository
import billing.IapAckFailure as BillingFailure
import app.billing.SubscriptionTier
import app.common.HostRef
import app.components.AndroidComponent
import app.core.ServiceHub
import app.registry.ConfigRepository
import app.data.EntryRepository
import app.data.MediaRepository
import app.eligibility.PromptGate
import app.factories.DeferredFactory
import app.guest.GuestRepository
import app.iap.IapConfigRepository
import logging.LogHelper as AppLog
import app.mapping.EntryMapper
import app.model.CachedEntry
import app.model.EntryNotFound
import app.quasalia.ExpiryPushType
import app.quasalia.ExpiryRules
import app.quasalia.QuasaLiaNotificationPlan
import app.platinum.expiry.PlatinumStatusRules
import app.prompts.PromptKind
import app.lesson.model2.LessonHistoryEntity as RecordEntity
import app.lesson.model2.LessonHistoryEntity
import app.auth4.DispatchFunction
import sale.SaleRepository
import app.settings.SettingItem
import app.settings.datasource.SettingsLocalDataSource
import app.settings.repository.SettingsRepositoryImpl
import app.settings2.SettingsBottomSheet
import app.settings.viewmodel.ThemeSaveTask
import app.sync.SyncRepository
import app.tasks.TaskDispatcher
import app.transactions.TransactionBlock
import app.ui.switchlistener.CustomSwitchListener

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.util.Log

import androidx.lifecycle.viewModelScope
import androidx.room.util.performSuspending

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import app.error.ShowError
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase_Impl
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper


import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Holds two values whose meaning depends on [kind]; each constructor fixes one role.
class MultiRoleHolder(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField var secondary: Any?
) : CustomSwitchListener, AcknowledgePurchaseResponseListener, Callback<String> {

    // Library roles that R8 merged into this class are left to their libraries; no app code
    // reaches them: media3's TS PAT reader, chunk track outputs, manifest filtering parser and DRM
    // provisioning manager, gRPC's call-counting stream listener, kotlinx.coroutines' onStart
    // flow, kotlinx.serialization's class-value serializer cache, Glide's decode callbacks,
    // Room's cross-process lock and Lottie's value callback frame info.

    constructor(code: ShowError.Code) : this(2, code, null)

    constructor(androidComponent: AndroidComponent) : this(3, androidComponent, null) {
        // lazy defers the factory until first access.
        secondary = lazy(DeferredFactory(this, 7))
    }

    constructor(repository: SyncRepository, dispatcher: TaskDispatcher) : this(10, repository, dispatcher)

    constructor(serviceHub: ServiceHub, scheduler: ExpiryScheduler) : this(1, serviceHub, scheduler)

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

    constructor(repository: EntryRepository, configRepository: ConfigRepository) : this(24, repository, configRepository)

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

    /**
     * A null type or a missing host does nothing. Case 3 stores 1 or 0, applies the theme, then
     * saves asynchronously. Case 9 stores the sound flag.
     */
    override fun onSwitchChanged(cs: CustomSwitch, checked: Boolean) {
        val f = (primary as SettingItem).type
        if (f != null) {
            val d = secondary as HostRef? ?: return
            val sheet = d.host as SettingsBottomSheet
            when (f.ordinal) {
                3 -> {
                    val viewModel = sheet.viewModel
                    ((viewModel.themeUseCase.repository as SettingsRepositoryImpl).dataSource as SettingsLocalDataSource)
                        .preferences.putInt(if (checked) 1 else 0, "themeValue")
                    viewModel.applyTheme()
                    viewModel.viewModelScope.launch(block = ThemeSaveTask(viewModel, null, 0))
                }
                9 -> {
                    ((sheet.viewModel.soundUseCase.repository as SettingsRepositoryImpl).dataSource as SettingsLocalDataSource)
                        .preferences.putBoolean(checked, "sound_effect")
                }
            }
        }
    }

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
        2 -> "Chartboost ShowError: " + (primary as ShowError.Code).name + " with exception " + (secondary as Exception?)
        else -> super.toString()
    }

    /**
     * A plan is built only when an anchor exists, the status is active and the tier is not
     * PLATINUM. Otherwise every type lands in toCancel, so all alarms are cleared.
     */
    suspend fun scheduleQuasaLia(now: Long, zone: TimeZone): QuasaLiaNotificationPlan {
        val d = secondary as ExpiryScheduler
        val input = (primary as ServiceHub).loadExpiryInput(now, zone)
        val types = ExpiryPushType.entries
        val anchor = input.state?.anchor
        val plan = if (anchor != null && PlatinumStatusRules.isActive(input.status) &&
            input.tier != SubscriptionTier.PLATINUM
        ) {
            val toSchedule = LinkedHashMap<ExpiryPushType, Long>()
            val pending = LinkedHashSet<ExpiryPushType>()
            for (type in types) {
                if (ExpiryRules.isApplicable(type, input)) {
                    val triggerTime = ExpiryRules.triggerTimeFor(type, anchor, input.referenceTime)
                    // A future trigger is scheduled. A past trigger that is still pending is left
                    // alone: it is neither rescheduled nor cancelled.
                    if (triggerTime > input.nowMillis) {
                        toSchedule[type] = triggerTime
                        continue
                    }
                    if (ExpiryRules.isStillPending(type, anchor, input)) {
                        pending.add(type)
                    }
                }
            }
            // Types neither scheduled nor still pending get their alarms cancelled.
            val toCancel = LinkedHashSet<ExpiryPushType>()
            for (type in types) {
                if (!toSchedule.containsKey(type) && !pending.contains(type)) {
                    toCancel.add(type)
                }
            }
            QuasaLiaNotificationPlan(toSchedule, toCancel)
        } else {
            QuasaLiaNotificationPlan(emptyMap(), types.toSet())
        }
        // Cancels run before schedules, and each cancel sits inside runCatching, so one failing
        // type does not stop the rest.
        for (type in plan.toCancel) {
            val context = d.context
            runCatching {
                val manager = context.getSystemService("alarm") as? AlarmManager
                if (manager != null) {
                    // Cancel and schedule must build the same request code for a type, or the
                    // cancel would not match the alarm set earlier.
                    val requestCode = type.ordinal + 121220
                    val broadcast = PendingIntent.getBroadcast(
                        context, requestCode, d.buildIntent(type, requestCode, false), 201326592
                    )
                    manager.cancel(broadcast)
                }
            }
        }
        for (entry in plan.toSchedule.entries) {
            val n2 = entry.key
            // The delay is measured from `now` and then added to the current wall clock. For
            // example, a trigger 3,600,000 ms after `now` fires an hour from this call; an overdue
            // trigger is clamped to 0 and fires at once.
            var targetTime = entry.value - now
            if (targetTime < 0) targetTime = 0
            val a = d.context
            val systemService = a.getSystemService("alarm")
            val manager = systemService as? AlarmManager ?: continue
            val triggerAt = System.currentTimeMillis() + (if (targetTime < 0) 0 else targetTime)
            // Each notification type owns its own request code.
            val requestCode = n2.ordinal + 121220
            val pendingIntent = PendingIntent.getBroadcast(a, requestCode, d.buildIntent(n2, requestCode, false), 201326592)
            try {
                // On API 31+ without exact-alarm permission, an inexact 600,000 ms window is used
                // instead.
                if (Build.VERSION.SDK_INT >= 31 && !manager.canScheduleExactAlarms()) {
                    manager.setWindow(0, triggerAt, 600000L, pendingIntent)
                } else {
                    manager.setExactAndAllowWhileIdle(0, triggerAt, pendingIntent)
                }
            } catch (e: SecurityException) {
                val failure = runCatching { manager.setWindow(0, triggerAt, 600000L, pendingIntent) }.exceptionOrNull()
                if (failure != null) {
                    AppLog.log(4, "QuasaLiaNotify: đặt ${n2.name} thất bại - ${failure.message}", "QuasaLiaNotify")
                }
            } catch (e: Exception) {
                AppLog.log(4, "QuasaLiaNotify: đặt ${n2.name} thất bại - ${e.message}", "QuasaLiaNotify")
            }
        }
        return plan
    }

    /**
     * Any failed check returns false; only mode exactly 1 with an enabled gate reaches
     * recordPrompt.
     */
    suspend fun checkEligibility(mode: Int?, suppressed: Boolean, timestamp: Long): Any? {
        if (suppressed) return false
        if (mode == null || mode != 1) return false
        val gate = primary as PromptGate
        val enabled = gate.isEnabled(PromptKind.STANDARD)
        if (!enabled) return false
        val d = secondary as ServiceHub
        return d.recordPrompt(PromptKind.STANDARD, timestamp)
    }

    /**
     * Without a current guest, access is granted. With a guest, the user must be logged in and the
     * guest must be allowed.
     */
    suspend fun checkGuestAccess(): Boolean {
        val d = secondary as GuestRepository
        if (d.localStore.currentGuest() == null) return true
        val authRepository = primary as AuthRepository
        if (!authRepository.isLoggedIn) return false
        return d.isGuestAllowed
    }

    /**
     * A null or blank name fails with EntryNotFound. The name is trimmed before building the key,
     * and the cache is read under its lock.
     */
    fun lookupByName(name: String?): Result<Any?> {
        if (name != null) {
            val trimmed = name.trim().toString()
            if (trimmed.isNotEmpty()) {
                val c = primary as EntryRepository
                val entry = synchronized(c.lock) {
                    c.entries[EntryRepository.buildKey(c.keyProvider.invoke() as String, trimmed)] as CachedEntry?
                }
                if (entry == null) return Result.failure(EntryNotFound)
                return EntryMapper.map(entry, (secondary as ConfigRepository).config.options)
            }
        }
        return Result.failure(EntryNotFound)
    }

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
