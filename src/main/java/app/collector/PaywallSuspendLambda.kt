package app.collector

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaPaywallActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.asFlow
import kotlinx.coroutines.launch

class PaywallSuspendLambda(
    val activity: BelmeRiaPaywallActivity,
    completion: Continuation<*>?,
    val kind: Int,
) {

    /**
     * Each branch suspends in collect for as long as its flow keeps emitting.
     */
    suspend operator fun invoke(p1: CoroutineScope) {
        when (kind) {
            0 -> activity.paywallViewModel.state.collect(PaywallFlowCollector(activity, 0))
            1 -> activity.paywallViewModel.events.collect(PaywallFlowCollector(activity, 1))
            // Each product the store offers as selected is shown as the price.
            2 -> activity.billingViewModel.selectedProduct.asFlow().collect { activity.showPrice(it) }
            // The three collectors run together while the screen is started and stop with it.
            else -> activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { PaywallSuspendLambda(activity, null, 0).invoke(this) }
                launch { PaywallSuspendLambda(activity, null, 1).invoke(this) }
                launch { PaywallSuspendLambda(activity, null, 2).invoke(this) }
            }
        }
    }
}
