package vocab.notebook.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies either the view-model store or the default creation extras of a lazily resolved owner.
 */
class ViewModelOwnerProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
    private val selector: Int,
) : () -> Any {

  override fun invoke(): Any =
      when (selector) {
        // Even selectors return the store and odd ones the creation extras. The owner is resolved
        // on the first invoke.
        0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 -> owner.value.viewModelStore
        else -> {
          val value = owner.value
          val factoryOwner = value as? HasDefaultViewModelProviderFactory
          // Owners without a default factory get CreationExtras.Empty.
          factoryOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
      }
}
