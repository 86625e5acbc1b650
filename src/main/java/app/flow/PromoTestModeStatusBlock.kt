// Moved from PromoNotificationCoroutine kind 7: nothing creates this kind.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

import billing.OwnedProduct
import kotlinx.coroutines.withContext
import app.lesson.download2.PromoViewModel
import promo.SaleConfig
import promo.TestModeStatus

/**
 * The promo screen's test-sale status: test mode off or outside its window, the sale product
 * already bought, or not running; the view model's state is reloaded either way. (No call in the
 * tree passes the (PromoViewModel, Boolean, SaleConfig) constructor; kind 7 was the default
 * branch.) The lines are as they stood there.
 */
class PromoTestModeStatusBlock(
    val caseIndex: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val enabled: Boolean,
    val auxiliary: Any?,
) : suspend (Any?) -> Any? {

    constructor(
        viewModel: PromoViewModel,
        enabled: Boolean,
        config: SaleConfig,
    ) : this(7, null, null, viewModel, enabled, config)

    override suspend fun invoke(parameter: Any?): Any? {
        return when (caseIndex) {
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
