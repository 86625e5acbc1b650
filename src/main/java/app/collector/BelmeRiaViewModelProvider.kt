/*
 * Returns one of the game activity's view-model pieces on invoke: kind 0 the default factory, 1
 * the store, any other the creation extras.
 */
package app.collector

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaGameActivity

class BelmeRiaViewModelProvider(private val kind: Int, private val activity: BelmeRiaGameActivity) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
