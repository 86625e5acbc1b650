@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

// (The imports of the moved kinds went with them.)
import billing.OwnedProduct
import kotlinx.coroutines.withContext
import app.lesson.download2.PromoViewModel
import promo.SaleConfig
import promo.TestModeStatus

/**
 * Several suspend blocks sharing one class; [caseIndex] selects which block runs.
 */
class PromoNotificationCoroutine(
    val caseIndex: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val enabled: Boolean,
    val auxiliary: Any?,
) : suspend (Any?) -> Any? {

    // (Kinds 0, 1, 2, 3, 4 and 6, which nothing in the tree creates, moved with their constructors to
    // PromoAccessResolveBlock, PromoLessonPrefetchBlock, PromoRedirectBlock, PromoExpiryFireBlock,
    // PromoFavoriteToggleBlock and PromoBlackFridayFireBlock; their cases fall to the default.)

    // (The Room transaction role's constructor for kind 5 stood here: dropped with that role.)

    constructor(
        viewModel: PromoViewModel,
        enabled: Boolean,
        config: SaleConfig,
    ) : this(7, null, null, viewModel, enabled, config)

    override suspend fun invoke(parameter: Any?): Any? {
        return when (caseIndex) {
            // (Kind 5, Room's performInTransaction for the driver connection, stood here: library code R8
            // merged in, no app caller.)
            else -> {
                val viewModel = tertiary as PromoViewModel
                // The status is TEST_MODE_OFF when test mode is inactive, or when enabled is true
                // and the current time is outside the test window. Otherwise the sale purchase
                // lookup decides between PURCHASED and NOT_RUNNING.
                val status = if (!viewModel.testMode.isActive()) {
                    TestModeStatus.TEST_MODE_OFF
                } else if (enabled && !isInTestWindow(viewModel)) {
                    TestModeStatus.TEST_MODE_OFF
                } else {
                    val purchases = viewModel.purchases
                    val purchase = withContext(purchases.dispatcher) {
                        purchases.findPurchase("heyj_preforever_sale80")
                    }
                    if (purchase is OwnedProduct) TestModeStatus.PURCHASED else TestModeStatus.NOT_RUNNING
                }
                // The state is reloaded whatever status was chosen.
                val state = viewModel.state
                state.value = viewModel.loadState()
                status
            }
        }
    }

    /**
     * Reads auxiliary as a SaleConfig, which only the case 7 constructor stores.
     */
    private suspend fun isInTestWindow(viewModel: PromoViewModel): Boolean {
        val config = auxiliary as SaleConfig
        return viewModel.eligibility.isInTestWindow(
            config.campaign,
            config.schedule,
            config.audience,
            System.currentTimeMillis(),
        )
    }
}
