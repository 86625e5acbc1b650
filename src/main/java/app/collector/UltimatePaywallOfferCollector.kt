package app.collector

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaPaywallActivity
import kotlinx.coroutines.flow.update
import paywall.PaywallUltimate
import belmeria.BelmeRiaPaywallCountdown
import belmeria.BelmeRiaPaywallPrice

/**
 * Kind 1 of the R8-merged EventCollector, moved here because nothing in the tree creates it: another
 * version's ultimate-paywall offer renderer for BelmeRiaPaywallActivity (its PaywallUltimate offer is in no file).
 * The lines are as they stood there.
 */
class UltimatePaywallOfferCollector(
    @JvmField val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
                val pair = value as Pair<*, *>
                val offer = pair.first as PaywallUltimate
                val isAvailable = pair.second as Boolean
                val pricing = offer.pricing
                val activity = target as BelmeRiaPaywallActivity
                val viewModel = activity.paywallViewModel
                val priceText = pricing.priceText
                val perMonthText = pricing.perMonthText
                val originalPriceText = pricing.originalPriceText
                val trialDays = pricing.trialDays
                // A price is shown only when the offer is available and has a non-blank price.
                // Blank per-month and original texts become null, not empty strings.
                val price = if (isAvailable && !priceText.isBlank()) {
                    val perMonth = if (perMonthText.isBlank()) null else perMonthText
                    val original =
                        if (originalPriceText == null || originalPriceText.isBlank()) null else originalPriceText
                    BelmeRiaPaywallPrice(priceText, perMonth, original)
                } else {
                    null
                }
                viewModel._state.update {
                    it.copy(
                        trialDays = if (trialDays > 0) trialDays else if (isAvailable) null else 30,
                        price = price
                    )
                }
                val countdown = offer.countdown
                val viewModel2 = activity.paywallViewModel
                val enabled = countdown.enabled
                val title = countdown.title
                val subtitle = countdown.subtitle
                val endText = countdown.endText
                viewModel2._state.update {
                    // A disabled countdown clears any countdown shown earlier.
                    it.copy(countdown = if (enabled) BelmeRiaPaywallCountdown(title, subtitle, endText) else null)
                }
    }
}
