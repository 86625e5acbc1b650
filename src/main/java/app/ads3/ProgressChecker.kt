package app.ads3

import app.billing.BillingClientWrapper
import app.billing.IapProductDetail
import app.blackfriday.BlackFridayBoardPrice
import app.blackfriday.PlanType
import app.blackfriday.ProductPriceLoaded
import javax.inject.Inject
import sale.SaleRepository

/**
 * The Black Friday board's price check (ActivityInjector builds it as (client holder, sale
 * repository, 2) for the event controller's session gate): the plan segment the event offer
 * targets for this user, FREE unless the sale repository reports a premium user, with the store
 * price of that segment's full-price product (PlanType: FREE -> preforever, PREMIUM -> the
 * 12-month Platinum upsell), read through the billing client once it is connected. The price is
 * null when the store returned no details for the product.
 */
class ProgressChecker(
    private val billingClient: BillingClientWrapper?,
    private val saleRepository: SaleRepository,
    val kind: Int,
) {
    @Inject
    constructor(billingClient: BillingClientWrapper, saleRepository: SaleRepository) : this(billingClient, saleRepository, 2)

    suspend fun check(): BlackFridayBoardPrice {
        val segment = if (saleRepository.isPremium()) PlanType.PREMIUM else PlanType.FREE
        val productId = when (segment) {
            PlanType.FREE -> "heyj_preforever"
            PlanType.PREMIUM -> "heyj_platinum12m_upsell"
        }
        // queryProductDetails waits for the billing connection; without one it returns no details.
        val details = billingClient?.queryProductDetails()?.details as? List<*>
        val product = details?.filterIsInstance<IapProductDetail>()?.firstOrNull { it.productId == productId }
        return BlackFridayBoardPrice(segment, product?.formattedPrice)
    }

    suspend fun waitForProgress(): BlackFridayBoardPrice = check()

    /**
     * The event offer's store price (the Black Friday offer page): the sale product of the user's
     * segment at the segment's percent (FREE -> heyj_preforever_sale80, PREMIUM ->
     * heyj_platinum12m_sale70_upsell), with the full-price product of [check] as its original
     * price and the difference as the saving. Null when the store returned no details for the sale
     * product.
     */
    suspend fun offerPrice(): ProductPriceLoaded? {
        val segment = if (saleRepository.isPremium()) PlanType.PREMIUM else PlanType.FREE
        val (fullId, saleId) = when (segment) {
            PlanType.FREE -> "heyj_preforever" to "heyj_preforever_sale${segment.rank}"
            PlanType.PREMIUM -> "heyj_platinum12m_upsell" to "heyj_platinum12m_sale${segment.rank}_upsell"
        }
        val details = (billingClient?.queryProductDetails()?.details as? List<*>)?.filterIsInstance<IapProductDetail>().orEmpty()
        val sale = details.firstOrNull { it.productId == saleId } ?: return null
        val full = details.firstOrNull { it.productId == fullId }
        val saving = full?.let { it.priceAmountMicros - sale.priceAmountMicros }?.takeIf { it > 0L }
        return ProductPriceLoaded(saleId, sale.formattedPrice, full?.formattedPrice, saving, sale.priceCurrencyCode, segment.rank)
    }
}
