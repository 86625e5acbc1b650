package app.ads3

import app.billing.BillingClientWrapper
import app.billing.IapProductDetail
import app.blackfriday.BlackFridayBoardPrice
import app.blackfriday.PlanType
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
}
