package app.dispatch

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.database.Cursor
import android.graphics.Rect
import android.media.AudioFormat
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Looper
import android.util.Log
import android.view.Choreographer
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.W_2
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.audio.AudioManagerCompat
import androidx.media3.common.util.Util
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.WorkDatabase_Impl
import appmode.ModeStore
import billing.BillingRepository
import billingdata.DefaultBillingRepository
import clock.SystemNow
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import coupon.CouponDefinition
import coupon.CouponRedemption
import Fn.d0
import Fn.r0_2
import Fn.s0_2
import gate.GateId
import grant.PackageGrant
import Gn.D0_2
import Gn.I1_2
import Gn.L1_2
import Gn.M1
import Gn.g0_2
import Gn.v_2
import Gn.w_2
import logging.LevelLog
import logging.TaggedLog
import network.ConnectivityMonitor
import notification.NotificationHelper
import org.json.JSONException
import redeem.RedeemGrant
import redeem.RedeemResult
import repository.SessionRepository
import repository.StatusRepository
import sale.SaleRepository
import saledata.DefaultSaleRepository
import saletracking.SaleTracker
import session.ActivationUnavailableError
import session.MissingSessionIdError
import session.NoHostError
import session.OfflineError
import session.SessionKind
import syrevel.SessionRequest
import session.SessionResult
import session.SessionSnapshot
import app.reminder.Host
import session.Visibility
import settings.SettingsRepository
import settingsdata.DefaultSettingsRepository
import signals.PurchaseSyncedSignal
import storage.KeyValueStore
import sync.PendingSyncResult
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * The type field picks the role, and first and second hold that role's state. Calling a method
 * from another role fails its casts with ClassCastException.
 */
class TaskDispatcher : SuccessContinuation<Any?, Any?>, w_2, Xf.c_2<Any?>, Xl.b_2, Pn.h_2<Any?>, ep.j_2<Any?> {
    // Selects which role this instance plays; toString and the constructors switch on it.
    @JvmField val type: Int
    constructor(type: Int, first: Any?, second: Any?, flag: Boolean) { this.type = type; this.first = first; this.second = second }
    constructor(type: Int, secondValue: Any?, firstValue: Any?) { this.type = type; this.second = secondValue; this.first = firstValue }
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    constructor(saleRepository: SaleRepository, tracker: SaleTracker) { type = 24; first = saleRepository; second = tracker }
    /**
     * An unknown code counts as 0. This uses the same lock as findRecord.
     */
    @Synchronized fun getPendingCount(code: String?): Int { val list: List<Any>? = (second as LinkedHashMap<String?, List<Any>>)[code]; return list?.size ?: 0 }
    constructor(billingRepository: BillingRepository, purchaseSyncedSignal: PurchaseSyncedSignal) { type = 18; first = billingRepository; second = purchaseSyncedSignal }
    constructor(repository: SettingsRepository, modeStore: ModeStore) { type = 1; first = repository; second = modeStore }
    override fun a(disposable: Rn.b_2) { Un.a_2.e(second as ao.u_2, disposable) }
    constructor(context: Context, helper: NotificationHelper) { type = 3; first = helper; second = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager }
    constructor(repository: StatusRepository, connectivityMonitor: ConnectivityMonitor) { type = 25; first = repository; second = connectivityMonitor }
    /**
     * For key "x" the keys are "ptc_gate_x_evaluated" and "ptc_gate_x_shown_recorded".
     * getOrPutBoolean uses the first.
     */
    constructor(id: GateId) { type = 23; first = "ptc_gate_${id.key}_evaluated"; second = "ptc_gate_${id.key}_shown_recorded" }
    /**
     * The count starts at 1, so one runWhenDone call runs onDone. Further calls take the count
     * below zero and never run it again.
     */
    constructor(onDone: Runnable) { type = 10; first = AtomicInteger(1); second = onDone }
    constructor(factory: Z2.g_2) { type = 20; first = HashMap<Any?, Any?>(); second = factory }
    constructor(repository: SessionRepository, connectivityMonitor: ConnectivityMonitor) { type = 26; first = repository; second = connectivityMonitor }
    constructor(database: WorkDatabase_Impl) { type = 0; first = database; second = EntityAdapter(database, 6); SharedStatement(database, 16) }
    constructor(pager: ViewPager) { type = 13; second = pager }
    constructor(c1: Context?, type: Int) {
        this.type = type
        when (type) {
            // The SoundPool is built only on the first soundPool() call.
            9 -> { first = c1; second = lazy { SoundPool.Builder().build() } }
            else -> first = c1?.applicationContext
        }
    }
    constructor(type: Int) {
        this.type = type
        when (type) {
            8 -> {
                first = LinkedHashMap<String, CouponDefinition>()
                second = LinkedHashMap<String?, MutableList<CouponRedemption>>()
                initCouponCodes()
            }
            // first is the sentinel of a circular doubly-linked list, and second maps each key to
            // its node.
            15 -> { first = c3.c_2(null); second = HashMap<Any, Any>() }
            16 -> { first = HashMap<String?, d3.b_2>(); second = d3.c_2(0) }
            19 -> { first = Choreographer.getInstance(); second = Looper.myLooper() }
            21 -> { first = AtomicReference<Any?>(); second = x.e_2(0) }
            22 -> { first = Rect(); second = Rect() }
            else -> {}
        }
    }
    /**
     * When nothing is stored, this returns (false, true, null). Any exception counts as not
     * synced. The stored purchase is then kept, so a later call retries it. The signal is sent
     * only after the entry has been removed.
     */
    suspend fun syncPendingPurchase(): PendingSyncResult {
        val purchase = (first as DefaultBillingRepository).pendingStore.load()
            ?: return PendingSyncResult(false, true, null)
        var synced = false
        try {
            val purchaseToken = purchase.purchaseToken
            val sku = purchase.productId
            synced = (first as DefaultBillingRepository).syncPurchase(purchaseToken, sku, "") as Boolean
        } catch (ignored: Exception) { synced = false }
        TaggedLog.log("PENDING", "sync đơn chờ đăng nhập " + purchase.purchaseToken + " → " + synced)
        if (synced) {
            (first as DefaultBillingRepository).pendingStore.prefs.edit().remove("pending_purchase_sync").apply()
            (second as PurchaseSyncedSignal).events.i(Unit)
        }
        return PendingSyncResult(true, synced, purchase)
    }
    fun isActiveState(): Boolean {
        return when ((second as ModeStore).current().state.ordinal) {
            0 -> {
                first as DefaultSettingsRepository
                false
            }
            1 -> true
            2 -> false
            else -> throw NoWhenBranchMatchedException()
        }
    }
    suspend fun fetchWhenReady(): Result<Any?> {
        if (!(second as ConnectivityMonitor).isConnected()) return Result.failure(OfflineError)
        return (first as StatusRepository).fetch()
    }
    /**
     * The offline check comes first, so it wins over a disabled host. A REVIEW request on a
     * disabled host picks another host instead of failing.
     */
    suspend fun processActivation(request: SessionRequest, snapshot: SessionSnapshot, host: Host, s: String): Result<SessionResult> {
        if (!(second as ConnectivityMonitor).isConnected()) return Result.failure(OfflineError)
        if (request.kind == SessionKind.ACTIVATION && !host.enabled) return Result.failure(ActivationUnavailableError)
        if (request.kind == SessionKind.REVIEW && !host.enabled) return selectAndSaveReview(request, snapshot, s)
        return (first as SessionRepository).start(request, snapshot, host, s)
    }
    /**
     * Mode 0 is RTC_WAKEUP, so triggerAtMillis is wall-clock time. On API 31+ without exact-alarm
     * permission, the inexact fallback may fire later than requested.
     */
    fun scheduleExactAlarm(triggerAtMillis: Long, intent: PendingIntent) {
        val alarmManager = second as AlarmManager
        if (Build.VERSION.SDK_INT >= 31) {
            val canExact = alarmManager.canScheduleExactAlarms()
            LevelLog.log(6, "LocalNotification: scheduleExactAlarm S+ canExact=$canExact at=$triggerAtMillis", null)
            if (canExact) alarmManager.setExactAndAllowWhileIdle(0, triggerAtMillis, intent)
            else {
                LevelLog.log(6, "LocalNotification: fallback to setAndAllowWhileIdle (no exact permission)", null)
                alarmManager.setAndAllowWhileIdle(0, triggerAtMillis, intent)
            }
        } else {
            LevelLog.log(6, "LocalNotification: scheduleExactAlarm M+ setExactAndAllowWhileIdle at=$triggerAtMillis", null)
            alarmManager.setExactAndAllowWhileIdle(0, triggerAtMillis, intent)
        }
    }
    /**
     * SoundPool.load returns a non-zero id on success, so 0 signals failure. use closes the
     * descriptor either way.
     */
    fun loadSoundFromAssets(path: String): Int {
        return try {
            (first as Context).assets.openFd(path).use { afd -> soundPool().load(afd, 1) }
        } catch (ignored: Throwable) {
            0
        }
    }
    fun soundPool(): SoundPool = (second as Lazy<*>).value as SoundPool
    override fun zza(): Any? {
        val context = ((first as hd.b_2).b as L0.b_2).c
        val value = (second as Xf.c_2<*>).zza()
        return Wf.g_2(context, value as Wf.h_2)
    }
    /**
     * A null id binds SQL NULL, which "=?" never matches, so the result is empty. Null tags come
     * back as null entries.
     */
    fun getTagsForWorkSpec(workSpecId: String?): ArrayList<String?> {
        val database: R1.t = first as WorkDatabase_Impl
        val query = R1.y_2.c(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (workSpecId == null) query.a(1) else query.f(1, workSpecId)
        database.b()
        val rawCusor: Cursor = De.a_2.v(database, query)
        try {
            val listIDs = ArrayList<String?>(rawCusor.getCount())
            while (rawCusor.moveToNext()) { listIDs.add(if (rawCusor.isNull(0)) null else rawCusor.getString(0)) }
            return listIDs
        } finally {
            rawCusor.close()
            query.release()
        }
    }
    /**
     * Below API 29, or with an unknown sample rate, this returns F0.h_2.d without touching the
     * audio manager.
     */
    fun getOffloadPreferences(format: Format, attributes: AudioAttributes): F0.h_2 {
        val i = Build.VERSION.SDK_INT
        if (i < 29 || format.sampleRate == Format.NO_VALUE) return F0.h_2.d
        val context = first as Context?
        val spatialOutputSupported = second as Boolean?
        val offloadVariableRateSupported: Boolean
        if (spatialOutputSupported != null) {
            offloadVariableRateSupported = spatialOutputSupported
        } else {
            // The variable-rate answer is cached in second as a Boolean, so getParameters runs at
            // most once per instance. With a null context, false is cached.
            second = if (context != null) {
                val parameters = AudioManagerCompat.getAudioManager(context).getParameters("offloadVariableRateSupported")
                parameters != null && parameters == "offloadVariableRateSupported=1"
            } else {
                false
            }
            offloadVariableRateSupported = second as Boolean
        }
        val sampleMimeType = format.sampleMimeType
        // A Format without a sample MIME type throws here.
        sampleMimeType!!
        val encoding = MimeTypes.getEncoding(sampleMimeType, format.codecs)
        if (encoding == C.ENCODING_INVALID || i < Util.getApiLevelThatAudioFormatIntroducedAudioEncoding(encoding)) return F0.h_2.d
        val channelConfig = Util.getAudioTrackChannelConfig(format.channelCount)
        if (channelConfig == AudioFormat.CHANNEL_INVALID) return F0.h_2.d
        val audioFormat = try { Util.getAudioFormat(format.sampleRate, channelConfig, encoding) } catch (e: IllegalArgumentException) { return F0.h_2.d }
        if (i >= 31) {
            val playbackOffloadSupport = AudioManager.getPlaybackOffloadSupport(audioFormat, attributes.getPlatformAudioAttributes())
            if (playbackOffloadSupport == AudioManager.PLAYBACK_OFFLOAD_NOT_SUPPORTED) return F0.h_2.d
            val builder = F0.g_2()
            // Gapless support is only reported from API 33 on, even when 31 or 32 report gapless
            // offload.
            val isGaplessSupported = i > 32 && playbackOffloadSupport == AudioManager.PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED
            builder.a = true
            builder.b = isGaplessSupported
            builder.c = offloadVariableRateSupported
            return builder.a()
        } else if (AudioManager.isOffloadedPlaybackSupported(audioFormat, attributes.getPlatformAudioAttributes())) {
            val builder = F0.g_2()
            builder.a = true
            builder.c = offloadVariableRateSupported
            return builder.a()
        } else {
            return F0.h_2.d
        }
    }
    @Suppress("UNCHECKED_CAST")
    override fun then(o1: Any?): Task<Any?> {
        // When disabled, cached reports are deleted and q_3 is completed before a finished task is
        // returned.
        val enabled = o1 as Boolean
        val controller = second as Bg.l
        if (!enabled) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            val fileStore = controller.g
            for (file in Hg.c_2.f((fileStore.c as File).listFiles(Bg.l.r)) as List<File>) file.delete()
            val b2 = (controller.m_2.b as Hg.a_2).b
            Hg.a_2.a(Hg.c_2.f((b2.e as File).listFiles()))
            Hg.a_2.a(Hg.c_2.f((b2.f as File).listFiles()))
            Hg.a_2.a(Hg.c_2.f((b2.g as File).listFiles()))
            controller.q_3.trySetResult(null)
            return Tasks.forResult<Any?>(null)
        }
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
        val arbiter = controller.b
        if (!enabled) {
            throw IllegalStateException("An invalid data collection token was used.")
        }
        (arbiter.f as TaskCompletionSource<Any?>).trySetResult(null)
        return (first as Task<Any?>).onSuccessTask(controller.e.a, S2.c_2(this)) as Task<Any?>
    }
    /**
     * A stored false is returned as is. compute runs only when nothing is stored under the key.
     */
    suspend fun getOrPutBoolean(cache: W_2, compute: suspend () -> Boolean): Boolean {
        val cached = cache.a(first as String) as Boolean?
        if (cached != null) return cached
        val computed = compute()
        cache.c(first as String, computed)
        return computed
    }
    /**
     * A new key's node is linked between head and head.d, which is the end pollLeastRecentlyUsed
     * reads first. Values for one key form a list and are taken back last-in, first-out.
     */
    fun putInLruList(key: c3.g_2, value: Any) {
        var entry = (second as HashMap<Any, Any>)[key] as c3.c_2?
        if (entry == null) {
            entry = c3.c_2(key)
            entry.d = entry
            entry.c = (first as c3.c_2)
            entry.d = entry.c!!.d
            entry.c!!.d = entry
            entry.d!!.c = entry
            (second as HashMap<Any, Any>)[key] = entry
        } else key.a()
        if (entry.b == null) entry.b = ArrayList()
        entry.b!!.add(value)
    }
    /**
     * Owner and package must both match, and a null ownerId matches only records with a null
     * ownerId. The first match in insertion order wins.
     */
    @Synchronized fun findRecord(code: String, packageKey: String, ownerId: String?): CouponRedemption? {
        val list = (second as LinkedHashMap<String?, List<CouponRedemption>>)[code] ?: emptyList()
        for (record in list) { if (record.ownerId == ownerId && record.packageKey == packageKey) return record }
        return null
    }
    /**
     * The lowest priority value among enabled, idle, reachable and visible hosts wins, and on ties
     * the earlier host in the list wins. The saved copy gets the "local_review_" prefix, while
     * join uses the host's own id.
     */
    suspend fun selectAndSaveReview(request: SessionRequest, snapshot: SessionSnapshot, s: String): Result<SessionResult> {
        val repository = first as SessionRepository
        val best = snapshot.hosts
            .filter { it.host.enabled && !it.host.isBusy() && it.reachable && it.visibility == Visibility.SHOW }
            .minByOrNull { it.host.priority }
        val host = best?.host ?: return Result.failure(NoHostError(null))
        val started = repository.start(request, snapshot, host, s)
        if (started.isFailure) return started
        val session = started.getOrThrow()
        // By this point start has already succeeded on the host, even though this returns a
        // failure.
        val hostSessionId = session.sessionId ?: return Result.failure(MissingSessionIdError)
        repository.join(hostSessionId)
        val withUniqueId = session.copy(sessionId = "local_review_$hostSessionId")
        repository.save(repository.currentUserId() as String, withUniqueId)
        return Result.success(withUniqueId)
    }
    /**
     * Lookup and insert happen under the same instance lock, so two callers get one record per
     * (code, package, owner).
     */
    @Synchronized fun getOrCreateRecord(code: String, packageKey: String, ownerId: String?): CouponRedemption {
        var record = findRecord(code, packageKey, ownerId)
        if (record == null) record = createAndStoreRecord(code, packageKey, ownerId)
        return record
    }
    fun createAndStoreRecord(code: String?, packageKey: String?, ownerId: String?): CouponRedemption {
        val record = CouponRedemption(code, packageKey, ownerId, SystemNow())
        val list = (second as LinkedHashMap<String?, MutableList<CouponRedemption>>).getOrPut(code) { ArrayList() }
        list.add(record)
        return record
    }
    /**
     * Every close of this attempt is first recorded under lock j, so that the state update and the
     * status list stay consistent with the other handlers. When the counter s, after decrementing,
     * equals Int.MIN_VALUE, the only work done is handing off to L1_2.
     */
    override fun c(closeStatus: s0_2, rpcProgress: v_2, trailers: d0) {
        var retryDelayValue: Int? = -1
        synchronized((second as D0_2).j) {
            (second as D0_2).p = (second as D0_2).p.d(first as M1)
            (second as D0_2).o.c.add("${closeStatus.a}")
        }
        if ((second as D0_2).s.decrementAndGet() == Int.MIN_VALUE) {
            (second as D0_2).d.execute(L1_2(this, 0))
            return
        }
        if ((first as M1).c) {
            val q = (second as D0_2).e(first as M1)
            if (q != null) (second as D0_2).c.execute(q)
            if ((second as D0_2).p.f === (first as M1)) { (second as D0_2).q(closeStatus, rpcProgress, trailers); return }
        } else if (rpcProgress == v_2.MISCARRIED && (second as D0_2).r.incrementAndGet() > 1000) {
            val q = (second as D0_2).e(first as M1)
            if (q != null) (second as D0_2).c.execute(q)
            if ((second as D0_2).p.f === (first as M1)) {
                val status = g0_2.i(r0_2.INTERNAL, "Too many transparent retries. Might be a bug in gRPC", closeStatus)
                (second as D0_2).q(status, rpcProgress, trailers)
                return
            }
        } else {
            if ((second as D0_2).p.f == null) {
                // Only one REFUSED close gets the immediate replacement stream, because q flips
                // from false to true just once. MISCARRIED gets one every time.
                val lostRace = rpcProgress == v_2.MISCARRIED || (rpcProgress == v_2.REFUSED && (second as D0_2).q.compareAndSet(false, true))
                if (lostRace) {
                    val clientStream = (second as D0_2).f((first as M1).d, true, false) ?: return
                    if ((second as D0_2).i) { synchronized((second as D0_2).j) { (second as D0_2).p = (second as D0_2).p.c(first as M1, clientStream) } }
                    (second as D0_2).c.execute(B2.o_2(23, this, clientStream, false))
                    return
                } else if (rpcProgress == v_2.DROPPED) {
                    if ((second as D0_2).i) (second as D0_2).i()
                } else {
                    (second as D0_2).q.set(true)
                    if ((second as D0_2).i) {
                        // A retry-delay trailer that does not parse leaves retryDelayValue at -1,
                        // and a missing trailer makes it null. A negative value always blocks the
                        // backoff or retry below.
                        val retryDelay = trailers.c(D0_2.G) as String?
                        if (retryDelay != null) {
                            try { retryDelayValue = java.lang.Integer.valueOf(retryDelay) } catch (e: NumberFormatException) {}
                        } else {
                            retryDelayValue = null
                        }
                        val enabled = (second as D0_2).h.c.contains(closeStatus.a)
                        // n.a() is called only when n exists and either the status is in the
                        // configured set or the delay is negative. A false result suppresses the
                        // retry.
                        val noBackoff = if ((second as D0_2).n != null && (enabled || retryDelayValue != null && retryDelayValue < 0)) !(second as D0_2).n.a() else false
                        // With a retryable status, no throttling and f() false, a positive trailer
                        // delay is forced to 0.
                        if (enabled && !noBackoff && !closeStatus.f() && retryDelayValue != null && retryDelayValue > 0) retryDelayValue = 0
                        val shouldBackoff = enabled && !noBackoff
                        if (shouldBackoff) D0_2.a((second as D0_2), retryDelayValue)
                        synchronized((second as D0_2).j) {
                            (second as D0_2).p = (second as D0_2).p.b(first as M1)
                            if (shouldBackoff && ((second as D0_2).m((second as D0_2).p) || !(second as D0_2).p.d.isEmpty())) return
                        }
                    } else {
                        val g1 = (second as D0_2).g
                        var retryDelayNanos = 0L
                        val info: I1_2
                        if (g1 == null) {
                            info = I1_2(false, 0L)
                        } else {
                            val enabled = g1.f.contains(closeStatus.a)
                            val retryDelay = trailers.c(D0_2.G) as String?
                            if (retryDelay != null) {
                                try { retryDelayValue = java.lang.Integer.valueOf(retryDelay) } catch (e: NumberFormatException) {}
                            } else {
                                retryDelayValue = null
                            }
                            val noBackoff = if ((second as D0_2).n != null && (enabled || retryDelayValue != null && retryDelayValue < 0)) !(second as D0_2).n.a() else false
                            val shouldRetry: Boolean
                            // A retry needs g.a to exceed the next attempt number. With g.a = 3,
                            // attempt d = 1 retries because 3 > 2, while d = 2 does not because 3
                            // > 3 is false.
                            if ((second as D0_2).g.a > (first as M1).d + 1 && !noBackoff) {
                                if (retryDelayValue == null) {
                                    if (!enabled) {
                                        shouldRetry = false
                                    } else {
                                        val backoffMillis = (second as D0_2).y
                                        val random = D0_2.I
                                        // The delay is y scaled by a random factor, in [0.4, 1.2)
                                        // when J is set and [0, 1) otherwise. After that, y grows
                                        // by d up to the cap c. With y=1000, d=2.0 and c=5000, y
                                        // goes 2000, 4000, then stays at 5000.
                                        retryDelayNanos = (backoffMillis * (if (D0_2.J) random.nextDouble() * 0.8 + 0.4 else random.nextDouble())).toLong()
                                        val current = (second as D0_2).y.toDouble()
                                        val policy = (second as D0_2).g
                                        (second as D0_2).y = Math.min((current * policy.d).toLong(), policy.c)
                                        shouldRetry = true
                                    }
                                } else if (retryDelayValue < 0) {
                                    shouldRetry = false
                                } else {
                                    // An explicit trailer delay is in milliseconds and replaces
                                    // the random delay. It also resets y to g.b, so later computed
                                    // delays start over from g.b.
                                    retryDelayNanos = TimeUnit.MILLISECONDS.toNanos(retryDelayValue.toLong())
                                    (second as D0_2).y = (second as D0_2).g.b
                                    shouldRetry = true
                                }
                            } else {
                                shouldRetry = false
                            }
                            info = I1_2(shouldRetry, retryDelayNanos)
                        }
                        if (info.b) {
                            val clientStream = (second as D0_2).f((first as M1).d + 1, false, false) ?: return
                            val stream: D0_2
                            val o_3: o3.o_2
                            synchronized((second as D0_2).j) {
                                stream = second as D0_2
                                o_3 = o3.o_2(stream.j)
                                stream.w = o_3
                            }
                            o_3.p(stream.e.schedule(B2.q_2(this, o_3, clientStream, 4), info.a, TimeUnit.NANOSECONDS))
                            return
                        }
                    }
                }
            }
            val q = (second as D0_2).e(first as M1)
            if (q != null) (second as D0_2).c.execute(q)
            if ((second as D0_2).p.f === (first as M1)) (second as D0_2).q(closeStatus, rpcProgress, trailers)
        }
    }
    /**
     * Attempts after the first carry their number in header F. The old value is removed first, so
     * only one copy is ever sent.
     */
    override fun j(headers: d0) {
        if ((first as M1).d > 0) {
            headers.a(D0_2.F)
            headers.e(D0_2.F, (first as M1).d.toString())
        }
        val q = (second as D0_2).e(first as M1)
        if (q != null) (second as D0_2).c.execute(q)
        if ((second as D0_2).p.f === (first as M1)) {
            val r4 = (second as D0_2).n
            if (r4 != null) {
                var loop: Int
                var newVal: Int
                // The committed attempt raises n.d by n.c, capped at n.a. With d=5, c=1 and a=10
                // it becomes 6. Once d reaches a, the loop exits without writing.
                do { loop = r4.d.get(); newVal = kotlin.math.min(loop + r4.c, r4.a) } while (loop != r4.a && !r4.d.compareAndSet(loop, newVal))
            }
            (second as D0_2).d.execute(B2.o_2(22, this, headers, false))
        }
    }
    /**
     * Headers must already be committed. Messages reaching an attempt that is not the committed
     * one are drained and passed to g0_2.b, not delivered.
     */
    override fun d(producer: Wp.i_2) {
        val state = (second as D0_2).p
        k.a_2.z(state.f != null, "Headers should be received prior to messages.")
        if (state.f !== (first as M1)) {
            while (true) { val it = producer.l() ?: return; g0_2.b(it) }
        }
        (second as D0_2).d.execute(B2.o_2(24, this, producer, false))
    }
    override fun onComplete() { (first as Pn.h_2<Any?>).onComplete() }
    override fun onError(e: Throwable) { (first as Pn.h_2<Any?>).onError(e) }
    override fun onSuccess(o1: Any?) { (first as Pn.h_2<Any?>).onSuccess(o1) }
    /**
     * The count of interested threads is decremented under this instance's lock. At zero the entry
     * leaves the map and is pooled, with at most 10 entries kept. The unlock happens only after
     * that bookkeeping.
     */
    fun releaseLock(safeKey: String?) {
        val apply: d3.b_2
        synchronized(this) {
            val found = (first as HashMap<String?, d3.b_2>)[safeKey]
            v3.f_2.c(found, "Argument must not be null")
            apply = found!!
            // Releasing a key whose count is already 0 throws IllegalStateException.
            check(apply.b > 0) { "Cannot release a lock that is not held, safeKey: $safeKey, interestedThreads: ${apply.b}" }
            apply.b -= 1
            if (apply.b == 0) {
                val b1 = (first as HashMap<String?, d3.b_2>).remove(safeKey)
                check(b1 == apply) { "Removed the wrong lock, expected to remove: $apply, but actually removed: $b1, safeKey: $safeKey" }
                val d3Var = second as d3.c_2
                synchronized(d3Var.a) { if (d3Var.a.size < 10) d3Var.a.offer(b1) }
            }
        }
        apply.a.unlock()
    }
    /**
     * This moves the key's node to just before head on the c side, away from where polling starts.
     * It returns null when the key holds no values.
     */
    fun removeAndReturn(key: c3.g_2): Any? {
        var entry = (second as HashMap<Any, Any>)[key] as c3.c_2?
        if (entry == null) { entry = c3.c_2(key); (second as HashMap<Any, Any>)[key] = entry } else key.a()
        entry.d!!.c = entry.c
        entry.c!!.d = entry.d
        entry.d = (first as c3.c_2)
        entry.c = (first as c3.c_2).c
        entry.c!!.d = entry
        entry.d!!.c = entry
        if ((entry.b?.size ?: 0) > 0) return entry.b!!.removeAt(entry.b!!.size - 1)
        return null
    }
    /**
     * Polling walks from head.d. Each node that has no values is unlinked, dropped from the map
     * and has a() called on its key. It returns null once every node is empty.
     */
    fun pollLeastRecentlyUsed(): Any? {
        var last: c3.c_2? = (first as c3.c_2).d
        while (last != (first as c3.c_2)) {
            var removed: Any? = null
            if ((last!!.b?.size ?: 0) > 0) removed = last.b!!.removeAt(last.b!!.size - 1)
            if (removed != null) return removed
            last.d!!.c = last.c
            last.c!!.d = last.d
            (second as HashMap<Any, Any>).remove(last.a)
            (last.a as c3.g_2).a()
            last = last.d
        }
        return null
    }
    /**
     * Only type 15 has this format, for example "GroupedLinkedMap( {k1:2}, {k2:0} )". The trailing
     * ", " is trimmed, so an empty map prints "GroupedLinkedMap(  )".
     */
    override fun toString(): String {
        if (type != 15) return super.toString()
        val sb = StringBuilder("GroupedLinkedMap( ")
        var i3 = false
        var current = (first as c3.c_2).c
        while (current != (first as c3.c_2)) {
            i3 = true
            sb.append('{').append(current!!.a).append(':').append(current.b?.size ?: 0).append("}, ")
            current = current.c
        }
        if (i3) sb.delete(sb.length - 2, sb.length)
        sb.append(" )")
        return sb.toString()
    }
    fun initCouponCodes() {
        val allPackages = setOf("preforevermonths")
        val coupons = (first as LinkedHashMap<String, CouponDefinition>)
        coupons["FREE100"] = createPackageRecord(20, allPackages)
        coupons["FREE2"] = createPackageRecord(20, setOf("preforevermonths", "pre12months"))
        coupons["PLAT100"] = createPackageRecord(20, setOf("platinum12months"))
        coupons["SOLDOUT"] = createPackageRecord(0, allPackages)
        val nowMillis = SystemNow()
        // Dates are in milliseconds, with 86,400,000 ms being one day. OLD100 ran from 30 days ago
        // until one day ago, and SOON100 starts in one day and runs to day 30.
        coupons["OLD100"] = CouponDefinition(allPackages, nowMillis - 30 * 86400000L, nowMillis - 86400000L, 20, emptyMap())
        val soonMillis = SystemNow()
        coupons["SOON100"] = CouponDefinition(allPackages, soonMillis + 86400000L, soonMillis + 30 * 86400000L, 20, emptyMap())
        val mixPkg = createPackageRecord(20, allPackages)
        // MIX100 copies the standard window and quota but adds an entry for pre12months of 50.
        coupons["MIX100"] = CouponDefinition(mixPkg.packages, mixPkg.startsAt, mixPkg.endsAt, mixPkg.quota, mapOf("pre12months" to 50))
    }
    fun createPackageRecord(i: Int, allPackages: Set<String>): CouponDefinition {
        val now = SystemNow()
        // The window starts one day before now and ends 30 days after it, since 2,592,000,000 ms =
        // 30 × 86,400,000.
        return CouponDefinition(allPackages, now - 86400000L, 2592000000L + now, i, emptyMap())
    }
    fun runWhenDone() {
        if ((first as AtomicInteger).decrementAndGet() == 0) (second as Runnable).run()
    }
    /**
     * Once the flag is stored it stays true. With markSkipped false this only reads, and setting
     * it triggers a refresh.
     */
    fun isSaleSkippedForEvent(markSkipped: Boolean): Boolean {
        val repository = (first as SaleRepository) as DefaultSaleRepository
        val stored = (repository.storage as KeyValueStore).prefs.get("sale_nu_skipped_for_event")
        if ((stored as? Boolean) ?: false) return true
        if (!markSkipped) return false
        (repository.storage as KeyValueStore).prefs.put(true, "sale_nu_skipped_for_event")
        repository.refresh()
        return true
    }
    @Throws(Gh.d_2::class)
    fun createRolloutsState(metadata: Hh.e_2): Kh.d_2 {
        val rollouts = metadata.g
        val fetchTime = metadata.f
        val assignments = HashSet<Any?>()
        var i = 0
        while (i < rollouts.length()) {
            try {
                val rollout = rollouts.getJSONObject(i)
                val rolloutId = rollout.getString("rolloutId")
                val parameterKeys = rollout.getJSONArray("affectedParameterKeys")
                if (parameterKeys.length() > 1) {
                    Log.w("FirebaseRemoteConfig",
                        String.format("Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId, parameterKeys))
                }
                val parameterKey = parameterKeys.optString(0, "")
                val active = (first as Hh.c_2).c()
                var value: String? = null
                if (active != null) {
                    value = try { active.b.getString(parameterKey) } catch (e: JSONException) { null }
                }
                if (value == null) {
                    val defaults = (second as Hh.c_2).c()
                    var fallback: String? = null
                    if (defaults != null) {
                        try { fallback = defaults.b.getString(parameterKey) } catch (e: JSONException) {}
                    }
                    value = fallback ?: ""
                }
                val builder = Kh.b_2()
                if (rolloutId == null) throw NullPointerException("Null rolloutId")
                builder.a = rolloutId
                val variantId = rollout.getString("variantId")
                if (variantId == null) throw NullPointerException("Null variantId")
                builder.b = variantId
                if (parameterKey == null) throw NullPointerException("Null parameterKey")
                builder.c = parameterKey
                builder.d = value
                builder.e = fetchTime
                builder.f = builder.f or 1
                assignments.add(builder.a())
                i++
            } catch (e: JSONException) {
                throw Gh.d_2("Exception parsing rollouts metadata to create RolloutsState.", e)
            }
        }
        return Kh.d_2(assignments)
    }
    /**
     * One manager is kept per lifecycle. startImmediately affects only a newly created manager,
     * and an existing one is returned untouched.
     */
    fun getOrCreateRequestManager(
        context: Context,
        glide: com.bumptech.glide.b_2,
        lifecycle: androidx.lifecycle.t,
        fragmentManager: FragmentManager,
        startImmediately: Boolean
    ): com.bumptech.glide.o_2 {
        v3.m.a()
        v3.m.a()
        val managers = first as HashMap<Any?, Any?>
        val existing = managers[lifecycle] as com.bumptech.glide.o_2?
        if (existing == null) {
            val glideLifecycle = o3.h_2(lifecycle)
            second as Z2.g_2
            val treeNode = Yo.a_2()
            val created = com.bumptech.glide.o_2(glide, glideLifecycle, treeNode, context)
            managers[lifecycle] = created
            glideLifecycle.e(o3.j_2(this, lifecycle))
            if (startImmediately) created.onStart()
            return created
        }
        return existing
    }
    override suspend fun collect(collector: ep.k_2<Any?>) {
        (first as ep.j_2<Any?>).collect(D3.qa_2(3, collector, second))
    }
    /**
     * The listener is stored in first so that h() can remove it. h() before k() does nothing.
     */
    override fun k(helper: Ap.C_2) {
        val listener = Yl.c_2(helper)
        this.first = listener
        (second as ViewPager).addOnPageChangeListener(listener)
    }
    /**
     * With no adapter the count is 0.
     */
    override fun getCount(): Int { return if ((second as ViewPager).getAdapter() != null) return (second as ViewPager).getAdapter()!!.getCount() else 0 }
    override fun h() { val listener = this.first as Yl.c_2?; if (listener != null) (second as ViewPager).removeOnPageChangeListener(listener) }
    override fun e(i: Int) { (second as ViewPager).setCurrentItem(i, true) }
    override fun b(): Int { return (second as ViewPager).getCurrentItem() }
    override fun f(): Boolean { return (second as ViewPager).getAdapter() != null && (second as ViewPager).getAdapter()!!.getCount() > 0 }
    override fun g() { if (!(second as D0_2).isReady()) return; (second as D0_2).d.execute(L1_2(this, 1)) }

    companion object {
        @JvmStatic
        fun optionsOf(vararg names: String): TaskDispatcher {
            try {
                val encoded = arrayOfNulls<Kp.k_2>(names.size)
                val buffer = Kp.h_2()
                for (i in names.indices) {
                    val name = names[i]
                    val replacements = U2.b_2.f
                    // Writes the name as a quoted JSON string, escaping as needed.
                    buffer.m0(34)
                    val length = name.length
                    var last = 0
                    for (index in 0 until length) {
                        val ch = name[index]
                        val replacement: String
                        if (ch < '\u0080') {
                            replacement = replacements[ch.code] ?: continue
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (ch != '\u2029') continue
                            replacement = "\\u2029"
                        }
                        if (last < index) buffer.s0(last, index, name)
                        buffer.t0(replacement)
                        last = index + 1
                    }
                    if (last < length) buffer.s0(last, length, name)
                    buffer.m0(34)
                    buffer.readByte()
                    encoded[i] = buffer.J(buffer.c)
                }
                return TaskDispatcher(11, names.clone(), Wc.b_2.w(encoded), false)
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }

        @JvmStatic
        fun successResult(detail: String, packages: Set<String>): RedeemResult {
            return RedeemResult("ok", detail, packages.map { RedeemGrant(it, 2) })
        }

        @JvmStatic
        fun fullGrants(packages: Set<String>): ArrayList<PackageGrant> {
            return packages.mapTo(ArrayList(packages.size)) { PackageGrant(it, 100) }
        }
    }
}
