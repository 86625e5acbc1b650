/*
 * Supplies a ViewModelProvider.Factory: the lazy owner's default factory when that owner
 * implements HasDefaultViewModelProviderFactory, otherwise the fragment's own default factory.
 */
package alphabet.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

    class DefaultFactoryProvider(
        @JvmField val fragment: AlphabetHomeFragment2,
        @JvmField val lazyOwner: Lazy<ViewModelStoreOwner>,
        @JvmField val kind: Int,
    ) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            // Reading value creates the lazy owner on the first invoke if it does not exist yet.
            val owner = (lazyOwner.value as? HasDefaultViewModelProviderFactory)
            return owner?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
    }
