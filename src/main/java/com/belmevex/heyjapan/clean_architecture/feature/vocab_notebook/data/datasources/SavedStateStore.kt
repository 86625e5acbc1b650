/*
 * Acts as a multi-role holder: each constructor sets an integer kind and stores two collaborators
 * in first and second, and each method casts those fields to the types its own role needs. A
 * method called on an instance built for another role fails with ClassCastException. Only
 * canShowAd, the three ad callbacks, isAvailable and toString branch on kind; the rest rely on the
 * casts alone. Roles cover ad display callbacks, profile tier lookup, test-mode record seeding,
 * analytics identity sync, once-per-key purchase reporting, gift-market and feature availability,
 * a one-shot billing callback that resumes a coroutine, content loading, cache error text and an
 * outbox delete through Room.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import adcache.CacheErrorCode
import adcallbacks.AdCallbackWrapper
import ads.AdDisplayError
import ads.AdDisplayListener
import adstate.AdSession
import app.analytics.AnalyticsUserIdSync
import android.app.Activity
import app.auth5.AuthRepository
import app.billing.InternalQueryResult as ProductDetailsResult
import billing.StoreLocale
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase_Impl
import com.google.gson.JsonArray
import contentmodel.ContentDetail
import contentrepo.ConfigRepository
import contentrepo.ContentRepository
import contentrepo.MediaRepository
import daohelpers.QueryHelper
import featureaccess.AccessChecker
import featureflags.FeatureGate
import gift.DefaultGiftPolicy
import gift.GiftContext
import gift.GiftOptions
import giftmarkets.GiftMarkets
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withContext
import layoutspec.LayoutSpec
import layoutspec.LayoutSpecs
import listeners.ListenerHost
import com.belmevex.heyjapan.utils.instance.AppPreferences
import app.vocab.notebook2.NotebookRepository
import profile.ProfileFailure
import profile.ProfileRepository
import profile.ProfileSuccess
import profilemodel.ProfileTier
import purchaseevents.PurchaseKind
import purchases.PurchaseClassifier
import purchasestore.PurchaseSink
import purchasestore.PurchaseStore
import purchasetracking.PurchaseEventFactory
import records.RecordRepository
import recordsdata.RecordRepositoryImpl
import recordsmodel.RecordRef
import recordsstorage.RecordLocalSource
import registry.ItemRegistry
import scheduling.ScheduledTask
import settingsstore.SettingsHolder
import app.testmode.TestModeConfig
import userdata.UserRepository
import userdata.UserSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfigHelper
import logging.LogHelper
import java.util.Objects
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

/**
 * Holds two collaborators whose roles depend on [kind]; each member serves the kind set up by the
 * matching constructor.
 */
class SavedStateStore : AdDisplayListener, ProductDetailsResponseListener {

    /**
     * Role tag fixed at construction. Every typed constructor hard-codes its own value, for
     * example 8 for the gift-market check and 2 for the cache error. The generic constructors take
     * it from the caller, and 12 selects the ad-callback branches.
     */
    @JvmField
    val kind: Int

    /**
     * First collaborator. For the billing callback role it must be an AtomicBoolean that latches
     * after the first response.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second collaborator. For the billing callback role it is the continuation that gets resumed.
     */
    @JvmField
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        // Stores the pair exactly as given, so the caller must match the types that the methods
        // for this kind cast to.
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Takes second before first and assigns each to its own field, so values passed in the same
     * positions as the three-argument constructor end up swapped.
     */
    constructor(kind: Int, second: Any?, first: Any?, reversed: Boolean) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * Kind 2 pairs with toString. Because second is null, the text always ends "with exception
     * null".
     */
    constructor(errorCode: CacheErrorCode) {
        kind = 2
        first = errorCode
        second = null
    }

    /**
     * Kind 4: the notebook repository paired with gift options.
     */
    constructor(repository: NotebookRepository, options: GiftOptions) {
        kind = 4
        first = repository
        second = options
    }

    constructor(repository: ContentRepository, configRepository: ConfigRepository) {
        kind = 25
        first = repository
        second = configRepository
    }

    constructor(profileRepository: ProfileRepository, authRepository: AuthRepository) {
        kind = 11
        first = profileRepository
        second = authRepository
    }

    constructor(repository: RecordRepository, testModeRepository: TestModeConfig) {
        kind = 1
        first = repository
        second = testModeRepository
    }

    constructor(giftContext: GiftContext, remoteConfigHelper: RemoteConfigHelper) {
        kind = 8
        first = giftContext
        second = remoteConfigHelper
    }

    /**
     * Only one argument is taken; second is always the DefaultGiftPolicy object.
     */
    constructor(repository: UserRepository) {
        kind = 17
        first = repository
        second = DefaultGiftPolicy
    }

    constructor(
        store: PurchaseStore,
        sink: PurchaseSink,
        classifier: PurchaseClassifier,
        eventFactory: PurchaseEventFactory
    ) {
        // The classifier and event factory are not stored. trackPurchase calls
        // PurchaseClassifier.classify and PurchaseEventFactory.create directly.
        kind = 7
        first = store
        second = sink
    }

    constructor(authRepository: AuthRepository, analyticsUserIdSync: AnalyticsUserIdSync) {
        kind = 20
        first = authRepository
        second = analyticsUserIdSync
    }

    constructor(mediaRepository: MediaRepository, configRepository: ConfigRepository) {
        kind = 24
        first = mediaRepository
        second = configRepository
    }

    /**
     * A byte buffer with a 512-byte initial size and a DataOutputStream writing into it. (Kind 21,
     * WorkManager's operation state holder, went with that library role.)
     */
    constructor(kind: Int) {
        this.kind = kind
        // The 512-byte buffer is only an initial capacity and grows as data is written. Bytes
        // written through second land in first, where they can be read back.
        val stream = ByteArrayOutputStream(512)
        first = stream
        second = DataOutputStream(stream)
    }

    // the (SharedPreferences, EventTracker) constructor (an ad SDK's saved privacy consents) moved to AdPrivacyConsentRestore
    // in this package (nothing creates it).

    constructor(database: AppDatabase_Impl) {
        kind = 0
        first = database
        second = QueryHelper(2)
    }

    constructor(registry: ItemRegistry) {
        kind = 6
        // Wrapped in a synchronized map so that threads sharing this instance can update the map
        // without corrupting it.
        second = Collections.synchronizedMap(HashMap<Any?, Any?>())
        first = registry
    }

    constructor(host: ListenerHost) {
        kind = 9
        second = ArrayList<Any?>()
        first = host
    }

    constructor(task: ScheduledTask, future: ScheduledFuture<*>) {
        kind = 5
        first = task
        // A null future throws NullPointerException with message "future" after the task is
        // already stored. cancel() later relies on both fields being set.
        Objects.requireNonNull(future, "future")
        second = future
    }

    constructor(spec: LayoutSpec, values: IntArray) {
        kind = 23
        // Stores the resolved form of the spec, not the spec itself.
        first = LayoutSpecs.resolve(spec)
        second = values
    }

    // (RxJava's SingleDoOnError observer (onSubscribe / onSuccess / onError forwarding to the
    // downstream SingleObserver, the error first passed to the operator's onError consumer) stood
    // here and below: a library role R8 merged in, with no app caller; it could not compile, since
    // SingleDoOnError's consumer field is package-private. Dropped with it.)

    fun cancel() {
        (first as ScheduledTask).cancelled = true
        (second as ScheduledFuture<*>).cancel(false)
    }

    // onLoadFailed and onDataReady (Glide's source-generator callbacks) moved to GlideSourceGeneratorCallbacks, and encode
    // (media3's event-message encoder) to EventMessageEncoder, in this package (nothing creates them).

    override fun canShowAd(): Boolean {
        // Kind 12 defers to the wrapped callback. Any other kind needs second to be a MainActivity
        // and returns false when that activity is finishing, destroyed, or the user is premium.
        return when (kind) {
            12 -> (first as AdCallbackWrapper).canShowAd()
            else -> {
                val activity: Activity = (second as MainActivity)
                !activity.isFinishing && !activity.isDestroyed && !AppPreferences.getInstance(activity).isPremium()
            }
        }
    }

    /**
     * Returns null for signed-out users without calling the profile repository. A fetch failure
     * also gives null, so callers cannot tell the two cases apart.
     */
    suspend fun getProfileTier(): ProfileTier? {
        if (!(second as AuthRepository).isSignedIn) {
            return null
        }
        return when (val result = (first as ProfileRepository).fetchProfile()) {
            is ProfileSuccess -> result.data as ProfileTier
            is ProfileFailure -> null
        }
    }

    /**
     * In test mode, stores debug records numbered from 1 to [count].
     */
    suspend fun seedDebugRecords(count: Int): Boolean {
        // Outside test mode, returns false before anything is written.
        if (!(second as TestModeConfig).store.isTestModeActive()) {
            return false
        }
        // A negative count is clamped to 0, giving the empty range 1..0 and no records. For count
        // 3 the ids are "1", "2", "3", each with source "debug". Both strings are non-empty, so
        // the filter keeps every index.
        val refs = (1..(if (count < 0) 0 else count)).mapNotNull { index ->
            val id = index.toString().trim()
            val source = "debug".trim().ifEmpty { null } ?: ""
            if (id.isNotEmpty() && source.isNotEmpty()) RecordRef(source, id) else null
        }.toSet()
        // The cast to the implementation is what gives access to its local source and dispatcher.
        val localSource = (first as RecordRepositoryImpl).localSource as RecordLocalSource
        // A LinkedHashSet keeps the keys in the same order as the refs.
        val keys = refs.mapTo(LinkedHashSet()) { it.storageKey() }
        // The insert runs on the local source's own IO dispatcher, and the caller suspends until
        // it finishes before true is returned.
        withContext(localSource.ioDispatcher) {
            localSource.insertKeys(keys)
        }
        return true
    }

    /**
     * Does nothing when there is no current user, when the id is null, or when the id is 0 or
     * negative.
     */
    fun syncAnalyticsIdentity() {
        try {
            val identity = (first as AuthRepository).getCurrentUser() ?: return
            val userId = identity.id ?: return
            if (userId > 0) {
                (second as AnalyticsUserIdSync).updateUserId(userId, identity.email, identity.name)
            }
        } catch (e: Exception) {
            // Any exception from the lookup or the update is logged and swallowed, so callers
            // never see a failure.
            LogHelper.logPrefixed(4, "SyncAnalyticsIdentity failed: ", e.message, "analytics_client")
        }
    }

    /**
     * Reports a purchase once per key; the most recent 50 reported keys are remembered.
     */
    fun trackPurchase(
        purchaseTime: Long,
        productId: String,
        productType: String,
        orderId: String?,
        purchaseToken: String?,
        dedupKey: String
    ) {
        val store = first as PurchaseStore
        try {
            // Products classified UNKNOWN return before a dedup key is stored, so they are never
            // recorded.
            val purchaseKind = PurchaseClassifier.classify(productId, productType)
            if (purchaseKind == PurchaseKind.UNKNOWN) {
                return
            }
            var key = dedupKey
            // A blank dedup key falls back to "sku:<productId>". Later blank-key purchases of the
            // same product are then treated as duplicates and not reported.
            if (key.isBlank()) {
                key = "sku:$productId"
            }
            val preferences = store.preferences
            val trackedKeys = preferences.getStringSet("tracked_purchase_keys", emptySet())
            if (!(trackedKeys?.toList() ?: emptyList()).contains(key)) {
                val currentKeys = preferences.getStringSet("tracked_purchase_keys", emptySet())
                // The new key is appended after the stored ones and takeLast trims from the front,
                // so the new key is always kept. With 50 keys stored, the list grows to 51 and the
                // first key in iteration order is dropped.
                val updatedKeys = ((currentKeys?.toList() ?: emptyList()) + key).takeLast(50)
                // The key is saved before the event is built or sent. A null event or a send that
                // throws still leaves the key recorded, and no retry happens.
                preferences.edit().putStringSet("tracked_purchase_keys", updatedKeys.toSet()).apply()
                // When the factory returns null, nothing is sent, but the key stays recorded.
                val event = PurchaseEventFactory.create(purchaseKind, productId, purchaseTime, orderId, purchaseToken)
                if (event != null) {
                    (second as PurchaseSink).send(event)
                }
            }
        } catch (e: Exception) {
            // Tracking failures are ignored.
        }
    }

    /**
     * Kind 12 forwards the callback and then updates the session. Other kinds do nothing here.
     */
    override fun onAdDismissed() {
        when (kind) {
            12 -> {
                (first as AdCallbackWrapper).onAdDismissed()
                val session = second as AdSession
                // Dismissal clears both flags, so the session is neither showing nor waiting.
                session.isShowing = false
                session.isPending = false
            }
            // the else branch (MainActivity ad placement) moved to com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.AdPlacementResumeListener (nothing creates it).
        }
    }

    override fun onAdFailedToShow(error: AdDisplayError) {
        when (kind) {
            12 -> {
                (first as AdCallbackWrapper).onAdFailedToShow(error)
                val session = second as AdSession
                // A failed show is treated like a dismissal: both flags are cleared.
                session.isShowing = false
                session.isPending = false
            }
            // the else branch (MainActivity ad placement) moved to com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.AdPlacementResumeListener (nothing creates it).
        }
    }

    override fun onAdShown() {
        when (kind) {
            12 -> {
                (first as AdCallbackWrapper).onAdShown()
                val session = second as AdSession
                // The ad is now on screen, so showing is set and pending is cleared.
                session.isShowing = true
                session.isPending = false
            }
            // the else branch (MainActivity ad placement) moved to com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.AdPlacementResumeListener (nothing creates it).
        }
    }

    /** Whether the daily study reminder is switched on (the "open_reminder_study" preference). */
    fun isOpenReminderStudy(): Boolean = AppPreferences.getInstance().getOpenReminderStudy()

    /** Whether practice results keep the server's stored score (PracticeViewModel's vocabRepo): the same gate as [isAvailable]. */
    fun isStoredScoreEnabled(): Boolean = isAvailable()

    /**
     * Kind 8 checks the store country against the gift markets. Every other kind checks the
     * feature gate.
     */
    fun isAvailable(): Boolean {
        return when (kind) {
            8 -> {
                // An empty value, or text that does not parse as a JSON array, falls back to the
                // default markets. A parsed array only drops non-string and blank entries: '["JP",
                // 3, " "]' becomes {"jp"}, while "[]" gives an empty set and so returns false for
                // every country.
                val marketsJson = (second as RemoteConfigHelper).getString("config_ecosystem_gift_markets")
                val countryCode = ((first as GiftContext).storeModule.localeSource as StoreLocale).countryCode()
                // Markets come from a JSON array of names; "all" enables every market.
                val markets: Set<String> = marketsJson.trim().ifEmpty { null }
                    ?.let { json -> runCatching { GiftMarkets.gson.fromJson(json, JsonArray::class.java) }.getOrNull() }
                    ?.let { array ->
                        array.filter { it.isJsonPrimitive && it.asJsonPrimitive.isString }
                            .map { it.asString.trim().lowercase(Locale.ROOT) }
                            .filter { it.isNotEmpty() }
                            .toSet()
                    }
                    ?: GiftMarkets.defaultMarkets
                // "all" returns true before the country code is read for comparison.
                if (markets.contains("all")) {
                    return true
                }
                // A blank country returns false. Otherwise the code is trimmed and lowercased
                // before matching, so " JP " matches "jp".
                val normalized = countryCode.trim().lowercase(Locale.ROOT).ifEmpty { null } ?: return false
                markets.contains(normalized)
            }
            else -> {
                val gate = first as FeatureGate
                // When the gate is off for the current settings value, the result is true without
                // asking the access checker. When it is on, the checker decides.
                if (gate.isEnabled(((gate.settings as SettingsHolder).current as UserSettings).currentValue())) {
                    (second as AccessChecker).isAllowed()
                } else {
                    true
                }
            }
        }
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, queryResult: QueryProductDetailsResult) {
        @Suppress("UNCHECKED_CAST")
        val continuation = second as CancellableContinuation<ProductDetailsResult>
        // Only the first response resumes the caller.
        if (!(first as AtomicBoolean).compareAndSet(false, true)) {
            return
        }
        // Response code 0 passes through the product list, using an empty list when it is null.
        // Any other code resumes with an empty list and that code.
        if (billingResult.responseCode == 0) {
            continuation.resume(
                ProductDetailsResult(queryResult.productDetailsList ?: emptyList(), billingResult.responseCode)
            )
            return
        }
        continuation.resume(ProductDetailsResult(emptyList(), billingResult.responseCode))
    }

    /**
     * A failed fetch passes through unchanged, and the configuration is read only on success.
     */
    suspend fun loadContent(id: String): Result<ContentDetail> {
        return (first as ContentRepository).fetch(id).map { detail ->
            val settings = (second as ConfigRepository).getConfig().settings
            // Both data classes are copied, so only the resolved field changes and the fetched
            // detail is left untouched.
            detail.copy(info = detail.info.copy(resolved = detail.source.resolve(settings)))
        }
    }

    // markState (WorkManager) moved to WorkOperationStateHolder, the CardView constructor and setShadowPadding to
    // CardViewShadowDelegate, and decodeAnimatedImage (Glide) to AnimatedImageDecoder, in this package (nothing creates them).

    override fun toString(): String {
        // Only kind 2 has a custom text. The name of the error code in first is joined with
        // second, which the kind 2 constructor always sets to null.
        return when (kind) {
            2 -> "Chartboost CacheError: " + (first as CacheErrorCode).name + " with exception " + (second as Exception?)
            else -> super.toString()
        }
    }

    /** Outbox DAO role (kind 0): removes every queued outbox row of one owner. */
    suspend fun markDeletedAll(ownerKey: String) {
        // Room runs the block on a writable connection inside a transaction, and the caller
        // suspends until it completes.
        androidx.room.util.performSuspending(first as androidx.room.RoomDatabase, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM vocab_notebook_outbox WHERE owner_key = ?")
            try {
                // The owner key is bound to the one placeholder, at index 1, so it is never pasted
                // into the SQL text.
                statement.bindText(1, ownerKey)
                // A single step runs the delete, and every row for the owner is removed at once.
                statement.step()
            } finally {
                // Closing in finally releases the statement even when binding or the delete
                // throws.
                statement.close()
            }
        }
    }
}
