package app.purchase

import android.app.Activity
import app.billing.BillingClientWrapper
import app.billing.IapLocalDataSource
import app.billing.IapProductDetail
import app.billing.IapRemoteDataSource
import app.billing.model.DeviceEntitlementModel
import app.billing.model.StoreSubscriptionInfoModel
import app.billing.model.VerifyGooglePurchaseModel
import app.blackfriday.PlanTier
import app.coroutine.state.ApiResult
import app.coroutine.state.RequestOptions
import app.coroutine.state.Success
import app.dispatch.formatMicros
import app.dispatch.toProduct
import billing.IapProduct
import billing.IapPurchaseInfo
import billing.PendingPurchaseSync
import billing.PremiumGranted
import billing.PremiumState
import billing.PurchaseState
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.google.gson.Gson

/**
 * The store side of in-app purchases: the product details cache, launching a purchase, syncing
 * owned purchases to the signed-in account, the device entitlement check and the purchase that
 * waits for a login ([pendingStore], key "pending_purchase_sync").
 */
class IapRepositoryImpl(
    private val billing: BillingClientWrapper,
    private val remoteDataSource: IapRemoteDataSource,
    @JvmField val pendingStore: IapLocalDataSource,
    private val client: HttpClient,
    /** The signed-in user's access token, sent as the Authorization header; "" when signed out. */
    private val accessToken: () -> String,
) {
    /** Product details from the last successful store query; empty until the first one. */
    @Volatile
    var productDetailCache: List<IapProductDetail> = emptyList()
        private set

    /** When [productDetailCache] was filled (wall clock, ms); 0 before the first query. */
    @Volatile
    var productDetailCachedAt: Long = 0L
        private set

    /** Queries the store's products; an empty or failed answer keeps the previous cache. */
    suspend fun refreshProductDetailCache() {
        val details = (billing.queryProductDetails().details as? List<*>)
            ?.filterIsInstance<IapProductDetail>()
            .orEmpty()
        if (details.isNotEmpty()) {
            productDetailCache = details
            productDetailCachedAt = System.currentTimeMillis()
        }
    }

    /**
     * The store products of plan [category] (none for FREE), shortest period first and lifetime
     * last. The cache is queried again when [forceRefresh] is set or when it is empty.
     */
    suspend fun getAvailableProducts(category: PlanTier, forceRefresh: Boolean): List<IapProduct> {
        if (forceRefresh || productDetailCache.isEmpty()) refreshProductDetailCache()
        return productDetailCache.map { toProduct(it) }
            .filter { it.plan.name == category.name }
            .sortedBy { if (it.isLifetime) Int.MAX_VALUE else it.periodMonths }
    }

    /**
     * Opens the store's purchase screen for [product]; the product details are queried first when
     * the store has none for it. False when the screen could not be shown.
     */
    suspend fun launchPurchase(activity: Activity, product: IapProduct, accountId: String?): Boolean {
        val productId = product.productId
        if (productDetailCache.none { it.productId == productId }) refreshProductDetailCache()
        return billing.launchBillingFlow(activity, productId, accountId)
    }

    /** The store's record of subscription [productId] bought with [purchaseToken]. */
    suspend fun getStoreSubscriptionInfo(productId: String, purchaseToken: String): ApiResult<StoreSubscriptionInfoModel> =
        remoteDataSource.getStoreSubscriptionInfo(productId, purchaseToken)

    /**
     * Sends one store purchase to the server for the signed-in account. On success the verified
     * token and the platinum flag are stored; returns whether the server accepted it.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun syncPurchaseToAccount(purchaseToken: String, productId: String, orderId: String): Boolean {
        // The path is not named anywhere in the tree; it follows the other purchase calls'
        // "purchase/<call>" form and answers with VerifyGooglePurchaseModel.
        val result = client.send(
            url = "purchase/verifyGoogle",
            body = mapOf("productId" to productId, "token" to purchaseToken, "orderId" to orderId),
            options = RequestOptions(headers = mapOf("Authorization" to accessToken())),
            clazz = VerifyGooglePurchaseModel::class.java,
        ) as ApiResult<VerifyGooglePurchaseModel>
        if (result !is Success) return false
        pendingStore.saveVerifiedPurchase(productId, purchaseToken)
        pendingStore.setPlatinumMember(result.data.isPlatinum)
        return true
    }

    /**
     * Syncs every owned (PURCHASED) store purchase to the account, skipping test tokens that
     * start with "fake_"; [source] only names the caller. Returns how many the server accepted.
     */
    suspend fun checkAndSyncPurchases(source: String?): Int {
        val purchases = billing.queryPurchases()
        var synced = 0
        for (purchase in purchases) {
            if (purchase.purchaseState != PurchaseState.PURCHASED) continue
            if (purchase.purchaseToken.trim().startsWith("fake_")) continue
            if (syncPurchaseToAccount(purchase.purchaseToken, purchase.productId, purchase.orderId)) synced++
        }
        return synced
    }

    /**
     * Asks the server which of [purchases] give paid access on this device. Null when the call
     * fails. expires_in is read as seconds; a purchase whose status is not "verified" marks the
     * answer as having unverified purchases.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchDeviceEntitlement(purchases: List<IapPurchaseInfo>): PremiumState? {
        val body = mapOf(
            "purchases" to purchases.map { mapOf("productId" to it.productId, "token" to it.purchaseToken) },
        )
        val result = client.send(
            url = "purchase/device-entitlement",
            body = body,
            options = RequestOptions(headers = mapOf("Authorization" to accessToken())),
            clazz = DeviceEntitlementModel::class.java,
        ) as ApiResult<DeviceEntitlementModel>
        val model = (result as? Success)?.data ?: return null
        return PremiumGranted(
            isPremium = model.isPremium ?: false,
            isPlatinum = model.isPlatinum ?: false,
            expiresInMs = model.expiresIn?.times(1000L),
            hasUnverified = model.purchases.orEmpty().any { it.status != "verified" },
        )
    }

    /** Every purchase the store holds for this account, in any state (PurchaseSyncManager filters them). */
    suspend fun queryPurchases(): List<IapPurchaseInfo> = billing.queryPurchases()

    /** The store purchases still waiting for payment. */
    suspend fun queryPendingPurchases(): List<IapPurchaseInfo> =
        billing.queryPurchases().filter { it.purchaseState == PurchaseState.PENDING }

    /** Keeps a purchase made while signed out, to be synced after login; replaces any earlier one. */
    fun savePendingPurchase(productId: String, purchaseToken: String, isPlatinum: Boolean) {
        val json = Gson().toJson(PendingPurchaseSync(productId, purchaseToken, isPlatinum))
        pendingStore.sharedPreferences.edit().putString("pending_purchase_sync", json).apply()
    }
}
