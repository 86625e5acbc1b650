package app.ads2

import app.ads3.EndpointRepository
import app.ads3.EventTracker
import app.ads3.Logger
import speech.health.NetworkRequest
import app.ads3.NetworkService
import app.ads3.RequestBodyBuilder
import app.ads3.RequestCallback
import app.ads3.Session
import app.analytics.Analytics
import app.audio.AudioUrlResolver
import app.audio.cache.AudioCache
import app.audio.player.Player
import app.audio.request.PlayRequest
import app.auth.AuthRepository
import app.auth.state.SignedIn
import app.billing.PremiumPrefs
import billing.ProductIds
import app.billing.ProductTypes
import app.billing.SubscriptionStatus
import app.billing.fetch.SubscriptionFetcher
import app.board.BoardBuilder
import app.cache.ContentEntry
import app.cache.ContentMetadataMap
import app.cache.DatabaseIndex
import app.cache.FileIndex
import app.cache.Index
import app.common.UserAgentSource
import app.content.cache.ContentCache
import app.content.loader.ContentLoader
import app.content.options.LoadOptions
import app.content.request.ContentRequest
import app.content.result.LoadedContent
import app.courses.CourseIndex
import app.database.DbProvider
import app.delegates.ContentConfig
import app.delegates.Gatekeeper
import app.encoding.KeyCodec
import app.history.HistoryDao
import app.iap.IapConfigRepository
import app.interstitial.AdLoadFailed
import app.interstitial.AdTrigger
import app.config6.InterstitialConfig
import app.interstitial.counter.InterstitialCounter
import app.interstitial.ui.InterstitialsViewModel
import app.labels.LabelFormatter
import app.lessons.Category
import app.course.model.Course
import app.lessons.ItemState
import app.course.model.Lesson
import app.lessons.ScriptType
import app.lesson.download2.Selection
import app.lessons.Word
import belmeria.WordFilter
import app.lessons.items.ItemListBuilder
import app.lessons.keys.WordKeys
import app.messaging.AppMetadata
import app.messaging.ServiceRegistry
import app.messaging.codes.HeartBeatCodes
import app.messaging.core.AppInstance
import app.messaging.heartbeat.HeartBeatController
import app.messaging.heartbeat.HeartBeatSource
import app.messaging.heartbeat.HeartBeatStorage
import app.messaging.inject.ComponentProvider
import app.messaging.installations.InstallationsClient
import app.modes.ModeResolver
import app.modes.remote.ModeOverrides
import app.network.RequestError
import app.plans.PlanConfigRepository
import app.progress.ProgressHolder
import app.purchase.PurchaseSyncedSignal
import app.settings.ScriptSettings
import app.time.Clock
import tls.CompatUtils
import app.units.UnitBuilder
import app.util.Checks
import app.voucher.RedeemFailure
import app.voucher.RedeemResult
import app.voucher.RedeemSuccess
import app.voucher.UserChanged
import app.voucher.Voucher
import app.voucher.VoucherTier
import app.voucher.VoucherMapper
import app.voucher.VoucherRepository
import app.voucher.flow.RedeemCallbacks
import app.voucher.local.LocalVoucherSource
import app.widgets.AudioClip
import app.course.model.ItemStatus

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.SparseArray
import android.util.SparseBooleanArray

import androidx.fragment.app.I_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.W_2
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.Util

import com.google.android.gms.cloudmessaging.Rpc
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.ExecutionException

/**
 * Each constructor stores its dependencies in the same six untyped slots, and each method casts
 * those slots back to the types one constructor put there. A method only works on an instance
 * built by its matching constructor; any other instance fails with ClassCastException.
 */
class PurchaseSyncHandler : RequestCallback {

    /**
     * What service, store, tracker, repository, session and source hold depends entirely on which
     * constructor ran.
     */
    val service: Any?
    val store: Any?
    val tracker: Any?
    var repository: Any? = null
    var session: Any? = null
    var source: Any? = null

    constructor(
        networkService: NetworkService,
        requestBodyBuilder: RequestBodyBuilder,
        eventTracker: EventTracker,
        endpointRepository: EndpointRepository,
        session: Session
    ) {
        service = networkService
        store = requestBodyBuilder
        tracker = eventTracker
        repository = endpointRepository
        this.session = session
    }

    constructor(host: I_2, lifecycleOwner: LifecycleOwner, viewModel: InterstitialsViewModel) {
        service = host
        store = lifecycleOwner
        tracker = viewModel
    }

    constructor(registry: ServiceRegistry, audioCache: AudioCache, historyDao: HistoryDao, audioUrlResolver: AudioUrlResolver) {
        service = registry
        store = audioCache
        tracker = historyDao
        repository = audioUrlResolver
    }

    constructor(
        repository: VoucherRepository,
        authRepository: AuthRepository,
        subscriptionFetcher: SubscriptionFetcher,
        iapConfigRepository: IapConfigRepository,
        purchaseSyncedSignal: PurchaseSyncedSignal,
        planConfigRepository: PlanConfigRepository
    ) {
        service = repository
        store = authRepository
        tracker = subscriptionFetcher
        this.repository = iapConfigRepository
        session = purchaseSyncedSignal
        source = planConfigRepository
    }

    constructor(
        contentLoader: ContentLoader,
        contentConfig: ContentConfig,
        contentCache: ContentCache,
        clock: Clock,
        analytics: Analytics,
        appScope: CoroutineScope,
        redeemCallbacks: RedeemCallbacks
    ) {
        service = contentLoader
        store = contentConfig
        tracker = contentCache
        repository = clock
        session = analytics
        source = appScope
    }

    constructor(
        progressHolder: ProgressHolder,
        scriptSettings: ScriptSettings,
        courseIndex: CourseIndex,
        boardBuilder: BoardBuilder,
        unitBuilder: UnitBuilder,
        modeResolver: ModeResolver,
        labelFormatter: LabelFormatter,
        modeOverrides: ModeOverrides,
        itemListBuilder: ItemListBuilder,
        historyDao: HistoryDao
    ) {
        service = progressHolder
        store = scriptSettings
        tracker = courseIndex
        repository = modeResolver
        session = modeOverrides
        source = historyDao
    }

    constructor(databaseProvider: DbProvider?, file: File?) {
        // At least one source is required. Without it neither index is built and session would
        // stay null.
        Checks.checkArgument(databaseProvider != null || file != null)
        service = HashMap<String, ContentEntry>()
        store = SparseArray<String?>()
        tracker = SparseBooleanArray()
        repository = SparseBooleanArray()
        var fileIndex: FileIndex? = null
        val databaseIndex: DatabaseIndex? = if (databaseProvider != null) {
            DatabaseIndex(databaseProvider)
        } else {
            null
        }
        if (file != null) {
            fileIndex = FileIndex(File(file, "cached_content_index.exi"))
        }
        // The database index is preferred; the other one is kept only for migration
        if (databaseIndex != null) {
            session = databaseIndex
            source = fileIndex
        } else {
            // This branch runs only when databaseProvider is null, so the argument check
            // guarantees fileIndex is non-null here.
            session = Util.castNonNull(fileIndex)
            source = databaseIndex
        }
    }

    constructor(
        app: AppInstance,
        metadata: AppMetadata,
        userAgentProvider: ComponentProvider,
        heartBeatProvider: ComponentProvider,
        installations: InstallationsClient
    ) {
        app.ensureActive()
        val context = app.applicationContext
        val rpc = Rpc(context)
        service = app
        store = metadata
        tracker = rpc
        repository = userAgentProvider
        session = heartBeatProvider
        source = installations
    }

    companion object {

        @JvmStatic
        @Throws(IOException::class)
        fun readMetadata(stream: DataInputStream): ContentMetadataMap {
            // The layout mirrors writeMetadata: an int count, then for each entry a UTF key, an
            // int length and that many bytes. A count of zero or less reads no entries.
            val count = stream.readInt()
            val map = HashMap<String, ByteArray>()
            for (i1 in 0 until count) {
                val key = stream.readUTF()
                val valueSize = stream.readInt()
                if (valueSize < 0) {
                    throw IOException("Invalid value size: $valueSize")
                }
                // Reads in bounded chunks instead of allocating the declared size up front
                var chunk = Math.min(valueSize, 10485760)
                var value = Util.EMPTY_BYTE_ARRAY
                var offset = 0
                // A value size of zero skips the loop and stores the empty array.
                while (offset != valueSize) {
                    val end = offset + chunk
                    value = Arrays.copyOf(value, end)
                    stream.readFully(value, offset, chunk)
                    // With the 10485760-byte cap, a 25 MiB value is read as 10, 10 and 5 MiB
                    // chunks. The array grows only after each chunk has been read.
                    chunk = Math.min(valueSize - end, 10485760)
                    offset = end
                }
                // If a key appears twice, the later value replaces the earlier one.
                map[key] = value
            }
            return ContentMetadataMap(map)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeMetadata(contentMetadata: ContentMetadataMap, stream: DataOutputStream) {
            val entries = contentMetadata.data.entries
            // readMetadata trusts this count, so it must equal the number of entries written
            // below.
            stream.writeInt(entries.size)
            for (entry in entries) {
                // writeUTF throws UTFDataFormatException for keys whose encoded form exceeds 65535
                // bytes.
                stream.writeUTF(entry.key)
                val value = entry.value
                stream.writeInt(value.size)
                stream.write(value)
            }
        }
    }

    /**
     * Interruption or failure while filling the bundle becomes a failed Task instead of a thrown
     * exception. populateBundle blocks on Tasks.await, so this must not run on the main thread.
     */
    fun sendMessage(msg: String?, data: String, message: Bundle): Task<Bundle> {
        try {
            populateBundle(msg, data, message)
        } catch (e: InterruptedException) {
            return Tasks.forException(e)
        } catch (e: ExecutionException) {
            return Tasks.forException(e)
        }
        val rpc = tracker as Rpc
        return rpc.send(message)
    }

    @Throws(IOException::class)
    fun writeIncremental() {
        (session as Index).storeIncremental(service as HashMap<String, ContentEntry>)
        val removedIds = tracker as SparseBooleanArray
        val size = removedIds.size()
        for (i1 in 0 until size) {
            (store as SparseArray<String?>).remove(removedIds.keyAt(i1))
        }
        removedIds.clear()
        (repository as SparseBooleanArray).clear()
    }

    suspend fun applyRedeemSuccess(result: RedeemSuccess, userId: String?): RedeemResult {
        // An already-applied voucher only restores the unlock flags. It saves no purchase and
        // emits no sync signal.
        if (result.alreadyApplied) {
            val tier = result.voucher.tier
            val iapConfig = repository as IapConfigRepository
            iapConfig.setPremiumUnlocked(true)
            if (tier == VoucherTier.PLATINUM) {
                iapConfig.setPlatinumUnlocked(true)
            }
            return result
        }
        val hasSubscription = fetchSubscription() != null
        // The signed-in user changed while waiting
        if ((service as VoucherRepository).userIdProvider() != userId) {
            return UserChanged
        }
        // The plan bonus replaces the voucher duration only when a subscription exists and the
        // configured bonus is positive.
        val bonus = if (hasSubscription) bonusDuration(result.voucher.tier) else null
        saveRedeemedPurchase(userId, bonus ?: result.voucher.duration)
        (session as PurchaseSyncedSignal).events.tryEmit(Unit)
        return result
    }

    fun updateTrigger(trigger: AdTrigger) {
        // In this variant repository holds the collector job. It is started once, on the first
        // call, and copies each emitted ad into session.
        val job = repository as Job?
        if (job == null) {
            repository = (store as LifecycleOwner).lifecycleScope.launch {
                (tracker as InterstitialsViewModel).adFlow.collect { ad -> session = ad }
            }
        }
        val viewModel = tracker as InterstitialsViewModel
        val loadState = viewModel.uiState.value.loadState
        // Repeating the same trigger is ignored unless the last load failed, which allows a retry.
        if (viewModel.trigger == trigger && loadState !is AdLoadFailed) {
            return
        }
        viewModel.trigger = trigger
        val remoteConfig = viewModel.remoteConfigRepository.current()
        val interstitial = remoteConfig?.interstitial
        // Defaults are enabled, a 600000 ms (10 minute) interval, 3 per session and 5 per day. The
        // else branch repeats them, so keep both in step.
        val config = if (interstitial != null) {
            val limits = interstitial.limits
            val enabled = interstitial.enabled ?: true
            val screens = interstitial.screens
            val included = screens?.included ?: emptyList()
            val excluded = screens?.excluded ?: emptyList()
            val overrides = interstitial.overrides ?: emptyMap()
            val interval = interstitial.frequency?.intervalMillis ?: 600000L
            val maxPerSession = limits?.maxPerSession ?: 3
            val maxPerDay = limits?.maxPerDay ?: 5
            InterstitialConfig(enabled, included, excluded, overrides, interval, maxPerSession, maxPerDay)
        } else {
            InterstitialConfig(true, emptyList(), emptyList(), emptyMap(), 600000L, 3, 5)
        }
        viewModel.config = config
        viewModel.refresh()
    }

    fun destroyAd() {
        val ad = session as Ads?
        ad?.destroy()
        session = null
        source = null
    }

    override fun onRequestFailed(
        request: NetworkRequest?,
        problem: RequestError?
    ) {
        val message = problem?.message ?: "Click failure"
        if (source != null) {
            Logger.e("onCompleteRequestFailure $message", null)
        }
    }

    override fun onRequestSucceeded(
        request: NetworkRequest?,
        jsonObject: JSONObject?
    ) {
        val response = CompatUtils.getJsonObject(jsonObject, "response")
        if (source != null) {
            Logger.e("onCompleteRequestSuccess $response", null)
        }
    }

    suspend fun loadContent(
        lifecycle: W_2,
        request: ContentRequest,
        index: Int,
        options: LoadOptions,
        tag: String
    ): LoadedContent? {
        val loaded = (service as ContentLoader).load(request, index, options, tag) ?: return null
        val item = loaded.payload.item
        val approved = Gatekeeper(item).awaitApproval(lifecycle) {
            (session as Analytics).logContentShown(item)
        }
        if (approved) {
            return loaded
        }
        return null
    }

    fun release() {
        // The collector is cancelled before the ad is destroyed, so it cannot put a new ad back
        // into session afterwards.
        val job = repository as Job?
        job?.cancel(null)
        repository = null
        destroyAd()
    }

    fun continueWithHandling(task: Task<Bundle>): Task<Bundle> {
        // The continuation runs inline on the completing thread. Reading it.result on a failed
        // task makes the returned task fail too.
        return task.continueWith(Executor { it.run() }, Continuation<Bundle, Bundle> { it.result })
    }

    fun getContent(key: String): ContentEntry? {
        return (service as HashMap<String, ContentEntry>)[key]
    }

    fun getOrAdd(key: String): ContentEntry {
        val keyToContent = service as HashMap<String, ContentEntry>
        val existing = keyToContent[key]
        if (existing == null) {
            val idToKey = store as SparseArray<String?>
            val size = idToKey.size()
            var i1 = 0
            // SparseArray keys are sorted ascending, so the new id is one past the largest. For
            // ids 0, 1, 5 it is 6. At Int.MAX_VALUE the increment wraps negative.
            var id = if (size == 0) 0 else idToKey.keyAt(size - 1) + 1
            // On overflow, reuse the lowest free id
            if (id < 0) {
                // The scan finds the first gap in the sorted keys: for keys 0, 1, 3 it picks 2.
                while (i1 < size && i1 == idToKey.keyAt(i1)) {
                    i1++
                }
                id = i1
            }
            val content = ContentEntry(id, key, ContentMetadataMap.EMPTY)
            keyToContent[key] = content
            idToKey.put(id, key)
            (repository as SparseBooleanArray).put(id, true)
            (session as Index).onUpdate(content)
            return content
        }
        return existing
    }

    suspend fun findActiveWordName(words: List<Word>): String? {
        // Returns null when no ids can be derived or no matching history is found.
        val ids = WordKeys.idsOf(words) ?: return null
        // Only history from the last 24 hours counts
        val since = System.currentTimeMillis() / 1000 - 86400L
        val latest = (source as HistoryDao).findLatest(ids, since = since)
        if (latest != null) {
            val key = KeyCodec.decode(latest.value)
            // Returns null if no word in the list has the decoded key.
            return words.firstOrNull { it.key == key }?.name
        }
        return null
    }

    @Throws(IOException::class)
    fun loadCache(maxNumCachedResources: Long) {
        val indexMapping = store as SparseArray<String?>
        val cachedContentIndex = service as HashMap<String, ContentEntry>

        val currentIndex = session as Index
        currentIndex.initialize(maxNumCachedResources)
        val legacyIndex = source as Index?
        if (legacyIndex != null) {
            legacyIndex.initialize(maxNumCachedResources)
        }
        // Migration happens only when the current index is absent and the legacy one exists.
        // Otherwise the current index is authoritative.
        if (!currentIndex.exists() && legacyIndex != null && legacyIndex.exists()) {
            legacyIndex.load(cachedContentIndex, indexMapping)
            // storeFully runs before the legacy index is deleted. If it throws, the legacy data
            // survives and the next call migrates again.
            currentIndex.storeFully(cachedContentIndex)
        } else {
            currentIndex.load(cachedContentIndex, indexMapping)
        }

        // The legacy index is deleted on every load once present, so migration happens at most
        // once.
        if (legacyIndex != null) {
            legacyIndex.delete()
            source = null
        }
    }

    suspend fun loadStatuses(
        course: Course,
        lastSelection: Selection?,
        lesson: Lesson,
        categories: List<Category>
    ): Map<String, Map<String, ItemStatus>> {
        val courseId = course.id ?: return emptyMap()
        // A selection from another course is ignored.
        val selection = if (lastSelection == null || lastSelection.courseId != courseId) null else lastSelection
        val progress = (service as ProgressHolder).repository.loadProgress()
        val katakana = (store as ScriptSettings).currentScript() == ScriptType.KATAKANA
        val courseIndex = (tracker as CourseIndex).indexOf(courseId)
        val words = lesson.words ?: emptyList()
        val activeName = findActiveWordName(words)
        // With no categories, all words form one group keyed by the empty string. Categories
        // sharing a type collapse to one key, and the later group wins.
        val groups: List<Pair<Category?, List<Word>>> = if (categories.isEmpty()) {
            listOf(Pair(null, words))
        } else {
            categories.map { Pair(it, WordFilter.forCategory(words, it)) }
        }
        return groups.associate { (category, items) ->
            val target = Selection(courseId, category?.type)
            val isSelected = selection != null && selection.type == category?.type
            val key = category?.type?.name ?: ""
            key to buildStatuses(lesson.copy(words = items), target, isSelected, progress, courseIndex, katakana, activeName)
        }
    }

    suspend fun redeem(code: String, packageKey: String): RedeemResult {
        val voucherRepository = service as VoucherRepository
        val userId = voucherRepository.userIdProvider()
        val installationId = (repository as IapConfigRepository).installationIdSource.getInstallationId()
        val result = voucherRepository.redeem(code, packageKey, installationId)
        // The user is checked again after the network call, and a result obtained for a different
        // user is dropped.
        if (voucherRepository.userIdProvider() != userId) {
            return UserChanged
        }
        if (result is RedeemSuccess) {
            return applyRedeemSuccess(result, userId)
        }
        // Results that are neither success nor failure are returned unchanged.
        if (result !is RedeemFailure) {
            return result
        }
        return handleFailure(code, packageKey, result, userId)
    }

    fun canShowInterstitial(): Boolean {
        // Interstitials are considered only while the lifecycle is at least STARTED.
        if ((store as LifecycleOwner).lifecycle.currentState >= Lifecycle.State.STARTED) {
            val ad = session as Ads?
            if (ad != null && ad.isReady()) {
                val viewModel = tracker as InterstitialsViewModel
                val canShow: Boolean
                if (!viewModel.isActive || viewModel.trigger == null) {
                    canShow = false
                } else {
                    val config = viewModel.config
                    // Once computed, eligibility is reused from canShowCache. The checks below run
                    // only while it is null.
                    val cached = viewModel.canShowCache
                    if (cached != null) {
                        canShow = cached
                    } else {
                        val counter = viewModel.counterHolder.instance as InterstitialCounter
                        val storage = counter.storage
                        val preferences = storage.preferences
                        val keyValueStore = storage.store
                        var eligible = false
                        // All of these must hold: not premium, more than 2 app opens, 5 minutes
                        // past "time", the interval since the last show, and the session and daily
                        // counts under their limits.
                        if (!PremiumPrefs.isPremium(preferences)) {
                            val openAppCount = keyValueStore.get("OPEN_APP_COUNT") as? Int
                            if ((openAppCount ?: 0) > 2) {
                                val now = System.currentTimeMillis()
                                // Five minutes must pass after the stored "time" mark
                                val markTime = keyValueStore.get("time") as? Long
                                if (now >= (markTime ?: 0L) + 300000L) {
                                    val betweenTime = config?.interval ?: 600000L
                                    val lastShowTime = keyValueStore.get("lastTimeShowAdsInter") as? Long
                                    if (now >= (lastShowTime ?: 0L) + betweenTime) {
                                        val maxPerSession = config?.maxPerSession ?: 3
                                        if (counter.sessionShows < maxPerSession) {
                                            val maxPerDay = config?.maxPerDay ?: 5
                                            val savedDate = keyValueStore.get("interstitial_daily_date") as? String
                                            // The stored daily count applies only if its date is
                                            // today; on any other date the count starts from 0.
                                            val dailyCount = if ((savedDate ?: "") == InterstitialCounter.today()) {
                                                keyValueStore.get("interstitial_daily_count") as? Int ?: 0
                                            } else {
                                                0
                                            }
                                            eligible = dailyCount < maxPerDay
                                        }
                                    }
                                }
                            }
                        }
                        canShow = eligible
                        viewModel.canShowCache = canShow
                    }
                }
                if (canShow) {
                    return true
                }
            }
        }
        return false
    }

    suspend fun buildStatuses(
        lesson: Lesson,
        selection: Selection,
        isSelected: Boolean,
        progress: Map<String, Int>,
        courseIndex: Int,
        katakana: Boolean,
        current: String?
    ): Map<String, ItemStatus> {
        val cells = BoardBuilder.build(lesson, 1080, "", katakana) ?: emptyList()
        var mode = (repository as ModeResolver).resolve(cells, progress, selection, courseIndex, katakana)
        val override: Int?
        if (!isSelected) {
            override = null
        } else {
            override = (session as ModeOverrides).fetchOverride(selection.courseId, lesson.words, cells, progress, katakana)
        }
        val units = UnitBuilder.build(cells, progress, katakana) ?: emptyList()
        if (override != null) {
            mode = override
        }
        val label = LabelFormatter.format(mode, cells)
        val items = ItemListBuilder.build(label, units, mode == 1000)
        return items.associate { item ->
            val id = item.id
            // Locked wins over everything, and done wins over current. An item with total 0 is
            // never DONE. With completed 3 of 3 the item is DONE even if it is current.
            val status = if (item.state == ItemState.LOCKED) {
                ItemStatus.INACTIVE
            } else {
                val total = item.total
                if (total > 0 && item.completed >= total) {
                    ItemStatus.DONE
                } else if (id == current) {
                    ItemStatus.IN_PROGRESS
                } else {
                    ItemStatus.ACTIVE
                }
            }
            id to status
        }
    }

    fun saveRedeemedPurchase(userId: String?, time: Long?) {
        // Does nothing when either the user or the duration is null.
        if (userId != null && time != null) {
            val redeemedStore = (service as VoucherRepository).redeemedStore
            val map = redeemedStore.load().toMutableMap()
            val list = map[userId]
            // Moves the entry to the end and keeps the five most recent
            map[userId] = ((list ?: emptyList()) - time + time).takeLast(5)
            val json = redeemedStore.gson.toJson(map)
            redeemedStore.store.put(json, "voucher_redeem_redeemed_purchases")
        }
    }

    fun maybeRemove(key: String) {
        val idToKey = store as SparseArray<String?>
        val newIds = repository as SparseBooleanArray
        val keyToContent = service as HashMap<String, ContentEntry>
        val content = keyToContent[key]
        // Entries that still have cached spans or locked ranges are kept.
        if (content != null && content.cachedSpans.isEmpty() && content.lockedRanges.isEmpty()) {
            keyToContent.remove(key)
            val id = content.id
            val wasNew = newIds.get(id)
            (session as Index).onRemove(content, wasNew)
            // An id added since the last store was never persisted, so it is dropped entirely.
            if (wasNew) {
                idToKey.remove(id)
                newIds.delete(id)
                return
            }
            // Keeps the id reserved until the next incremental store
            idToKey.put(id, null)
            (tracker as SparseBooleanArray).put(id, true)
        }
    }

    suspend fun playClip(clip: AudioClip): Boolean {
        val urls = (repository as AudioUrlResolver).resolve(listOf(clip))
        // A clip with no resolved URL returns false. An absent player throws instead.
        val url = urls[clip.key] ?: return false
        val player = source as Player?
            ?: throw UninitializedPropertyAccessException("lateinit property player has not been initialized")
        player.play(PlayRequest(url))
        return true
    }

    fun bonusDuration(tier: VoucherTier): Long? {
        val config = (source as PlanConfigRepository).currentConfig()
        if (config != null) {
            val bonus = if (tier == VoucherTier.PLATINUM) {
                config.platinumBonus
            } else {
                config.premiumBonus
            }
            if (bonus != null) {
                val duration = bonus.durationMillis
                // A bonus of zero or less counts as no bonus.
                if (duration != null && duration > 0L) {
                    return duration
                }
            }
        }
        return null
    }

    suspend fun handleFailure(
        code: String,
        packageKey: String,
        failure: RedeemFailure,
        userId: String?
    ): RedeemResult {
        val voucherRepository = service as VoucherRepository
        if (failure.canRedeemLocally) {
            // Locale.ROOT keeps the uppercased code independent of the device locale, for example
            // the Turkish dotted i.
            val normalizedCode = code.trim().uppercase(Locale.ROOT)
            val localSource = voucherRepository.localSource
            val localUserId = localSource.userIdProvider() as String?
            val entry = if (localUserId != null) {
                val found = localSource.gatekeeper.findVoucher(
                    normalizedCode.trim().uppercase(Locale.ROOT),
                    packageKey,
                    localUserId
                )
                if (found != null) LocalVoucherSource.toEntry(found, false) else null
            } else {
                null
            }
            var voucher: Voucher? = null
            if (entry != null) {
                voucher = VoucherMapper.fromEntry(entry, normalizedCode, packageKey)
            }
            if (voucher != null) {
                val tier = voucher.tier
                val iapConfig = repository as IapConfigRepository
                iapConfig.setPremiumUnlocked(true)
                if (tier == VoucherTier.PLATINUM) {
                    iapConfig.setPlatinumUnlocked(true)
                }
                // A local success unlocks the flags but saves no purchase and emits no sync
                // signal.
                return RedeemSuccess(voucher = voucher, isLocal = true)
            }
            return failure
        }
        // Packages without a product id fail immediately.
        val productId = ProductIds.forPackage(packageKey) ?: return failure
        val subscription = fetchSubscription()
        if (voucherRepository.userIdProvider() != userId) {
            return UserChanged
        }
        if (subscription != null) {
            val platinumActive = subscription.platinumActive
            // Platinum needs active, unexpired platinum. Lifetime also accepts a lifetime
            // purchase. Anything else needs active, unexpired premium.
            val eligible = if (ProductTypes.isPlatinum(productId)) {
                platinumActive && !subscription.isPlatinumExpired()
            } else if (ProductTypes.isLifetime(productId)) {
                subscription.lifetimePurchased || platinumActive && !subscription.isPlatinumExpired()
            } else {
                subscription.premiumActive && !subscription.isPremiumExpired()
            }
            if (eligible) {
                val platinum = ProductTypes.isPlatinum(productId)
                // For platinum, lifetime follows the subscription; for other products it follows
                // the product type. Lifetime vouchers carry no expiry.
                val lifetime = if (platinum) subscription.platinumLifetime else ProductTypes.isLifetime(productId)
                val normalizedCode = code.trim().uppercase(Locale.ROOT)
                val tier = if (platinum) VoucherTier.PLATINUM else VoucherTier.PREMIUM
                val expiresAt = if (!lifetime) {
                    if (platinum) subscription.quasaLia else subscription.premiumExpiry
                } else {
                    null
                }
                val voucher = Voucher(normalizedCode, packageKey, tier, lifetime, expiresAt, productId, null)
                // When no positive bonus is configured, the duration is null and nothing is saved.
                saveRedeemedPurchase(userId, bonusDuration(tier))
                (session as PurchaseSyncedSignal).events.tryEmit(Unit)
                return RedeemSuccess(voucher = voucher, isLocal = false)
            }
        }
        return failure
    }

    suspend fun fetchSubscription(): SubscriptionStatus? {
        val state = (store as AuthRepository).authState().first()
        // Signed-out users get null without a fetch.
        if (state !is SignedIn) {
            return null
        }
        return (tracker as SubscriptionFetcher).fetchStatus()
    }

    fun populateBundle(msg: String?, data: String, message: Bundle) {
        message.putString("scope", data)
        message.putString("sender", msg)
        message.putString("subtype", msg)
        val app = service as AppInstance
        app.ensureActive()
        message.putString("gmp_app_id", app.options.appId)
        val metadata = store as AppMetadata
        // A version code of 0 means not yet read. It stays 0 when the package is missing, so the
        // read is retried on the next call.
        val gmsVersion = synchronized(metadata) {
            if (metadata.gmsVersionCode == 0) {
                val info = metadata.packageInfo("com.google.android.gms")
                if (info != null) {
                    metadata.gmsVersionCode = info.versionCode
                }
            }
            metadata.gmsVersionCode
        }
        message.putString("gmsv", Integer.toString(gmsVersion))
        message.putString("osv", Integer.toString(Build.VERSION.SDK_INT))
        message.putString("app_ver", metadata.appVersion())
        // The version name is refreshed lazily under the same lock, only while it is null.
        val versionName = synchronized(metadata) {
            if (metadata.versionName as String? == null) {
                metadata.refreshPackageInfo()
            }
            metadata.versionName as String?
        }
        message.putString("app_ver_name", versionName)
        val name = (service as AppInstance).name
        var nameHash = "[HASH-ERROR]"
        try {
            // Flags 11 combine URL_SAFE, NO_WRAP and NO_PADDING.
            nameHash = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(name.toByteArray()), 11)
        } catch (e: NoSuchAlgorithmException) {
            // The error marker is sent instead
        }
        message.putString("firebase-app-name-hash", nameHash)
        val installations = source as InstallationsClient
        try {
            // A missing or failed token is only logged, and the message is sent without that
            // header.
            val token = Tasks.await(installations.authToken).token
            if (!TextUtils.isEmpty(token)) {
                message.putString("Goog-Firebase-Installations-Auth", token)
            } else {
                Log.w("FirebaseMessaging", "FIS auth token is empty")
            }
        } catch (e: ExecutionException) {
            Log.e("FirebaseMessaging", "Failed to get FIS auth token", e)
        } catch (e: InterruptedException) {
            Log.e("FirebaseMessaging", "Failed to get FIS auth token", e)
        }
        // Failure here is not caught and propagates to sendMessage, which turns it into a failed
        // task.
        message.putString("appid", Tasks.await(installations.installationId))
        message.putString("cliv", "fcm-25.0.1")
        val heartBeatSource = (session as ComponentProvider).get() as HeartBeatSource?
        val userAgentSource = (repository as ComponentProvider).get() as UserAgentSource?
        if (heartBeatSource != null && userAgentSource != null) {
            val controller = heartBeatSource as HeartBeatController
            // When storage says a heartbeat is due, the save is submitted asynchronously and code
            // 3 is used. Otherwise code 1 leaves both headers out.
            val heartBeatCode = synchronized(controller) {
                val now = System.currentTimeMillis()
                val storage = controller.storageProvider.get() as HeartBeatStorage
                val shouldSend = synchronized(storage) {
                    storage.shouldSend(HeartBeatStorage.GLOBAL_KEY, now)
                }
                if (shouldSend) {
                    synchronized(storage) {
                        val date = storage.formatDate(System.currentTimeMillis())
                        storage.writer.submit { storage.saveHeartBeat(date) }
                    }
                    3
                } else {
                    1
                }
            }
            if (heartBeatCode != 1) {
                message.putString("Firebase-Client-Log-Type", Integer.toString(HeartBeatCodes.code(heartBeatCode)))
                message.putString("Firebase-Client", userAgentSource.getUserAgent())
            }
        }
    }

    fun showInterstitial(onFinished: (() -> Unit)?) {
        // onFinished runs immediately when no ad can be shown or no ad is present; otherwise it
        // runs from the ad's show callback.
        if (!canShowInterstitial()) {
            if (onFinished != null) {
                onFinished.invoke()
                return
            }
        } else {
            val ad = session as Ads?
            if (ad != null) {
                ad.show { onFinished?.invoke() }
                return
            }
            onFinished?.invoke()
        }
    }
}
