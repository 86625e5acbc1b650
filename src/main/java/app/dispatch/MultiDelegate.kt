package app.dispatch

import android.widget.EditText
import app.billing.BillingClientWrapper
import app.billing.IapProductDetail
import billing.FrameTier
import billing.IapProduct
import billing.ProductIds
import billing.ProductKind
import javax.inject.Inject

/**
 * One name R8 gave to several small app classes; each caller uses one role:
 * - the paywall view models' offer source: [resolveOfferStage] gives a plan's store products, read
 *   from the store through [BillingClientWrapper];
 * - the holder of the answer field that AlphabetDataSource(EditText) keeps (kind 16).
 */
class MultiDelegate {

    /** The store connection, for the offer role; null in the other roles. */
    private val billing: BillingClientWrapper?

    /** The answer field, for the holder role; null in the other roles. */
    val text: EditText?

    @Inject
    constructor(billing: BillingClientWrapper) {
        this.billing = billing
        this.text = null
    }

    constructor(text: EditText) {
        this.billing = null
        this.text = text
    }

    /** The store products offered for one plan, shortest period first and lifetime last. */
    class OfferStage(val tier: FrameTier, val products: List<IapProduct>)

    /**
     * Queries the store's products and keeps those of [tier]. Throws when the store query fails;
     * the paywalls read that as "no product".
     */
    suspend fun resolveOfferStage(tier: FrameTier): OfferStage {
        val store = checkNotNull(billing) { "MultiDelegate: no store connection in this role" }
        @Suppress("UNCHECKED_CAST")
        val details = (store.queryProductDetails().details as? List<IapProductDetail>).orEmpty()
        val products = details.map { toProduct(it) }
            .filter { it.plan == tier }
            .sortedBy { if (it.isLifetime) Int.MAX_VALUE else it.periodMonths }
        return OfferStage(tier, products)
    }
}

/** The paywall row for a store detail; IapViewModel and IapRepositoryImpl use it too, so every paywall shows the same prices. */
internal fun toProduct(detail: IapProductDetail): IapProduct {
    val productId = detail.productId
    val lifetime = ProductIds.isForeverProduct(productId)
    val months = ProductIds.durationMonths(productId)
    val plan = if (ProductIds.isPlatinumProduct(productId)) FrameTier.PLATINUM else FrameTier.PREMIUM
    val monthly = if (lifetime || months <= 1) detail.formattedPrice
        else formatMicros(detail.priceAmountMicros / months, detail.priceCurrencyCode)
    return IapProduct(
        productId, detail.title, detail.description,
        detail.formattedPrice, detail.priceAmountMicros, detail.priceCurrencyCode,
        if (lifetime) ProductKind.ONE_TIME else ProductKind.SUBSCRIPTION, plan, months, lifetime,
        0, monthly, months == 12 || lifetime, null,
    )
}

internal fun formatMicros(micros: Long, currencyCode: String): String {
    val format = java.text.NumberFormat.getCurrencyInstance()
    try {
        format.currency = java.util.Currency.getInstance(currencyCode)
    } catch (e: IllegalArgumentException) {
    }
    return format.format(micros / 1_000_000.0)
}
