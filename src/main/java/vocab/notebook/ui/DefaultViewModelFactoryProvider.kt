/*
 * Supplies the ViewModelProvider.Factory for a lazily resolved ViewModelStoreOwner, preferring the
 * owner's own default factory. Both kind branches are identical, so kind has no effect on the
 * result.
 */
package vocab.notebook.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.fragment.app.Fragment

/**
 * Lấy factory mặc định từ owner nếu có, nếu không thì dùng factory của fragment.
 */
internal class DefaultViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
    private val kind: Int,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        when (kind) {
            0 -> {
                // Reading ownerLazy.value resolves the owner on the first invoke, not at
                // construction.
                val owner = ownerLazy.value
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                return factoryOwner?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            }
            else -> {
                val owner = ownerLazy.value
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                return factoryOwner?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            }
        }
    }
}
