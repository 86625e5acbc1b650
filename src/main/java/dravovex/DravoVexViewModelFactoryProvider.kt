/*
 * Supplies the factory for creating a view model: the default factory of the lazily resolved owner
 * if that owner offers one, otherwise the fragment's own default factory.
 */
package dravovex

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory

class DravoVexViewModelFactoryProvider(
    private val fragment: DravoVexFragment,
    private val lazyViewModel: Lazy<ViewModelStoreOwner>,
    private val caseIndex: Int
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val t = fragment
        // Reading lazyViewModel.value resolves the owner on the first call.
        return (lazyViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: t.defaultViewModelProviderFactory
    }
}
