package app.collector

import androidx.lifecycle.lifecycleScope
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaPaywallActivity
import common.LaunchTask
import coroutines.CoroutineLauncher
import events.DialogEvent
import products.Product

/**
 * Moved from [CallbackDispatcher] (app.collector): onEvent kind 0: sign-in then purchase of a paywall product (the paywall does that in PaywallClickListener's lambda). Nothing in the tree creates it;
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class PaywallSignInPurchaseAction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) {
    fun onEvent(event: DialogEvent) {
        when (kind) {
            0 -> {
                val activity = target as BelmeRiaPaywallActivity
                val product = payload as Product
                CoroutineLauncher.launch(activity.lifecycleScope, null, LaunchTask(activity, product, null, 6), 3)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
