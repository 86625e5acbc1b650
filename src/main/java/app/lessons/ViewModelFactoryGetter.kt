/*
 * Returns the default view model factory of a lazily resolved owner, falling back to the dialog's
 * own factory. Both mode branches run identical code.
 */
package app.lessons

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Supplies the owner's default view model factory, falling back to the dialog's own.
 */
class ViewModelFactoryGetter(val fragment: BasePaywallDialog<*>, val ownerProvider: Lazy<*>, val mode: Int) :
    Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if the lazy value is not a
                // ViewModelStoreOwner. An owner without a default factory falls back to the
                // dialog's factory.
                val ownerProducer = ownerProvider.value as ViewModelStoreOwner
                return (ownerProducer as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            }
            else -> {
                val ownerProducer = ownerProvider.value as ViewModelStoreOwner
                return (ownerProducer as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            }
        }
    }
}
