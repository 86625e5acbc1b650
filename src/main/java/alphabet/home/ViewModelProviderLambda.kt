/*
 * Function object that reads its owner through the Lazy only when invoked, so the owner is
 * resolved at first call, not at construction.
 */
package alphabet.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Even kinds supply the owner's ViewModelStore, the others its default creation extras.
class ViewModelProviderLambda(
    @JvmField val lazyOwner: Lazy<ViewModelStoreOwner>,
    @JvmField val kind: Int,
) : () -> Any {

    override fun invoke(): Any = when (kind) {
        // Only the even kinds 0 to 28 are listed. Any other kind, including larger even ones,
        // takes the extras branch.
        0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 -> lazyOwner.value.viewModelStore
        else -> {
            // Owners without a default factory get CreationExtras.Empty.
            val owner = lazyOwner.value
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
