/*
 * Hands out one of the activity's view-model objects on demand, picked by a fixed index, so
 * callers can pass it around as a no-argument function.
 */
package app.collector

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaPaywallActivity

class PaywallViewModelSource(
    private val activity: BelmeRiaPaywallActivity,
    private val index: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        // Indices repeat in threes: 0, 3 and 6 return the factory, 1, 4 and 7 the store, and 2, 5
        // or any other value the creation extras, so index 9 yields extras.
        return when (index) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            2 -> activity.defaultViewModelCreationExtras
            3 -> activity.defaultViewModelProviderFactory
            4 -> activity.viewModelStore
            5 -> activity.defaultViewModelCreationExtras
            6 -> activity.defaultViewModelProviderFactory
            7 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
