package app.gamification

import account.AccountKeys
import actions.EventClickAction
import analytics.EventSink
import analytics.EventStore
import android.graphics.Rect
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import androidx.room.util.performSuspending
import androidx.viewpager.widget.ViewPager
import app.auth5.AuthRepository
import authdata.AuthRepositoryImpl
import binding.ViewBindingHolder
import callbacks.PushCallback
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase_Impl
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayOutlineTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import com.raizlabs.android.dbflow.config.FlowManager
import common.ButtonAnimator
import common.Transaction
import content.CategoryDetailRepository
import content.CategoryRepository
import content.PlanRepository
import androidx.work.impl.model.WorkGenerationalId as WorkId
import controller.HighlightController
import dao.DaoStatement
import app.billing.BillingDataSource
import datasource.UserDataSource
import app.dispatch11.CallbackDispatcher
import domain.BillingRepository
import highlight.AnimationSpec
import java.io.File
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellableContinuation
import listener.RegistrationListener
import logging.DebugTrail
import logging.LogHelper
import lookup.LookupSource
import lookup.Lookups
import mapper.toSearchResult
import notification.PushRegistrar
import plans.PlanSelection
import profile.ProfileRepository
import profile.ProfileUpdateError
import profile.ProfileUpdateSuccess
import profiledata.ProfileRepositoryImpl
import purchase.PackageStatus
import purchase.PackageType
import purchase.PlanItem
import billing.ProductIds
import billing.PurchaseState
import purchase.StorePurchase
import purchase.SubscriptionInfo
import push.TokenProvider
import reference.ActivityReference
import repository.BillingRepositoryImpl
import app.registry.ConfigRepository
import search.AppConfigRepository
import search.SearchRepository
import searchmodel.Category
import searchmodel.SearchFilter
import searchmodel.SearchQuery
import session.UserSession
import settings.SettingsProvider
import storage.EntityAdapter
import tracking.ViewAttachTracker
import transaction.ModelProcessor
import usecase.EmptyName
import usecase.NameUpdateFailed
import app.account.state.NameUpdated
import usermodel.UserUpdate
import userstore.LocalUserStore
import androidx.work.impl.StartStopToken as WorkToken

class SubscriptionHelper : TokenProvider, Transaction, PurchasesResponseListener,
    ResourceEncoder<BitmapDrawable>, OnApplyWindowInsetsListener {
    val kind: Int
    val secondary: Any?
    val primary: Any?

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * All map access holds the primary lock. A token is created once per id and then reused.
     */
    fun tokenFor(id: WorkId): WorkToken {
        synchronized(primary!!) {
            val tokens = secondary as LinkedHashMap<WorkId, WorkToken>
            var token = tokens[id]
            if (token == null) {
                token = WorkToken(id)
                tokens[id] = token
            }
            return token
        }
    }

    // Library roles that R8 merged into this class are left to their libraries; no app code builds this
    // class for them, and each reads package-private or private library state: RxJava's doOnSuccess
    // observer (onSubscribe/onSuccess/onError, reading SingleDoOnSuccess's package-private consumer),
    // ExoPlayer's PS stream SCR timestamp seeker (searchForTimestamp/onSeekFinished over the
    // package-private PsDurationReader), grpc-okhttp's HTTP/2 frame logger (log* and its byte
    // renderer) and Chartboost's ClickError description (toString).

    /**
     * Any failure listing purchases gives an empty PackageStatus rather than an exception. Only
     * PURCHASED entries count.
     */
    suspend fun checkStorePackages(): PackageStatus {
        val billingRepository = primary as BillingRepository
        val purchases: List<StorePurchase>
        try {
            purchases = ((billingRepository as BillingRepositoryImpl).purchaseDataSource as BillingDataSource)
                .queryPurchases()
        } catch (e: Exception) {
            LogHelper.log(4, "L\u1ed7i l\u1ea5y purchases t\u1eeb store: " + e.message, "CheckUserPackage")
            return PackageStatus()
        }
        LogHelper.log(4, "Store purchases: " + purchases.size + " g\u00f3i", "CheckUserPackage")
        var hasPurchase = false
        var hasPlatinum = false
        var premiumExpiry: Long? = null
        var quasaLia: Long? = null
        var premiumLifetime = false
        for (purchase in purchases) {
            val state = purchase.state
            val productId = purchase.productId
            if (state != PurchaseState.PURCHASED) {
                LogHelper.log(4, "B\u1ecf qua purchase " + productId + " - state=" + state, "CheckUserPackage")
                continue
            }
            val lowerProductId = productId.lowercase(Locale.ROOT)
            // Lifetime is detected by "forever" in the lowercased product id. Lifetime entries
            // skip the subscription lookup, and store results never mark platinum as lifetime.
            val isLifetime = lowerProductId.contains("forever")
            val isPlatinum = ProductIds.isPlatinum(productId)
            LogHelper.log(
                4,
                "X\u1eed l\u00fd purchase: productId=" + productId + ", isLifetime=" + isLifetime +
                    ", isPlatinum=" + isPlatinum,
                "CheckUserPackage"
            )
            if (isLifetime) {
                LogHelper.log(4, "G\u00f3i lifetime \u2192 premium lifetime", "CheckUserPackage")
                premiumLifetime = true
            } else {
                val info: SubscriptionInfo? = try {
                    val purchaseToken = purchase.purchaseToken
                    (billingRepository as BillingRepositoryImpl).getSubscriptionInfo(productId, purchaseToken)
                } catch (e: Exception) {
                    LogHelper.log(
                        4,
                        "L\u1ed7i l\u1ea5y subscription info cho " + productId + ": " + e.message,
                        "CheckUserPackage"
                    )
                    null
                }
                if (info != null) {
                    val expiry = info.expiryTime
                    // A platinum expiry also extends the premium expiry, so for each the latest
                    // one across purchases is kept.
                    if (isPlatinum) {
                        if (expiry != null && (quasaLia == null || expiry > quasaLia)) {
                            quasaLia = expiry
                        }
                        if (expiry != null && (premiumExpiry == null || expiry > premiumExpiry)) {
                            premiumExpiry = expiry
                        }
                        LogHelper.log(4, "Platinum t\u1eeb store: expiry=" + expiry, "CheckUserPackage")
                        hasPlatinum = true
                    } else {
                        if (expiry != null && (premiumExpiry == null || expiry > premiumExpiry)) {
                            premiumExpiry = expiry
                        }
                        LogHelper.log(4, "Premium t\u1eeb store: expiry=" + expiry, "CheckUserPackage")
                    }
                } else {
                    // If the subscription info lookup fails, platinum is still set from the
                    // product id but no expiry is known.
                    if (isPlatinum) {
                        hasPlatinum = true
                    }
                    LogHelper.log(
                        4,
                        "API th\u1ea5t b\u1ea1i, \u0111\u00e1nh d\u1ea5u d\u1ef1a tr\u00ean productId",
                        "CheckUserPackage"
                    )
                }
            }
            // Every purchased entry counts, including those whose info lookup failed.
            hasPurchase = true
        }
        return PackageStatus(hasPurchase, hasPlatinum, premiumExpiry, quasaLia, premiumLifetime, false)
    }

    override fun register(activity: MainActivity, listener: RegistrationListener) {
        val registrar = secondary as PushRegistrar
        val scope = activity.lifecycleScope
        val reference = ActivityReference(activity as Any)
        registrar.register(scope, listener, reference, "push", PushCallback(0))
    }

    fun contains(id: WorkId): Boolean {
        synchronized(primary!!) {
            return (secondary as LinkedHashMap<WorkId, WorkToken>).containsKey(id)
        }
    }

    /**
     * The page insets are reduced to the per-side minimum that any page reported after handling
     * them. The shared Rect is reused on each call.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val viewPager: ViewGroup = secondary as ViewPager
        val applied = ViewCompat.onApplyWindowInsets(v, insets)
        // Insets the ViewPager consumes itself are not passed to pages.
        if (applied.isConsumed) {
            return applied
        }
        val rect = primary as Rect
        rect.left = applied.systemWindowInsetLeft
        rect.top = applied.systemWindowInsetTop
        rect.right = applied.systemWindowInsetRight
        rect.bottom = applied.systemWindowInsetBottom
        val childCount = viewPager.childCount
        for (i in 0 until childCount) {
            // Every page gets the same insets, so one page consuming them does not starve its
            // siblings. If the top is 24 and the pages return 0 and 24, the reported top is 0.
            val childInsets = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), applied)
            rect.left = min(childInsets.systemWindowInsetLeft, rect.left)
            rect.top = min(childInsets.systemWindowInsetTop, rect.top)
            rect.right = min(childInsets.systemWindowInsetRight, rect.right)
            rect.bottom = min(childInsets.systemWindowInsetBottom, rect.bottom)
        }
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom)
    }

    /**
     * A null list saves nothing, and null entries are skipped. Each model is saved through the
     * adapter for its own class.
     */
    override fun execute(wrapper: DelegateHolder) {
        val models = primary as ArrayList<*>?
        if (models != null) {
            val size = models.size
            for (i in 0 until size) {
                val model = models[i]
                if (model != null) {
                    FlowManager.getModelAdapter(model.javaClass).save(model)
                }
            }
        }
    }

    override fun getToken(): String? {
        return (primary as PushRegistrar).token
    }

    suspend fun runStatement(argument: String): Any? {
        val database = primary as AppDatabase_Impl
        return performSuspending(database, false, true, DaoStatement(argument, 15))
    }

    /** GamificationDao.clearAll: deletes every pending activity row, dirty or not. */
    suspend fun clearAll() {
        val database = primary as AppDatabase_Impl
        performSuspending(database, false, true, app.dialog.actions.FunctionDispatcher(15))
    }

    /**
     * Picks the visible premium plan with a non-blank product id and the requested months, else
     * the 12-month plan.
     */
    suspend fun findPlan(months: Int): PlanSelection {
        val userKey = AccountKeys.keyFor((secondary as UserSession).getUserId())
        val plans: List<PlanItem> = try {
            val response = (primary as PlanRepository).getPlans(PackageType.PREMIUM)
            response.items.filter { !it.isHidden && !it.productId.isBlank() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }
        // Fall back to the 12-month plan when the requested duration is not offered
        val plan = plans.firstOrNull { it.durationMonths == months }
            ?: plans.firstOrNull { it.durationMonths == 12 }
            ?: return PlanSelection(null, null, null, months, userKey)
        val productId = plan.productId
        val offerId = plan.offerId
        // A blank offer id is treated as no offer, and a trial of zero or fewer days as no trial.
        val offer = if (offerId != null && !offerId.isBlank()) offerId else null
        val trialDays = plan.trialDays
        val trial = if (trialDays <= 0) null else trialDays
        return PlanSelection(productId, offer, trial, plan.durationMonths, userKey)
    }

    /**
     * Merges what the store reports with what the profile says, logs each stage, and saves the
     * result in the config repository.
     */
    suspend fun checkUserPackage(): PackageStatus {
        val configRepository = secondary as ConfigRepository
        LogHelper.log(4, "--- B\u1eaft \u0111\u1ea7u check g\u00f3i premium/platinum ---", "CheckUserPackage")
        val storeStatus = checkStorePackages()
        val storePremium = storeStatus.isPremium
        val storePremiumLifetime = storeStatus.premiumLifetime
        val storeQuasaLia = storeStatus.quasaLia
        val storePremiumExpiry = storeStatus.premiumExpiry
        val storePlatinumLifetime = storeStatus.platinumLifetime
        val storePlatinum = storeStatus.isPlatinum
        LogHelper.log(
            4,
            "K\u1ebft qu\u1ea3 store: isPremium=" + storePremium + ", isPlatinum=" + storePlatinum +
                ", premiumExpiry=" + storePremiumExpiry + ", quasaLia=" + storeQuasaLia +
                ", premiumLifetime=" + storePremiumLifetime + ", platinumLifetime=" + storePlatinumLifetime,
            "CheckUserPackage"
        )
        val hasPremium = configRepository.isPremiumUser()
        val user = (configRepository.userDataSource as UserDataSource).getUser()
        val isPlatinumUser = if (user == null) false else user.isPlatinum == true
        // When the profile has neither premium nor platinum, its package info is not fetched.
        val profileStatus = if (!hasPremium && !isPlatinumUser) {
            PackageStatus()
        } else {
            val packageInfo = configRepository.packageInfo
            var premiumExpiry: Long? = null
            var premiumLifetime = false
            if (hasPremium && packageInfo != null) {
                val premium = packageInfo.premium
                if (premium != null) {
                    if (premium.isLifetime == true) {
                        premiumLifetime = true
                    } else {
                        premiumExpiry = premium.expiryTime
                    }
                }
            }
            var quasaLia: Long? = null
            var platinumLifetime = false
            if (isPlatinumUser && packageInfo != null) {
                val platinum = packageInfo.platinum
                if (platinum != null) {
                    if (platinum.isLifetime == true) {
                        platinumLifetime = true
                    } else {
                        quasaLia = platinum.expiryTime
                    }
                }
            }
            PackageStatus(
                hasPremium || isPlatinumUser,
                isPlatinumUser,
                premiumExpiry,
                quasaLia,
                premiumLifetime,
                platinumLifetime
            )
        }
        val profilePremium = profileStatus.isPremium
        val profilePlatinum = profileStatus.isPlatinum
        val profilePremiumExpiry = profileStatus.premiumExpiry
        val profileQuasaLia = profileStatus.quasaLia
        val profilePremiumLifetime = profileStatus.premiumLifetime
        val profilePlatinumLifetime = profileStatus.platinumLifetime
        LogHelper.log(
            4,
            "K\u1ebft qu\u1ea3 profile: isPremium=" + profilePremium + ", isPlatinum=" + profilePlatinum +
                ", premiumExpiry=" + profilePremiumExpiry + ", quasaLia=" + profileQuasaLia +
                ", premiumLifetime=" + profilePremiumLifetime + ", platinumLifetime=" + profilePlatinumLifetime,
            "CheckUserPackage"
        )
        // A lifetime from either source wins and clears the expiry below.
        val premiumLifetime = storePremiumLifetime || profilePremiumLifetime
        val platinumLifetime = storePlatinumLifetime || profilePlatinumLifetime
        // Lifetime packages have no expiry; otherwise take the later expiry of store and profile
        val premiumExpiry: Long? = if (!premiumLifetime) {
            // An expiry counts only from a source that reports the package. The later of the two
            // wins, for example max(1000, 2000) = 2000.
            val fromStore = if (storePremium) storePremiumExpiry else null
            val fromProfile = if (profilePremium) profilePremiumExpiry else null
            if (fromStore != null && fromProfile != null) max(fromStore, fromProfile) else fromStore ?: fromProfile
        } else {
            null
        }
        val quasaLia: Long? = if (!platinumLifetime) {
            val fromStore = if (storePlatinum) storeQuasaLia else null
            val fromProfile = if (profilePlatinum) profileQuasaLia else null
            if (fromStore != null && fromProfile != null) max(fromStore, fromProfile) else fromStore ?: fromProfile
        } else {
            null
        }
        val premiumActive = premiumExpiry != null && premiumExpiry > System.currentTimeMillis()
        val platinumActive = quasaLia != null && quasaLia > System.currentTimeMillis()
        // A purchased store entry grants access on its own, even with no expiry or a past one.
        val hasPremiumAccess = premiumLifetime || premiumActive || storePremium
        val isPlatinum = platinumLifetime || platinumActive || storePlatinum
        // An expiry is reported only while it is still active, or when the store does not vouch
        // for the package. If the store reports premium but the merged expiry has passed, access
        // stays granted with a null expiry. For example, store premium true with yesterday's
        // expiry gives access true and expiry null.
        val finalPremiumExpiry = if (!premiumLifetime && (premiumActive || !storePremium)) premiumExpiry else null
        val finalQuasaLia = if (!platinumLifetime && (platinumActive || !storePlatinum)) quasaLia else null
        // Platinum always implies premium.
        val isPremium = hasPremiumAccess || isPlatinum
        val combined = PackageStatus(
            isPremium,
            isPlatinum,
            finalPremiumExpiry,
            finalQuasaLia,
            premiumLifetime,
            platinumLifetime
        )
        val nextExpiry = combined.nextExpiry()
        LogHelper.log(
            4,
            "K\u1ebft qu\u1ea3 k\u1ebft h\u1ee3p: isPremium=" + isPremium + ", isPlatinum=" + isPlatinum +
                ", premiumExpiry=" + finalPremiumExpiry + ", quasaLia=" + finalQuasaLia +
                ", premiumLifetime=" + premiumLifetime + ", platinumLifetime=" + platinumLifetime +
                ", nextExpiry=" + nextExpiry,
            "CheckUserPackage"
        )
        // The saved flags additionally require the combined status to be unexpired.
        configRepository.setPremium(isPremium && !combined.isPremiumExpired())
        configRepository.setPlatinum(isPlatinum && !combined.isPlatinumExpired())
        LogHelper.log(
            4,
            "\u0110\u00e3 l\u01b0u status: premium=" + (isPremium && !combined.isPremiumExpired()) +
                ", platinum=" + (isPlatinum && !combined.isPlatinumExpired()),
            "CheckUserPackage"
        )
        val latestExpiry = combined.nextExpiry()
        DebugTrail.record(
            "PKG",
            "store(premium=" + storePremium + " platinum=" + storePlatinum + ") profile(premium=" +
                profilePremium + " platinum=" + profilePlatinum + ") \u2192 combined(premium=" + isPremium +
                " platinum=" + isPlatinum + " nextExpiry=" + latestExpiry + ")"
        )
        LogHelper.log(4, "--- K\u1ebft th\u00fac check g\u00f3i ---", "CheckUserPackage")
        return combined
    }

    /**
     * Whitespace-only names are rejected without calling the repository. On success the trimmed
     * name is also written to the local user store.
     */
    suspend fun updateName(name: String): Any {
        val trimmed = name.trim()
        if (trimmed.length == 0) {
            return EmptyName
        }
        val profileRepository = primary as ProfileRepository
        val result = (profileRepository as ProfileRepositoryImpl).updateName(trimmed)
        if (result is ProfileUpdateSuccess) {
            val authRepository = (secondary as AuthRepository) as AuthRepositoryImpl
            val userStore = authRepository.userStore
            val update = UserUpdate(
                null, null, trimmed, null, null, null, null, null, null, null, null, null, null, null,
                null, null
            )
            (userStore as LocalUserStore).update(update)
            return NameUpdated(trimmed)
        }
        // Any result other than success or error throws.
        if (result !is ProfileUpdateError) {
            throw NoWhenBranchMatchedException()
        }
        return NameUpdateFailed(result.error)
    }

    fun fireEventOnce(eventName: String) {
        val store = primary as EventStore
        try {
            // The flag is written before sending, so each event name is sent at most once even if
            // sending throws. All errors are swallowed.
            if (!store.preferences.getBoolean("event_fired_" + eventName, false)) {
                store.preferences.edit().putBoolean("event_fired_" + eventName, true).apply()
                (secondary as EventSink).send(eventName, emptyMap())
            }
        } catch (e: Exception) {
            // Failures are ignored
        }
    }

    override fun encode(data: Resource<BitmapDrawable>, file: File, options: Options): Boolean {
        @Suppress("UNCHECKED_CAST")
        return (secondary as ResourceEncoder<Bitmap>).encode(
            BitmapResource(data.get().bitmap, primary as BitmapPool),
            file,
            options
        )
    }

    /**
     * A failure loading the category list is returned as is. A failure loading any single category
     * is skipped, and success(null) means no category holds the item.
     */
    suspend fun findCategoryForItem(itemId: String): Result<Category?> {
        val categoryList = (primary as CategoryRepository).getCategories().getOrElse { return Result.failure(it) }
        val match = categoryList.categories.firstOrNull { category -> category.items.any { it.id == itemId } }
        if (match != null) {
            return Result.success(match)
        }
        // Categories without items have to be loaded one by one
        val emptyCategories = categoryList.categories.filter { it.items.isEmpty() }
        for (category in emptyCategories) {
            val details = (secondary as CategoryDetailRepository).getCategory(category.id).getOrNull()
            val found = details?.categories?.firstOrNull { candidate -> candidate.items.any { it.id == itemId } }
            if (found != null) {
                return Result.success(found)
            }
        }
        return Result.success(null)
    }

    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        // R8 had unboxed the enum to ordinal + 1: 2 is TRANSFORMED.
        return EncodeStrategy.TRANSFORMED
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        val continuation = secondary as CancellableContinuation<List<Purchase>>
        // Resumes the continuation at most once. Any later callback is dropped, because resuming
        // twice would throw.
        if (!(primary as AtomicBoolean).compareAndSet(false, true)) {
            return
        }
        // Code 0 is the billing OK response. Any other code resumes with an empty list rather than
        // an error.
        if (billingResult.responseCode == 0) {
            continuation.resume(purchases)
            return
        }
        continuation.resume(emptyList())
    }

    suspend fun search(query: SearchQuery): Result<Any?> {
        val repository = primary as SearchRepository
        // A blank keyword becomes null.
        val keyword = query.keyword?.trim()?.takeIf { it.length > 0 }
        val selected = query.filters
        // ALL is dropped when other filters are present and used alone otherwise. {ALL, X} becomes
        // {X}, while {ALL} and {} become {ALL}.
        val remaining = selected - SearchFilter.ALL
        val filters = if (remaining.isEmpty()) setOf(SearchFilter.ALL) else remaining
        var limit = query.limit
        // Limits of zero or less fall back to 20, and anything above 50 is capped at 50.
        if (limit <= 0) {
            limit = 20
        } else if (limit > 50) {
            limit = 50
        }
        val normalized = SearchQuery(
            query.group,
            filters,
            keyword,
            query.cursor,
            limit,
            query.sortBy,
            query.tag,
            query.range
        )
        val result = repository.search(normalized)
        return result.map { toSearchResult(it, (secondary as AppConfigRepository).getConfig().language) }
    }

    /**
     * The setting's ordinal decides: 0 is always false, 1 passes the value through, 2 negates it,
     * and 3 is always true.
     */
    fun resolveMode(value: Boolean): Boolean {
        return when ((primary as SettingsProvider).settings.mode.ordinal) {
            0 -> false
            1 -> value
            2 -> !value
            3 -> true
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Matches are collected first and removed afterwards, because removing during iteration of the
     * map would fail. Tokens come back in insertion order.
     */
    fun remove(workSpecId: String): List<WorkToken> {
        synchronized(primary!!) {
            val tokens = secondary as LinkedHashMap<WorkId, WorkToken>
            val matching = LinkedHashMap<WorkId, WorkToken>()
            for (entry in tokens.entries) {
                if (entry.key.workSpecId == workSpecId) {
                    matching[entry.key] = entry.value
                }
            }
            for (key in matching.keys) {
                (secondary as LinkedHashMap<WorkId, WorkToken>).remove(key)
            }
            return matching.values.toList()
        }
    }

    fun remove(id: WorkId): WorkToken? {
        synchronized(primary!!) {
            return (secondary as LinkedHashMap<WorkId, WorkToken>).remove(id)
        }
    }

    /**
     * The parameter order is swapped relative to the first constructor. The extra flag only tells
     * the two signatures apart.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?, unused: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    constructor(billingRepository: BillingRepository, configRepository: ConfigRepository) {
        this.kind = 17
        this.primary = billingRepository
        this.secondary = configRepository
    }

    constructor(store: EventStore, sink: EventSink) {
        this.kind = 7
        this.primary = store
        this.secondary = sink
    }

    constructor(repository: SearchRepository, configRepository: AppConfigRepository) {
        this.kind = 25
        this.primary = repository
        this.secondary = configRepository
    }

    constructor(profileRepository: ProfileRepository, authRepository: AuthRepository) {
        this.kind = 11
        this.primary = profileRepository
        this.secondary = authRepository
    }

    constructor(icon: ViewBindingHolder, dispatcher: CallbackDispatcher) {
        this.kind = 14
        this.primary = icon
        val itemView: View = icon.rootView as FrameLayout
        val contentView = icon.imageView as FrameButton
        val itemsToScale = listOf(contentView)
        val spec = AnimationSpec()
        spec.view = itemView
        spec.targets = itemsToScale
        spec.start = ButtonAnimator::start
        spec.stop = ButtonAnimator::stop
        val tracker = ViewAttachTracker(itemView)
        this.secondary = HighlightController(14, spec, tracker)
        contentView.setOnClick(EventClickAction(dispatcher, 3))
        val resources = itemView.resources
        val actualWidthPx = resources.getDimension(2131165755)
        val paddingLeftWidthPx = resources.getDimension(2131166467)
        // The scale is the ratio of two dimensions, or 1 when either is not positive.
        val heightScale = if (!(actualWidthPx <= 0.0f) && !(paddingLeftWidthPx <= 0.0f)) {
            actualWidthPx / paddingLeftWidthPx
        } else 1.0f
        val originalWidthPx = resources.getDimensionPixelSize(2131166456)
        val originalHeightPx = resources.getDimensionPixelSize(2131166455)
        val scaledView = spec.view as View
        // The view is scaled around its bottom, end-side corner, and its margins grow by the extra
        // size so it stays in place. For a ratio of 1.2 and width 100, the start margin grows by
        // 20 and the scale becomes 1.2.
        if (heightScale != 1.0f) {
            val widthPx = originalWidthPx.toFloat()
            val extraScale = heightScale - 1.0f
            val extraWidth = (widthPx * extraScale).roundToInt()
            val heightPx = originalHeightPx.toFloat()
            val extraHeight = (extraScale * heightPx).roundToInt()
            val params = scaledView.layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = params.marginStart + extraWidth
            params.topMargin += extraHeight
            scaledView.layoutParams = params
            scaledView.scaleX = heightScale
            scaledView.scaleY = heightScale
            scaledView.pivotY = heightPx
            // The horizontal pivot depends on the layout direction, known only after layout
            scaledView.doOnLayout { laidOut ->
                laidOut.pivotX = if (laidOut.layoutDirection != 1) widthPx else 0.0f
            }
        }
        val tvTitle = icon.contentView as EventBlackFridayOutlineTextView
        val ivOutlineColor = ContextCompat.getColor(itemView.context, 2131100242)
        val strokeWidthPx = resources.getDimension(2131166472)
        val shadowDyPx = resources.getDimension(2131166471)
        tvTitle.outlineColor = ivOutlineColor
        tvTitle.outlineWidth = strokeWidthPx
        tvTitle.shadowDy = shadowDyPx
        tvTitle.invalidate()
    }

    /**
     * Kind 8 holds two counters, and kind 21 holds a lock with the token map.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                primary = AtomicLong()
                secondary = AtomicLong()
            }
            21 -> {
                primary = Any()
                secondary = LinkedHashMap<WorkId, WorkToken>()
            }
            else -> {
                // The other kinds built the HTTP/2 frame logger, a dropped library role (see below).
                primary = null
                secondary = null
            }
        }
    }

    constructor(database: AppDatabase_Impl) {
        this.kind = 0
        this.primary = database
        this.secondary = EntityAdapter(3)
    }

    constructor(store: SavedStateStore) {
        this.kind = 9
        this.primary = store.items as ArrayList<*>?
        this.secondary = store.processor as ModelProcessor
    }

    /**
     * The same registrar serves both fields, so register and getToken see one instance.
     */
    constructor(registrar: PushRegistrar) {
        this.kind = 12
        this.secondary = registrar
        this.primary = registrar
    }

    constructor(source: LookupSource, table: IntArray) {
        this.kind = 23
        this.primary = Lookups.wrap(source)
        this.secondary = table
    }

    constructor(viewPager: ViewPager) {
        this.kind = 19
        this.secondary = viewPager
        this.primary = Rect()
    }

}
