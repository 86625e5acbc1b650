package app.ads

import app.purchase2.StreakHolder
import app.util4.CommonUtils
import belmeria.BelmeRiaPaywallCountdown
import belmeria.BelmeRiaPaywallViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Suspend body chosen by [kind], launched with [owner] (the completion is not kept, as invoke runs
 * the body directly).
 *
 * Kind 23 (BelmeRiaPaywallViewModel's init): the notebook paywall's sale countdown. The seconds left
 * come from the sale settings behind the view model's subscription repository (StreakHolder, as the
 * Platinum paywall reads them); premium users and an ended or unset sale get no countdown. While
 * time is left the countdown row shows hours, minutes and seconds, updated every second, and it is
 * hidden once the sale ends.
 */
class MeasurementStatusJob(
    private val owner: Any?,
    completion: kotlin.coroutines.Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        23 -> {
            val viewModel = owner as BelmeRiaPaywallViewModel
            val sale = StreakHolder(viewModel.repository)
            var remaining = if (viewModel.repository.isPremiumUser()) 0 else sale.getRemainingSeconds()
            while (remaining > 0) {
                val parts = CommonUtils.formatDuration(remaining)
                viewModel._state.update { it.copy(countdown = BelmeRiaPaywallCountdown(parts.hours, parts.minutes, parts.seconds)) }
                delay(1000L)
                remaining--
            }
            viewModel._state.update { it.copy(countdown = null) }
            Unit
        }
        else -> throw IllegalArgumentException("no MeasurementStatusJob body for kind $kind")
    }
}
