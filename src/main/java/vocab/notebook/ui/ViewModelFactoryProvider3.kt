/*
 * Builds a ViewModelProvider.Factory on demand: it takes the owner from ownerLazy and uses that
 * owner's default factory when it provides one, otherwise the fragment's default factory.
 */
package vocab.notebook.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider3(
  private val fragment: BelmeRiaFragment6,
  private val ownerLazy: Lazy<*>,
  private val variant: Int,
) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    // Both branches resolve the factory the same way, so variant does not change the result.
    return when (variant) {
      0 -> {
        // Reading value here forces the lazy owner; the cast throws ClassCastException if it is
        // not a ViewModelStoreOwner.
        val owner = ownerLazy.value as ViewModelStoreOwner
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
          ?: fragment.defaultViewModelProviderFactory
      }
      else -> {
        val owner = ownerLazy.value as ViewModelStoreOwner
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
          ?: fragment.defaultViewModelProviderFactory
      }
    }
  }
}
