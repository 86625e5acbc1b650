/*
 * Chooses the favorites fragment's ViewModel factory: the lazily resolved store owner's default
 * factory if that owner provides one, otherwise the fragment's own.
 */
package vocab.notebook.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelFactoryProvider(
    private val fragment: BelmeRiaFavoritesFragment,
    private val storeOwner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the Lazy resolves the owner on first invoke and reuses it afterwards.
        val owner = storeOwner.value
        
        val defaultViewModelProviderFactory = (owner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
        
        return defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
