package app.ads2

import app.analytics.Analytics
import app.audio.AudioUrlResolver
import app.audio.cache.AudioCache
import app.audio.player.Player
import app.audio.request.PlayRequest
import app.auth.AuthRepository
import app.auth.state.SignedIn
import billing.ProductIds
import app.billing.ProductTypes
import app.billing.SubscriptionStatus
import app.billing.fetch.SubscriptionFetcher
import app.board.BoardBuilder
import app.content.cache.ContentCache
import app.content.loader.ContentLoader
import app.content.options.LoadOptions
import app.content.request.ContentRequest
import app.content.result.LoadedContent
import app.courses.CourseIndex
import app.delegates.ContentConfig
import app.delegates.Gatekeeper
import app.encoding.KeyCodec
import app.history.HistoryDao
import app.iap.IapConfigRepository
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
import app.messaging.ServiceRegistry
import app.modes.ModeResolver
import app.modes.remote.ModeOverrides
import app.plans.PlanConfigRepository
import app.progress.ProgressHolder
import app.purchase.PurchaseSyncedSignal
import app.settings.ScriptSettings
import app.time.Clock
import app.units.UnitBuilder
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


import androidx.lifecycle.W_2


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first


import java.util.Locale

// App roles of PurchaseSyncHandler, moved here unchanged (constructors as factory functions,
// methods as extensions) so that the class itself builds; see the note in PurchaseSyncHandler.

/** Messaging registry, audio cache, history DAO and audio URL resolver. */
fun PurchaseSyncHandler(registry: ServiceRegistry, audioCache: AudioCache, historyDao: HistoryDao, audioUrlResolver: AudioUrlResolver): PurchaseSyncHandler =
    PurchaseSyncHandler(service = registry, store = audioCache, tracker = historyDao, repository = audioUrlResolver, session = null, source = null)

/** Voucher redeem: voucher and auth repositories, subscription fetch, IAP and plan config, purchase-synced signal. */
fun PurchaseSyncHandler(
    repository: VoucherRepository,
    authRepository: AuthRepository,
    subscriptionFetcher: SubscriptionFetcher,
    iapConfigRepository: IapConfigRepository,
    purchaseSyncedSignal: PurchaseSyncedSignal,
    planConfigRepository: PlanConfigRepository
): PurchaseSyncHandler =
    PurchaseSyncHandler(service = repository, store = authRepository, tracker = subscriptionFetcher, repository = iapConfigRepository, session = purchaseSyncedSignal, source = planConfigRepository)

/** Content loading; redeemCallbacks is taken but not kept, as before. */
fun PurchaseSyncHandler(
    contentLoader: ContentLoader,
    contentConfig: ContentConfig,
    contentCache: ContentCache,
    clock: Clock,
    analytics: Analytics,
    appScope: CoroutineScope,
    redeemCallbacks: RedeemCallbacks
): PurchaseSyncHandler =
    PurchaseSyncHandler(service = contentLoader, store = contentConfig, tracker = contentCache, repository = clock, session = analytics, source = appScope)

/** Lesson item statuses; boardBuilder, unitBuilder, labelFormatter and itemListBuilder are taken but not kept, as before. */
fun PurchaseSyncHandler(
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
): PurchaseSyncHandler =
    PurchaseSyncHandler(service = progressHolder, store = scriptSettings, tracker = courseIndex, repository = modeResolver, session = modeOverrides, source = historyDao)


suspend fun PurchaseSyncHandler.applyRedeemSuccess(result: RedeemSuccess, userId: String?): RedeemResult {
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

suspend fun PurchaseSyncHandler.loadContent(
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

suspend fun PurchaseSyncHandler.findActiveWordName(words: List<Word>): String? {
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

suspend fun PurchaseSyncHandler.loadStatuses(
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

suspend fun PurchaseSyncHandler.redeem(code: String, packageKey: String): RedeemResult {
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

suspend fun PurchaseSyncHandler.buildStatuses(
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

fun PurchaseSyncHandler.saveRedeemedPurchase(userId: String?, time: Long?) {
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

suspend fun PurchaseSyncHandler.playClip(clip: AudioClip): Boolean {
    val urls = (repository as AudioUrlResolver).resolve(listOf(clip))
    // A clip with no resolved URL returns false. An absent player throws instead.
    val url = urls[clip.key] ?: return false
    val player = source as Player?
        ?: throw UninitializedPropertyAccessException("lateinit property player has not been initialized")
    player.play(PlayRequest(url))
    return true
}

fun PurchaseSyncHandler.bonusDuration(tier: VoucherTier): Long? {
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

suspend fun PurchaseSyncHandler.handleFailure(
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

suspend fun PurchaseSyncHandler.fetchSubscription(): SubscriptionStatus? {
    val state = (store as AuthRepository).authState().first()
    // Signed-out users get null without a fetch.
    if (state !is SignedIn) {
        return null
    }
    return (tracker as SubscriptionFetcher).fetchStatus()
}
