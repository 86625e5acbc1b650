/*
 * Picks the ViewModel factory for a lazily resolved store owner: the owner's own default factory
 * when it has one, else the sheet's default factory.
 */
package app.auth.listeners

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

internal class FactoryProvider(
    private val owner: AuthBottomSheet,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        // Reading viewModelLazy.value initializes the owner if it has not been yet.
        val factoryPromise =
            (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        return factoryPromise ?: owner.defaultViewModelProviderFactory
    }
}
