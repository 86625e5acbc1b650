package app.billing

import billing.IapPurchaseInfo

/** The app's view of Play Billing: products, the user's purchases, acknowledging and consuming one. */
interface BillingClientWrapper {
    val isReady: Boolean

    suspend fun queryProductDetails(): IapProductDetailsResult

    suspend fun queryPurchases(): List<IapPurchaseInfo>

    /** Acknowledges [productId]'s purchase token once; true when it is (or already was) acknowledged. */
    suspend fun hasEntitlement(productId: String): Boolean

    suspend fun consumePurchase(purchaseToken: String): Boolean

    /** Null on success, else an IapAckFailure. */
    suspend fun acknowledgePurchase(purchaseToken: String): Any?

    /** Opens the store's purchase screen for [productId]; false when it could not be shown. */
    fun launchBillingFlow(activity: android.app.Activity, productId: String, accountId: String?): Boolean
}
