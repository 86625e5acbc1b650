@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lesson4

import Gn.A0_2
import Gn.q0_2

import app.adapters.RecordAdapter
import app.quasalia.ExpiryScheduler
import app.audio.AudioUrlCallback
import app.auth5.AuthRepository
import app.billing.BillingFailure
import app.billing.SubscriptionTier
import app.common.HostRef
import app.components.AndroidComponent
import app.core.ServiceHub
import app.core.StreamDecorator
import app.registry.ConfigRepository
import app.data.EntryRepository
import app.data.MediaRepository
import app.eligibility.PromptGate
import app.factories.DeferredFactory
import app.guest.GuestRepository
import app.iap.IapConfigRepository
import app.logging.AppLog
import app.mapping.EntryMapper
import app.model.CachedEntry
import app.model.EntryNotFound
import app.quasalia.ExpiryPushType
import app.quasalia.ExpiryRules
import app.quasalia.QuasaLiaNotificationPlan
import app.platinum.expiry.PlatinumStatusRules
import app.prompts.PromptKind
import app.records.RecordEntity
import sale.SaleRepository
import app.settings.SettingItem
import app.settings.datasource.SettingsLocalDataSource
import app.settings.repository.SettingsRepositoryImpl
import app.settings2.SettingsBottomSheet
import app.settings.viewmodel.ThemeSaveTask
import app.surface.SurfaceHandle
import app.sync.SyncRepository
import app.tasks.TaskDispatcher
import app.transactions.TransactionBlock
import app.util3.Viewport
import app.ui.switchlistener.CustomSwitchListener

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.lang.ref.SoftReference
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.util.Log

import androidx.lifecycle.viewModelScope
import androidx.media3.common.StreamKey
import androidx.media3.common.util.ParsableBitArray
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.drm.DefaultDrmSession
import androidx.media3.exoplayer.offline.FilterableManifest
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.SampleQueue
import androidx.media3.exoplayer.upstream.ParsingLoadable
import androidx.media3.extractor.DiscardingTrackOutput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.ts.SectionPayloadReader
import androidx.media3.extractor.ts.SectionReader
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.extractor.ts.TsPayloadReader
import androidx.room.util.performSuspending

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.util.ExceptionPassthroughInputStream
import app.error.ShowError
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase_Impl
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch
import com.belmevex.heyjapan.new_jlpt.utils.AudioUrlCache
import com.google.common.base.MoreObjects
import com.google.common.collect.ImmutableList

import io.grpc.Metadata
import app.fetch.Status
import io.grpc.internal.ClientStreamListener
import io.grpc.internal.StreamListener

import kotlin.coroutines.resume
import kotlin.reflect.KClass

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.CacheEntry
import kotlinx.serialization.internal.ClassValueReferences
import kotlinx.serialization.internal.SerializerCache

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Holds two values whose meaning depends on [kind]; each constructor fixes one role.
class MultiRoleHolder(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField var secondary: Any?
) : SectionPayloadReader, ClientStreamListener, CustomSwitchListener, ParsingLoadable.Parser<Any>,
    AcknowledgePurchaseResponseListener, Callback<String>, Flow<Any?>, Downsampler.DecodeCallbacks,
    SerializerCache<Any?> {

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

    /**
     * The delegate goes in primary and the stream in secondary, the reverse of the parameter
     * order.
     */
    constructor(stream: StreamDecorator, delegate: ClientStreamListener) : this(5, delegate, stream)

    constructor(surface: SurfaceHandle) : this(11, Viewport(0), surface)

    constructor(db: AppDatabase_Impl) : this(0, db, RecordAdapter(4))

    constructor(compute: (KClass<*>) -> KSerializer<*>?) : this(20, compute, ClassValueReferences<CacheEntry<Any?>>())

    constructor(action: suspend FlowCollector<Any?>.() -> Unit, upstream: Flow<Any?>) : this(16, action, upstream)

    /**
     * The 4-byte scratch buffer holds exactly one program entry.
     */
    constructor(tsExtractor: TsExtractor) : this(4, ParsableBitArray(ByteArray(4)), tsExtractor)

    /**
     * Kind 11 gets a Viewport; every other kind gets an empty set, as addPending and
     * failAllListeners expect.
     */
    constructor(kind: Int) : this(kind, if (kind == 11) Viewport(0) else HashSet<Any?>(), null)

    /**
     * Every session joins the pending set, but only the first one, when nothing is in flight,
     * starts a provisioning request. Later sessions wait on that one request.
     */
    fun addPending(session: DefaultDrmSession) {
        (primary as HashSet<DefaultDrmSession>).add(session)
        if (secondary as DefaultDrmSession? != null) {
            return
        }
        secondary = session
        session.currentProvisionRequest = session.mediaDrm.provisionRequest
        val handler: Handler = Util.castNonNull(session.requestHandler)
        val request = session.currentProvisionRequest!!
        handler.obtainMessage(
            1,
            DefaultDrmSession.RequestTask(LoadEventInfo.getNewId(), true, SystemClock.elapsedRealtime(), request)
        ).sendToTarget()
    }

    /**
     * The lock is released before its channel is closed. An IOException is logged and swallowed,
     * so callers never see it.
     */
    fun releaseLock() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            android.util.Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * The type and queue arrays are parallel, and the first matching type wins. An unmatched type
     * gets a discarding output, so its samples are dropped.
     */
    fun getTrackOutput(trackType: Int): TrackOutput {
        val trackTypes = primary as IntArray
        for (i in trackTypes.indices) {
            if (trackType == trackTypes[i]) return (secondary as Array<SampleQueue>)[i]
        }
        androidx.media3.common.util.Log.e("BaseMediaChunkOutput", "Unmatched track of type: $trackType")
        return DiscardingTrackOutput()
    }

    /**
     * Each program entry is 4 bytes: a 16-bit program number, 3 reserved bits and a 13-bit PID.
     * For example, 12 remaining bytes give 3 entries.
     */
    override fun consume(array: ParsableByteArray) {
        val tsExtractor = secondary as TsExtractor
        val sparseArray = tsExtractor.tsPayloadReaders
        val scratch = primary as ParsableBitArray
        // Only a program association section (table id 0) with the section syntax indicator set is read.
        if (array.readUnsignedByte() == 0 && (array.readUnsignedByte() and 0x80) != 0) {
            // Skips the rest of the header after the table id and the syntax-indicator byte.
            array.skipBytes(6)
            val entriesCount = array.bytesLeft() / 4
            for (i in 0 until entriesCount) {
                array.readBytes(scratch, 4)
                val programNumber = scratch.readBits(16)
                scratch.skipBits(3)
                // Program number 0 carries no PMT, so its PID is skipped.
                if (programNumber == 0) {
                    scratch.skipBits(13)
                } else {
                    val pid = scratch.readBits(13)
                    // A PID that already has a reader is not registered again, and remainingPmts
                    // counts only new ones.
                    if (sparseArray.get(pid) == null) {
                        sparseArray.put(pid, SectionReader(tsExtractor.PmtReader(pid)))
                        tsExtractor.remainingPmts++
                    }
                }
            }
            // Outside mode 2, the reader for PID 0 is removed after one association section.
            if (tsExtractor.mode != 2) {
                sparseArray.remove(0)
            }
        }
    }

    override fun init(
        adjuster: TimestampAdjuster,
        output: ExtractorOutput,
        idGenerator: TsPayloadReader.TrackIdGenerator
    ) {}

    /**
     * Success or failure is counted before the delegate sees the close.
     */
    override fun closed(status: Status, rpcProgress: ClientStreamListener.RpcProgress, trailers: Metadata) {
        val callTracer = ((secondary as StreamDecorator).transport as q0_2).b
        if (status.isOk) {
            (callTracer.succeededCalls as A0_2).c()
        } else {
            (callTracer.failedCalls as A0_2).c()
        }
        (primary as ClientStreamListener).closed(status, rpcProgress, trailers)
    }

    /**
     * The action runs first against a SafeCollector, which is always released even if the action
     * throws. The upstream is collected, with the raw collector, only after the action returns
     * normally.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val safeCollector = SafeCollector(collector, currentCoroutineContext())
        try {
            (primary as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
        (secondary as Flow<Any?>).collect(collector)
    }

    override fun messagesAvailable(producer: StreamListener.MessageProducer) {
        (primary as ClientStreamListener).messagesAvailable(producer)
    }

    /**
     * The manifest is filtered only when stream keys are given; a null or empty list returns the
     * full manifest.
     */
    @Throws(IOException::class)
    override fun parse(uri: Uri, inputStream: InputStream): Any {
        val a = (primary as ParsingLoadable.Parser<*>).parse(uri, inputStream) as FilterableManifest<*>
        val list = secondary as List<StreamKey>?
        if (!list.isNullOrEmpty()) return a.copy(list) as FilterableManifest<*>
        return a
    }

    /**
     * This uses double-checked locking on the per-class reference. The soft reference can be
     * cleared by the GC, after which the serializer is computed again under the lock.
     */
    override fun get(key: KClass<Any>): KSerializer<Any?>? {
        val reference = (secondary as ClassValueReferences<CacheEntry<Any?>>).get(key.java)
        var entry = reference.reference.get()
        if (entry == null) {
            synchronized(reference) {
                entry = reference.reference.get()
                if (entry == null) {
                    // A null serializer is still wrapped in a non-null entry, so a class with none
                    // is not recomputed while the entry lives.
                    entry = CacheEntry((primary as (KClass<*>) -> KSerializer<Any?>?).invoke(key))
                    reference.reference = SoftReference(entry)
                }
            }
        }
        return entry!!.serializer
    }

    override fun onReady() {
        (primary as ClientStreamListener).onReady()
    }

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
                    AudioUrlCache.urls.put(secondary as String, url)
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

    override fun headersRead(headers: Metadata) {
        (primary as ClientStreamListener).headersRead(headers)
    }

    /**
     * When the stream recorded an error, the decoded bitmap goes back to the pool before
     * rethrowing so it is not leaked.
     */
    override fun onDecodeComplete(bitmapPool: BitmapPool, downsampled: Bitmap?) {
        val c = (secondary as ExceptionPassthroughInputStream).exception
        if (c != null) {
            if (downsampled != null) bitmapPool.put(downsampled)
            throw c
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

    override fun onObtainBounds() {
        (primary as RecyclableBufferedInputStream).fixMarkLimit()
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

    fun prepareSurface(v: Viewport): Any? {
        return secondary as SurfaceHandle
    }

    fun configureAndRun(
        x: Float,
        y: Float,
        content: Any?,
        anchor: Any?,
        width: Float,
        height: Float,
        scale: Float
    ): Any? {
        val viewport = primary as Viewport
        viewport.x = x
        viewport.y = y
        viewport.content = content
        viewport.anchor = anchor
        viewport.width = width
        viewport.height = height
        viewport.scale = scale
        return prepareSurface(viewport)
    }

    suspend fun runInTransaction(item: Any?): Any? {
        val entity = item as RecordEntity
        val db = primary as AppDatabase_Impl
        return performSuspending(db, false, true, TransactionBlock(7, this, entity))
    }

    override fun toString(): String = when (kind) {
        2 -> "Chartboost ShowError: " + (primary as ShowError.Code).name + " with exception " + (secondary as Exception?)
        5 -> {
            val helper = MoreObjects.toStringHelper(this)
            helper.add("delegate", primary as ClientStreamListener)
            helper.toString()
        }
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
                    AppLog.report(4, "QuasaLiaNotify: đặt ${n2.name} thất bại - ${failure.message}", "QuasaLiaNotify")
                }
            } catch (e: Exception) {
                AppLog.report(4, "QuasaLiaNotify: đặt ${n2.name} thất bại - ${e.message}", "QuasaLiaNotify")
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

    /**
     * Clearing secondary lets the next addPending start a fresh request. Errors are sent to a copy
     * made before clearing, so callbacks that touch the set do not disturb this loop.
     */
    fun failAllListeners(e: Exception, fromMediaDrm: Boolean) {
        secondary = null
        val sessions = primary as HashSet<DefaultDrmSession>
        val snapshot = ImmutableList.copyOf(sessions)
        sessions.clear()
        for (session in snapshot) {
            session.onError(e, if (fromMediaDrm) 1 else 3)
        }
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
