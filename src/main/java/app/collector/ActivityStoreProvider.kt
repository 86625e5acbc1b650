/*
 * Returns one of the activity's view-model pieces on each call, chosen by kind: the default
 * factory, the view-model store, or the default creation extras.
 */
package app.collector

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaSessionActivity

class ActivityStoreProvider(
    private val activity: BelmeRiaSessionActivity,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Kinds 0, 3 and 6 give the factory and 1, 4 and 7 the store; any other value gives the
        // extras.
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            3 -> activity.defaultViewModelProviderFactory
            6 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            4 -> activity.viewModelStore
            7 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
