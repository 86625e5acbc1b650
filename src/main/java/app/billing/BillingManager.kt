/*
 * Wraps the Play Billing client behind BillingClientWrapper. Each suspend operation first calls
 * ensureReady, which reuses a connected client or builds and connects a new one. It then turns a
 * single callback-based library call into a coroutine result. queryProductDetails builds a fixed
 * list of one-time and subscription product ids, stores the raw ProductDetails in
 * cachedProductDetails and maps them to IapProductDetail; launchBillingFlow later reads that
 * cache, so a product can only be launched after a query has returned it. Purchases are mapped to
 * IapPurchaseInfo by mapPurchase, and consume and acknowledge report their outcome as a Boolean or
 * as null/IapAckFailure.
 */
package app.billing

import android.content.Context
import android.os.SystemClock
import app.prefs.PreferencesHelper
import app.transport.dispatch.TaskDispatcher
import logging.LogHelper
import billing.IapAckFailure
import billing.IapPurchaseInfo
import billing.PurchaseState
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class BillingManager(
    private val context: Context,
    preferencesHelper: PreferencesHelper,
    private val dataSource: SavedStateStore
) : BillingClientWrapper {

    /**
     * Only ensureReady assigns this field. It is set after a successful connection and reset to
     * null before each reconnect attempt, so null means no client has connected yet or the last
     * attempt failed.
     */
    private var billingClient: BillingClient? = null

    // Last non-empty product details result and the time it was fetched.
    @Volatile
    var cachedProductDetails: List<ProductDetails> = emptyList()

    /**
     * Set from SystemClock.elapsedRealtime, so it counts milliseconds since boot and can only be
     * compared with that clock, not with wall time.
     */
    @Volatile
    var cachedAt: Long = 0L

    var onPurchasesUpdated: ((List<IapPurchaseInfo>) -> Unit)? = null

    /**
     * Single add, remove and contains calls are synchronized by the wrapper, but iterating over
     * the set must hold the set's own lock.
     */
    val processingTokens: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** Where completed purchases are reported to Meta (onPurchasesUpdated's purchase event). */
    val purchaseEventDataSource = PurchaseEventLogger(meta.MetaAppEvents(context))

    /**
     * SupervisorJob keeps one failing child from cancelling the others, and work runs on the IO
     * dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val productCache = RequestCache(scope)

    /**
     * False both when no client exists yet and when the existing one has lost its connection;
     * reading it never starts a connection.
     */
    override val isReady: Boolean
        get() = billingClient?.isReady == true

    override suspend fun queryProductDetails(): IapProductDetailsResult {
        val ready = billingClient
        LogHelper.log(4, "queryProductDetails: billingClient=" + (ready != null) + ", isReady=" + ready?.isReady, "IapBillingDebug")

        // -100 is the code this class uses when no connection could be made; the count 0 matches
        // the empty list.
        val finalResult = ensureReady() ?: run {
            LogHelper.log(4, "queryProductDetails: ensureReady() failed \u2192 return empty", "IapBillingDebug")
            return IapProductDetailsResult(emptyList<IapProductDetail>(), -100, 0)
        }

        // Sale variants exist for every 10% step from 10 to 90.
        val inappProductIds = ArrayList<QueryProductDetailsParams.Product>()
        // Ten one-time products in all: the base id plus sale10 through sale90.
        inappProductIds.add(buildProductParams("heyj_preforever", "inapp"))
        for (i in 1..9) {
            inappProductIds.add(buildProductParams(String.format(Locale.ENGLISH, "heyj_preforever_sale%d", i * 10), "inapp"))
        }

        // Platinum subscriptions get 4 base ids plus 4 per discount step, so 4 + 9 × 4 = 40 ids.
        // For i = 3 the suffix is sale30, and in the upsell ids it comes before _upsell.
        val ids = ArrayList<QueryProductDetailsParams.Product>()
        ids.add(buildProductParams("heyj_platinum3months", "subs"))
        ids.add(buildProductParams("heyj_platinum12months", "subs"))
        ids.add(buildProductParams("heyj_platinum3m_upsell", "subs"))
        ids.add(buildProductParams("heyj_platinum12m_upsell", "subs"))

        for (i in 1..9) {
            val discount = i * 10
            ids.add(buildProductParams(String.format(Locale.ENGLISH, "heyj_platinum3months_sale%d", discount), "subs"))
            ids.add(buildProductParams(String.format(Locale.ENGLISH, "heyj_platinum12months_sale%d", discount), "subs"))
            ids.add(buildProductParams(String.format(Locale.ENGLISH, "heyj_platinum3m_sale%d_upsell", discount), "subs"))
            ids.add(buildProductParams(String.format(Locale.ENGLISH, "heyj_platinum12m_sale%d_upsell", discount), "subs"))
        }

        val addPlatinum = ids
        val addStandard = ArrayList<QueryProductDetailsParams.Product>()
        // Standard subscriptions get 6 base ids plus 6 per discount step, 6 + 9 × 6 = 60 ids.
        addStandard.add(buildProductParams("heyj_pre3months", "subs"))
        addStandard.add(buildProductParams("heyj_pre3months_intro", "subs"))
        addStandard.add(buildProductParams("heyj_pre6months", "subs"))
        addStandard.add(buildProductParams("heyj_pre6months_intro", "subs"))
        addStandard.add(buildProductParams("heyj_pre12months", "subs"))
        addStandard.add(buildProductParams("heyj_pre1months", "subs"))

        for (i2 in 1..9) {
            val discount = i2 * 10
            addStandard.add(buildProductParams(String.format(Locale.ENGLISH, "heyj_pre3months_sale%d", discount), "subs"))
            addStandard.add(buildProductParams(String.format(Locale.ENGLISH, "heyj_pre3months_intro_sale%d", discount), "subs"))
            addStandard.add(buildProductParams(String.format(Locale.ENGLISH, "heyj_pre6months_sale%d", discount), "subs"))
            addStandard.add(buildProductParams(String.format(Locale.ENGLISH, "heyj_pre6months_intro_sale%d", discount), "subs"))
            addStandard.add(buildProductParams(String.format(Locale.ENGLISH, "heyj_pre12months_sale%d", discount), "subs"))
            addStandard.add(buildProductParams(String.format(Locale.ENGLISH, "heyj_pre1months_sale%d", discount), "subs"))
        }

        // 60 standard + 40 platinum = 100 subscription ids, sent together in one request.
        val subsProductIds = addStandard + addPlatinum
        LogHelper.log(4, "queryProductDetails: querying " + inappProductIds.size + " inapp + " + subsProductIds.size + " subs products", "IapBillingDebug")

        // The two queries run one after the other, not in parallel, and a failed in-app query does
        // not stop the subscription query.
        val queryInappResult = queryProductDetailsAsync(finalResult, inappProductIds)

        val querySubsResult = queryProductDetailsAsync(finalResult, subsProductIds)

        val subsCode = querySubsResult.responseCode
        LogHelper.log(4, "queryProductDetails: got " + queryInappResult.details.size + " inapp + " + querySubsResult.details.size + " subs results from Google Play (codes " + queryInappResult.responseCode + "/" + subsCode + ")", "IapBillingDebug")

        val productDetails = queryInappResult.details + querySubsResult.details
        // An empty combined result leaves the previous cache in place, so launchBillingFlow can
        // still use details from an earlier successful query.
        if (!productDetails.isEmpty()) {
            cachedProductDetails = productDetails
            cachedAt = SystemClock.elapsedRealtime()
        }

        val mapped = ArrayList<IapProductDetail>()
        for (pd in productDetails) {
            var detail: IapProductDetail? = null

            // One-time products without one-time offer details are dropped. Their offer token is
            // left empty because only subscriptions are launched with one.
            if (pd.getProductType() == "inapp") {
                val offerDetails = pd.getOneTimePurchaseOfferDetails()
                if (offerDetails != null) {
                    detail = IapProductDetail(
                            pd.getProductId(),
                            pd.getProductType(),
                            pd.getTitle(),
                            pd.getDescription(),
                            offerDetails.getFormattedPrice(),
                            offerDetails.getPriceAmountMicros(),
                            offerDetails.getPriceCurrencyCode(),
                            "",
                            pd)
                }
            } else {
                val subOffersRaw = pd.getSubscriptionOfferDetails()
                if (subOffersRaw != null && !subOffersRaw.isEmpty()) {
                    // Only the first offer and its first pricing phase supply the shown price and
                    // token. launchBillingFlow picks its token with selectOfferToken instead,
                    // which may choose a different offer.
                    val offerData = subOffersRaw[0]
                    val phases = offerData.getPricingPhases()
                    val target = phases.getPricingPhaseList().firstOrNull()

                    if (target != null) {
                        detail = IapProductDetail(
                            pd.getProductId(),
                            pd.getProductType(),
                            pd.getTitle(),
                            pd.getDescription(),
                            target.getFormattedPrice(),
                            target.getPriceAmountMicros(),
                            target.getPriceCurrencyCode(),
                            offerData.getOfferToken(),
                            pd)
                    }
                }
            }

            // Dropped products still count in the returned total, which is productDetails.size, so
            // the total can exceed mapped.size.
            if (detail != null) {
                mapped.add(detail)
            }
        }

        LogHelper.log(4, "queryProductDetails: mapped " + mapped.size + " IapProductDetail", "IapBillingDebug")
        // The in-app code wins unless it is 0 (OK). Example: in-app 0 and subs 6 gives 6; in-app 3
        // and subs 0 gives 3.
        val errorCode = queryInappResult.responseCode
        return IapProductDetailsResult(
                mapped,
                if (errorCode != 0) errorCode else querySubsResult.responseCode,
                productDetails.size
        )
    }

    override suspend fun queryPurchases(): List<IapPurchaseInfo> {
        val client = ensureReady()
        if (client == null) {
            LogHelper.log(4, "queryPurchases: ensureReady() failed \u2192 return empty", "IapBillingDebug")
            return emptyList()
        }

        val inappPurchases = queryPurchasesAsync(client, BillingClient.ProductType.INAPP)
        // Both product types are queried one after the other on the same connected client.
        val subPurchases = queryPurchasesAsync(client, BillingClient.ProductType.SUBS)
        LogHelper.log(4, "queryPurchases: inapp=" + inappPurchases.size + ", subs=" + subPurchases.size, "IapBillingDebug")

        val purchases = inappPurchases + subPurchases

        // This formatter only feeds the log lines below; the returned IapPurchaseInfo keeps the
        // raw millisecond time.
        val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.US)
        dateFormat.setTimeZone(TimeZone.getDefault())
        for (p in purchases) {
            // 1 and 2 are the library's PURCHASED and PENDING states. Any other value, including
            // 0, is logged with its number.
            val state = when (p.getPurchaseState()) {
                1 -> "PURCHASED"
                2 -> "PENDING"
                else -> "UNSPECIFIED(" + p.getPurchaseState() + ")"
            }
            val time = dateFormat.format(Date(p.getPurchaseTime()))
            val products = p.getProducts()
            val ack = p.isAcknowledged()
            // Only the first 20 characters of the purchase token reach the log.
            val tokenPrefix = p.getPurchaseToken().take(20)
            LogHelper.log(4, "  purchase: products=" + products + ", state=" + state + ", time=" + time + ", acknowledged=" + ack + ", token=" + tokenPrefix + "...", "IapBillingDebug")
        }

        val bottomSheetAdapter = ArrayList<IapPurchaseInfo>(purchases.size)
        for (p in purchases) {
            bottomSheetAdapter.add(mapPurchase(p))
        }
        return bottomSheetAdapter
    }

    override suspend fun hasEntitlement(productId: String): Boolean {
        // Goes through productCache keyed by productId. The two KeyedLookup objects differ only in
        // their last argument, 0 and 1.
        return RequestCache.fetchAndCache(
                productCache,
                productId,
                KeyedLookup(this, productId, 0),
                KeyedLookup(this, productId, 1)
        )
    }

    override suspend fun consumePurchase(purchaseToken: String): Boolean {
        val bl = ensureReady()
        if (bl == null) {
            LogHelper.log(4, "consumePurchase: ensureReady failed, token=" + purchaseToken.take(20) + "...", "IapBillingDebug")
            return false
        }

        // Suspends until the consume listener fires and returns true only for an OK response. The
        // flag resumes the continuation at most once, because resuming twice throws.
        return suspendCancellableCoroutine { continuation ->
            val completed = AtomicBoolean(false)

            bl.consumeAsync(
                ConsumeParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build(),
                ConsumeResponseListener { result, _ ->
                    if (completed.compareAndSet(false, true)) {
                        continuation.resume(result.responseCode == BillingClient.BillingResponseCode.OK)
                    }
                }
            )
        }
    }

    /**
     * Returns a connected client or null. Every caller treats null as not ready and returns its
     * own failure value.
     */
    private suspend fun ensureReady(): BillingClient? {
        val bl = billingClient
        val clientReady = bl?.isReady == true

        if (clientReady) {
            return billingClient
        }

        // A stale client is closed before a new one is built. Any exception from endConnection is
        // logged and ignored so that reconnecting still goes ahead.
        try {
            billingClient?.endConnection()
        } catch (e: Exception) {
            LogHelper.log(4, "closeCurrentClient: endConnection error: " + e.message, "IapBillingDebug")
        }
        billingClient = null

        LogHelper.log(4, "ensureReady: initializing billing client...", "IapBillingDebug")

        // Purchase updates from this client go to the TaskDispatcher listener, and pending
        // purchases are enabled for one-time products.
        val candidate = BillingClient.newBuilder(context)
            .setListener(TaskDispatcher(target = this, kind = 28))
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

        // Setup finishing with OK resumes with true. Any other code, or a disconnect before setup
        // finishes, resumes with false. A disconnect after setup finds the flag already set and
        // does nothing here.
        val connected: Boolean = suspendCancellableCoroutine { continuation ->
            val completed = AtomicBoolean(false)
            candidate.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (completed.compareAndSet(false, true)) {
                        continuation.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                    }
                }

                override fun onBillingServiceDisconnected() {
                    if (completed.compareAndSet(false, true)) {
                        continuation.resume(false)
                    }
                }
            })
        }

        // Only a connected client is stored. A failed candidate is closed and billingClient stays
        // null, so the next call tries to connect again.
        return if (connected) {
            billingClient = candidate
            candidate
        } else {
            try {
                candidate.endConnection()
            } catch (e: Exception) {
                LogHelper.log(4, "ensureReady: endConnection after failed connect error: " + e.message, "IapBillingDebug")
            }
            LogHelper.log(4, "ensureReady: connection failed", "IapBillingDebug")
            null
        }
    }

    private fun buildProductParams(productId: String, productType: String): QueryProductDetailsParams.Product {
        return QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(productType)
            .build()
    }

    private suspend fun queryProductDetailsAsync(
        client: BillingClient,
        params: List<QueryProductDetailsParams.Product>
    ): InternalQueryResult {
        // An empty list returns code 0 (OK) without calling the library.
        if (params.isEmpty()) {
            return InternalQueryResult(emptyList(), 0)
        }

        return suspendCancellableCoroutine { continuation ->
            val completed = AtomicBoolean(false)

            client.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder()
                    .setProductList(params)
                    .build(),
                ProductDetailsResponseListener { result, details ->
                    if (completed.compareAndSet(false, true)) {
                        // The listener's response code is passed on so that queryProductDetails
                        // can combine the in-app and subscription codes.
                        continuation.resume(InternalQueryResult(details.productDetailsList, result.responseCode))
                    }
                }
            )
        }
    }

    private suspend fun queryPurchasesAsync(
            client: BillingClient,
            productType: String
    ): List<Purchase> =
            suspendCancellableCoroutine { continuation ->
                val call = AtomicBoolean(false)
                // The BillingResult is ignored, so callers see only the purchase list and never
                // the response code.
                client.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                        PurchasesResponseListener { _, purchases ->
                            if (call.compareAndSet(false, true)) {
                                continuation.resume(purchases)
                            }
                        }
                )
            }

    /**
     * Returns null on success and an IapAckFailure otherwise. -100 marks a failed connection, the
     * same code queryProductDetails uses.
     */
    override suspend fun acknowledgePurchase(purchaseToken: String): Any? {
        val client: BillingClient =
                ensureReady()
                        ?: run {
                            LogHelper.log(
                                    4,
                                    "acknowledgePurchase: ensureReady failed, token=" +
                                            purchaseToken.take(20) +
                                            "...",
                                    "IapBillingDebug"
                            )
                            return IapAckFailure(
                                    -100,
                                    "billing client not ready"
                            )
                        }
        return suspendCancellableCoroutine { continuation ->
            val call = AtomicBoolean(false)
            client.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build(),
                    AcknowledgePurchaseResponseListener { result ->
                        if (call.compareAndSet(false, true)) {
                            // A missing debugMessage becomes an empty string, so a failure always
                            // carries a message.
                            continuation.resume(
                                    if (result.responseCode == BillingClient.BillingResponseCode.OK) null
                                    else IapAckFailure(result.responseCode, result.debugMessage.orEmpty())
                            )
                        }
                    }
            )
        }
    }

    /**
     * Opens the purchase screen for [productId] with the details of the last product query; false
     * when the client is not connected or the product has not been queried.
     */
    override fun launchBillingFlow(activity: android.app.Activity, productId: String, accountId: String?): Boolean {
        // This method does not suspend, so it cannot call ensureReady; it needs a client that an
        // earlier call already connected.
        val client = billingClient?.takeIf { it.isReady } ?: return false
        // Only products from the last non-empty queryProductDetails result can be launched.
        val pd = cachedProductDetails.firstOrNull { it.getProductId() == productId } ?: return false
        val productParams = com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(pd)
        // Subscriptions must name an offer; one-time products are launched without a token.
        if (pd.getProductType() == BillingClient.ProductType.SUBS) productParams.setOfferToken(selectOfferToken(pd))
        val params = com.android.billingclient.api.BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams.build()))
        if (!accountId.isNullOrBlank()) params.setObfuscatedAccountId(accountId)
        // True only means the purchase screen was launched; the outcome arrives later through the
        // listener set in ensureReady.
        return client.launchBillingFlow(activity, params.build()).responseCode == BillingClient.BillingResponseCode.OK
    }

    // Prefers an intro offer, then a sale offer, then the first offer.
    fun selectOfferToken(pd: ProductDetails): String {
        val allOffers = pd.getSubscriptionOfferDetails() ?: return ""
        // Tags must match exactly, and the whole list is searched for an intro tag before any sale
        // tag is considered. Example: offers [untagged, sale, intro] give the intro offer's token.
        val introOffer = allOffers.find { "intro" in it.getOfferTags() }
        introOffer?.let { return it.getOfferToken() }
        val saleOffer = allOffers.find { "sale" in it.getOfferTags() }
        saleOffer?.let { return it.getOfferToken() }
        val fallbackOffer = allOffers.firstOrNull()
        // Returns an empty string when the product has no subscription offers.
        return fallbackOffer?.getOfferToken().orEmpty()
    }

    fun mapPurchase(p: Purchase): IapPurchaseInfo {
        val token = p.getPurchaseToken()
        // Only the first product of a purchase is kept; an empty product list gives an empty id.
        val productId = p.getProducts().firstOrNull().orEmpty()
        val time = p.getPurchaseTime()

        // Uses the same 1 and 2 mapping as the log in queryPurchases, but every other state
        // collapses to UNSPECIFIED.
        val stateEnum = when (p.getPurchaseState()) {
            1 -> PurchaseState.PURCHASED
            2 -> PurchaseState.PENDING
            else -> PurchaseState.UNSPECIFIED
        }

        val acknowledged = p.isAcknowledged()
        val originalJson = p.getOriginalJson()
        // orderId and the account id become empty strings when absent, so IapPurchaseInfo never
        // gets null for them.
        val orderId = p.getOrderId().orEmpty()
        val obfuscatedAccountId = p.getAccountIdentifiers()?.getObfuscatedAccountId().orEmpty()

        return IapPurchaseInfo(
            token,
            productId,
            time,
            stateEnum,
            acknowledged,
            originalJson,
            orderId,
            obfuscatedAccountId
        )
    }
}
