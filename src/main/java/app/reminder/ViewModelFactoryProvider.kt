package app.reminder

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the view model factory: the default factory of the store owner from
 * [ownerLazy] when it provides one, otherwise the default factory of [owner].
 */
class ViewModelFactoryProvider(
private val owner: BelmeRiaTestDataBottomSheet,
private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The lazy owner is read when a factory is requested, not at construction.
        val storeOwner = ownerLazy.value
        // Falls back to the fragment's own factory when the store owner offers no default.
        return if (storeOwner is HasDefaultViewModelProviderFactory) {
            storeOwner.defaultViewModelProviderFactory
        } else {
            owner.defaultViewModelProviderFactory
        }
    }
}
