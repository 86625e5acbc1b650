/*
 * Supplies a ViewModel factory for a lazily resolved store owner. Invoking it resolves the lazy
 * owner and uses that owner's default factory when it implements
 * HasDefaultViewModelProviderFactory, else the dialog's own default factory. Both kind branches
 * take the same path.
 */
package app.lessons

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryLambda(
    val fragment: DravoVexPaywallDialog,
    val viewModelLazy: kotlin.Lazy<ViewModelStoreOwner>,
    val kind: Int
) : () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory {
        return when (kind) {
            0 -> {
                (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
            }
            else -> {
                (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
            }
        }
    }
}
