/*
 * A single class plays several unrelated roles, chosen by the integer type set in each
 * constructor, and keeps each role's state in the two untyped fields first and second. Each method
 * casts those fields to what its role expects, so it only works on an instance built by the
 * matching constructor; otherwise it throws ClassCastException. The roles shown are: syncing a
 * stored pending purchase, scheduling alarms, caching a boolean in a SavedStateHandle, a countdown
 * that runs a Runnable, a ViewPager adapter for a dots indicator, loading sounds into a lazily
 * built SoundPool, an in-memory coupon table with redemption records, and a flow that runs a block
 * on each value. The companion object builds okio Options from JSON-quoted names and creates grant
 * lists.
 */
package app.dispatch

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Rect
import android.media.SoundPool
import android.os.Build
import android.os.Looper
import android.view.Choreographer
import androidx.lifecycle.SavedStateHandle as W_2
import androidx.viewpager.widget.ViewPager
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator
import com.tbuonomo.viewpagerdotsindicator.OnPageChangeListenerHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.purchase.IapRepositoryImpl as BillingRepository
import app.purchase.IapRepositoryImpl as DefaultBillingRepository
import app.provider.CurrentTimeSupplier
import support.VoucherRule as CouponDefinition
import voucher.Redemption as CouponRedemption
import app.command.CardType as GateId
import app.billing.model.VoucherPackageModel as PackageGrant
import audio.LogUtil as LevelLog
import audio.DebugLogger as TaggedLog
import app.util.LocalNotificationScheduler as NotificationHelper
import sale.SaleRepository
import app.enums.compat.SaleRepositoryImpl as DefaultSaleRepository
import app.state.EventChannel as PurchaseSyncedSignal
import app.promo2.SaleConfigStore as KeyValueStore
import sync.PendingSyncResult
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class TaskDispatcher : BaseDotsIndicator.Pager, Flow<Any?> {
    // Selects which role this instance plays; toString and the constructors switch on it.
    @JvmField val type: Int
    /**
     * The flag argument is ignored. optionsOf uses this constructor with type 11, storing the
     * cloned names in first and the okio Options in second.
     */
    constructor(type: Int, first: Any?, second: Any?, flag: Boolean) { this.type = type; this.first = first; this.second = second }
    /**
     * The parameter order is reversed from the field order: the value for second comes before the
     * value for first.
     */
    constructor(type: Int, secondValue: Any?, firstValue: Any?) { this.type = type; this.second = secondValue; this.first = firstValue }
    /**
     * These null initializers run before every constructor body, because the class has no primary
     * constructor, so the values the constructors assign are kept.
     */
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    // type 24 constructor moved to app.dispatch.SaleSkipFlagStore (nothing creates it).
    @Synchronized fun getPendingCount(code: String?): Int { val list: List<Any>? = (second as LinkedHashMap<String?, List<Any>>)[code]; return list?.size ?: 0 }
    /**
     * This is the type 18 role used by syncPendingPurchase: first is the billing repository and
     * second is the signal emitted after a successful sync.
     */
    constructor(billingRepository: BillingRepository, purchaseSyncedSignal: PurchaseSyncedSignal) { type = 18; first = billingRepository; second = purchaseSyncedSignal }
    // type 1 constructor moved to app.dispatch.ModeActiveState (nothing creates it).
    constructor(context: Context, helper: NotificationHelper) { type = 3; first = helper; second = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager }
    // types 25/26 constructors moved to app.dispatch.SessionActivationDispatcher (nothing creates them).
    constructor(id: GateId) { type = 23; first = "ptc_gate_${id.key}_evaluated"; second = "ptc_gate_${id.key}_shown_recorded" }
    /**
     * The counter starts at 1, so the first runWhenDone call reaches 0 and runs onDone. Later
     * calls drive the counter negative and never run it again.
     */
    constructor(onDone: Runnable) { type = 10; first = AtomicInteger(1); second = onDone }
    // type 20 constructor moved to app.dispatch.RequestManagerRetrieverLifecycle (nothing creates it).
    // type 0 constructor moved to app.dispatch.WorkTagQuery (nothing creates it).
    constructor(pager: ViewPager) { type = 13; second = pager }
    /**
     * Type 9 keeps the context as given and puts off building the SoundPool until soundPool() is
     * first called. Every other type stores the application context, which is null when c1 is
     * null.
     */
    constructor(c1: Context?, type: Int) {
        this.type = type
        when (type) {
            9 -> { first = c1; second = lazy { SoundPool.Builder().build() } }
            else -> first = c1?.applicationContext
        }
    }
    /**
     * Type 19 calls Choreographer.getInstance(), which throws unless the calling thread has a
     * Looper. It also records that thread's Looper.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            8 -> {
                first = LinkedHashMap<String, CouponDefinition>()
                second = LinkedHashMap<String?, MutableList<CouponRedemption>>()
                // This must run after first holds the coupon map, because initCouponCodes casts
                // first to that map.
                initCouponCodes()
            }
            // type 15 moved to app.dispatch.GroupedLinkedMap (nothing creates it).
            // type 16 moved to app.dispatch.DiskCacheWriteLocker (nothing creates it).
            19 -> { first = Choreographer.getInstance(); second = Looper.myLooper() }
            21 -> { first = AtomicReference<Any?>(); second = androidx.collection.ArrayMap<Any?, Any?>(0) }
            22 -> { first = Rect(); second = Rect() }
            else -> {}
        }
    }
    /**
     * With no stored pending purchase, this returns (false, true, null) without any network work.
     * Otherwise it tries to sync and returns (true, synced, purchase), so the first flag tells
     * whether a purchase was found.
     */
    suspend fun syncPendingPurchase(): PendingSyncResult {
        // Both billing aliases name the same imported class, so this cast matches the type 18
        // constructor's argument.
        val purchase = (first as DefaultBillingRepository).pendingStore.getPendingPurchase()
            ?: return PendingSyncResult(false, true, null)
        var synced = false
        try {
            val purchaseToken = purchase.purchaseToken
            val sku = purchase.productId
            // The third argument is an empty string. A result that is not a Boolean throws at the
            // cast, and the catch below then counts it as not synced.
            synced = (first as DefaultBillingRepository).syncPurchaseToAccount(purchaseToken, sku, "") as Boolean
        } catch (ignored: Exception) { synced = false }
        TaggedLog.log("PENDING", "sync đơn chờ đăng nhập " + purchase.purchaseToken + " → " + synced)
        // The stored entry is removed only after a successful sync, so after a failure it stays
        // and a later call tries again.
        if (synced) {
            (first as DefaultBillingRepository).pendingStore.sharedPreferences.edit().remove("pending_purchase_sync").apply()
            (second as PurchaseSyncedSignal).events.tryEmit(Unit)
        }
        return PendingSyncResult(true, synced, purchase)
    }
    // isActiveState moved to app.dispatch.ModeActiveState (nothing creates it).
    // fetchWhenReady/processActivation moved to app.dispatch.SessionActivationDispatcher (nothing creates it).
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
            // Below API 31, an exact alarm is set with no permission check.
            alarmManager.setExactAndAllowWhileIdle(0, triggerAtMillis, intent)
        }
    }
    /**
     * This is a type 9 role: first is the Context. It loads the asset with priority 1 and returns
     * the id from SoundPool.load. It returns 0 if opening or loading throws anything. The file
     * descriptor is closed by use once load returns.
     */
    fun loadSoundFromAssets(path: String): Int {
        return try {
            (first as Context).assets.openFd(path).use { afd -> soundPool().load(afd, 1) }
        } catch (ignored: Throwable) {
            0
        }
    }
    /**
     * The first call builds the SoundPool. Later calls return the same one.
     */
    fun soundPool(): SoundPool = (second as Lazy<*>).value as SoundPool
    /**
     * This is a type 23 role: first is the "evaluated" key. Because the value is stored as
     * non-null, a false result is cached too, so compute runs only while the handle has no value
     * for that key. The method is not synchronized, so two callers at once may both run compute.
     */
    suspend fun getOrPutBoolean(cache: W_2, compute: suspend () -> Boolean): Boolean {
        val cached = cache.get<Boolean>(first as String)
        if (cached != null) return cached
        val computed = compute()
        cache[first as String] = computed
        return computed
    }
    /**
     * This scans the list for the code in order and returns the first record whose accountId
     * equals ownerId (null matches null) and whose packageKey matches. It returns null when the
     * code has no list.
     */
    @Synchronized fun findRecord(code: String, packageKey: String, ownerId: String?): CouponRedemption? {
        val list = (second as LinkedHashMap<String?, List<CouponRedemption>>)[code] ?: emptyList()
        for (record in list) { if (record.accountId == ownerId && record.packageKey == packageKey) return record }
        return null
    }
    // selectAndSaveReview moved to app.dispatch.SessionActivationDispatcher (nothing creates it).
    @Synchronized fun getOrCreateRecord(code: String, packageKey: String, ownerId: String?): CouponRedemption {
        // Both calls run under this instance's lock, so a concurrent getOrCreateRecord cannot add
        // a second record for the same key between the lookup and the creation.
        var record = findRecord(code, packageKey, ownerId)
        if (record == null) record = createAndStoreRecord(code, packageKey, ownerId)
        return record
    }
    /**
     * This always appends a new record, stamped with the current time, to the code's list,
     * creating the list on first use. It takes the lock only when reached through
     * getOrCreateRecord. A null code or packageKey throws at the !!.
     */
    fun createAndStoreRecord(code: String?, packageKey: String?, ownerId: String?): CouponRedemption {
        val record = CouponRedemption(code!!, packageKey!!, ownerId, CurrentTimeSupplier.instance())
        val list = (second as LinkedHashMap<String?, MutableList<CouponRedemption>>).getOrPut(code) { ArrayList() }
        list.add(record)
        return record
    }
    // putInLruList, removeAndReturn, pollLeastRecentlyUsed and the type-15 toString moved to app.dispatch.GroupedLinkedMap (nothing creates it).
    // releaseLock moved to app.dispatch.DiskCacheWriteLocker (nothing creates it).
    // getOrCreateRequestManager moved to app.dispatch.RequestManagerRetrieverLifecycle (nothing creates it).
    // getTagsForWorkSpec moved to app.dispatch.WorkTagQuery (nothing creates it).
    fun initCouponCodes() {
        // The table is fixed and timed relative to now, with 86400000 ms per day. For example,
        // FREE100 runs from one day ago to 30 days ahead with 20 redemptions, SOLDOUT allows 0,
        // OLD100 ended one day ago, and SOON100 starts one day from now.
        val allPackages = setOf("preforevermonths")
        val coupons = (first as LinkedHashMap<String, CouponDefinition>)
        coupons["FREE100"] = createPackageRecord(20, allPackages)
        coupons["FREE2"] = createPackageRecord(20, setOf("preforevermonths", "pre12months"))
        coupons["PLAT100"] = createPackageRecord(20, setOf("platinum12months"))
        coupons["SOLDOUT"] = createPackageRecord(0, allPackages)
        val nowMillis = CurrentTimeSupplier.instance()
        coupons["OLD100"] = CouponDefinition(packages = allPackages, startsAt = nowMillis - 30 * 86400000L, endsAt = nowMillis - 86400000L, maxRedemptions = 20, packageQuotas = emptyMap())
        // This is a second clock read, so SOON100's window may be offset slightly from OLD100's.
        val soonMillis = CurrentTimeSupplier.instance()
        coupons["SOON100"] = CouponDefinition(packages = allPackages, startsAt = soonMillis + 86400000L, endsAt = soonMillis + 30 * 86400000L, maxRedemptions = 20, packageQuotas = emptyMap())
        val mixPkg = createPackageRecord(20, allPackages)
        // MIX100 copies the standard window and limit and adds a quota of 50 for pre12months. Its
        // packages set holds only preforevermonths.
        coupons["MIX100"] = CouponDefinition(packages = mixPkg.packages, startsAt = mixPkg.startsAt, endsAt = mixPkg.endsAt, maxRedemptions = mixPkg.maxRedemptions, packageQuotas = mapOf("pre12months" to 50))
    }
    /**
     * The parameter i becomes maxRedemptions. The window spans from one day before now to
     * 2592000000 ms, which is 30 days, after now.
     */
    fun createPackageRecord(i: Int, allPackages: Set<String>): CouponDefinition {
        val now = CurrentTimeSupplier.instance()
        return CouponDefinition(packages = allPackages, startsAt = now - 86400000L, endsAt = 2592000000L + now, maxRedemptions = i, packageQuotas = emptyMap())
    }
    fun runWhenDone() {
        if ((first as AtomicInteger).decrementAndGet() == 0) (second as Runnable).run()
    }
    // isSaleSkippedForEvent moved to app.dispatch.SaleSkipFlagStore (nothing creates it).
    // a(disposable) moved to app.dispatch.DisposableSetAdder (nothing creates it).
    // zza() moved to app.dispatch.PlayServicesValueFactory (nothing creates it).
    // getOffloadPreferences moved to app.dispatch.AudioOffloadSupport (nothing calls it).
    // then(o1) moved to app.dispatch.CrashlyticsSuccessContinuation (nothing creates it).
    // c, j and g (gRPC's retriable stream listener) moved to app.dispatch.GrpcRetriableStreamListener (nothing creates it).
    // d(producer), onComplete, onError and onSuccess moved to app.dispatch.MaybeObserverBridge (nothing creates it).
    // createRolloutsState moved to app.dispatch.RolloutsStateParser (nothing calls it).
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // onEach (R8's collector D3.qa_2 kind 3): second, a suspend (value) -> Unit block, runs on each value before it is passed on.
        (first as Flow<Any?>).collect { value -> (second as suspend (Any?) -> Unit)(value); collector.emit(value) }
    }
    /**
     * The listener is stored in first so that removeOnPageChangeListener() can remove it. Removing
     * before adding does nothing. (The dots indicator's ViewPager pager: BaseDotsIndicator.Pager.)
     */
    override fun addOnPageChangeListener(onPageChangeListenerHelper: OnPageChangeListenerHelper) {
        // Only scroll events are forwarded, and the pixel offset is dropped. Selection and
        // scroll-state changes are ignored.
        val listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                onPageChangeListenerHelper.onPageScrolled(position, positionOffset)
            }
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {}
        }
        // Only the latest listener is kept, so removeOnPageChangeListener detaches just that one.
        this.first = listener
        (second as ViewPager).addOnPageChangeListener(listener)
    }
    /**
     * This is 0 when the pager has no adapter.
     */
    override val count: Int get() { return if ((second as ViewPager).getAdapter() != null) return (second as ViewPager).getAdapter()!!.getCount() else 0 }
    override fun removeOnPageChangeListener() { val listener = this.first as ViewPager.OnPageChangeListener?; if (listener != null) (second as ViewPager).removeOnPageChangeListener(listener) }
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) { (second as ViewPager).setCurrentItem(item, smoothScroll) }
    override val currentItem: Int get() { return (second as ViewPager).getCurrentItem() }
    /**
     * This is true only when an adapter is set and it reports at least one page.
     */
    override val isNotEmpty: Boolean get() { return (second as ViewPager).getAdapter() != null && (second as ViewPager).getAdapter()!!.getCount() > 0 }
    override val isEmpty: Boolean get() = !isNotEmpty

    companion object {
        /** JSON string escapes for the characters below 128 (JsonReader/JsonUtf8Writer's REPLACEMENT_CHARS). */
        private val REPLACEMENT_CHARS: Array<String?> = arrayOfNulls<String>(128).also { t ->
            for (i in 0..0x1f) t[i] = String.format("\\u%04x", i)
            t['"'.code] = "\\\""
            t['\\'.code] = "\\\\"
            t['\t'.code] = "\\t"
            t['\b'.code] = "\\b"
            t['\n'.code] = "\\n"
            t['\r'.code] = "\\r"
            t['\u000c'.code] = "\\f"
        }

        /**
         * Each name is written as a quoted, escaped JSON string. The opening quote is then
         * dropped, so an entry holds the escaped text followed by the closing quote. For example,
         * a"b becomes the bytes a\"b".
         */
        @JvmStatic
        fun optionsOf(vararg names: String): TaskDispatcher {
            try {
                val encoded = arrayOfNulls<okio.ByteString>(names.size)
                val buffer = okio.Buffer()
                for (i in names.indices) {
                    val name = names[i]
                    val replacements = REPLACEMENT_CHARS
                    // Writes the name as a quoted JSON string, escaping as needed.
                    buffer.writeByte(34)
                    // last marks the start of the run of characters not yet copied to the buffer.
                    val length = name.length
                    var last = 0
                    for (index in 0 until length) {
                        val ch = name[index]
                        val replacement: String
                        // ASCII characters with no table entry are skipped here and copied later
                        // as part of a run. U+2028 and U+2029 are escaped, and every other
                        // non-ASCII character is copied as UTF-8.
                        if (ch < '\u0080') {
                            replacement = replacements[ch.code] ?: continue
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (ch != '\u2029') continue
                            replacement = "\\u2029"
                        }
                        // This flushes the unescaped run [last, index) before writing the
                        // replacement.
                        if (last < index) buffer.writeUtf8(name, last, index)
                        buffer.writeUtf8(replacement)
                        last = index + 1
                    }
                    // This copies the trailing run after the last escaped character.
                    if (last < length) buffer.writeUtf8(name, last, length)
                    buffer.writeByte(34)
                    // This drops the opening quote. Reading the whole remaining size then empties
                    // the buffer, so it starts clean for the next name.
                    buffer.readByte()
                    encoded[i] = buffer.readByteString(buffer.size)
                }
                // Every slot has been filled by the loop, so requireNoNulls succeeds. The result
                // is a type 11 instance holding the cloned names and the Options.
                return TaskDispatcher(11, names.clone(), okio.Options.of(*encoded.requireNoNulls()), false)
            } catch (e: IOException) {
                // Writes to an in-memory okio Buffer are not expected to fail, so any IOException
                // is rethrown as an AssertionError.
                throw AssertionError(e)
            }
        }

        // successResult moved to app.dispatch.RedeemSuccessResults (nothing calls it).

        @JvmStatic
        fun fullGrants(packages: Set<String>): ArrayList<PackageGrant> {
            // Each package gets a grant with value 100, in the set's iteration order.
            return packages.mapTo(ArrayList(packages.size)) { PackageGrant(it, 100) }
        }
    }
}
