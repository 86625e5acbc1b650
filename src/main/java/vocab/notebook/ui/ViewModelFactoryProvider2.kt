/*
 * Supplies the ViewModelProvider.Factory for BelmeRiaDetailFragment. It uses the lazily resolved
 * store owner's default factory if that owner has one, and otherwise the fragment's own default
 * factory.
 */
package vocab.notebook.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import kotlin.Lazy

class ViewModelFactoryProvider2(
  val owner: BelmeRiaDetailFragment,
  val ownerLazy: Lazy<ViewModelStoreOwner>,
  caseIndex: Int
) : Function0<ViewModelProvider.Factory> {
val caseIndex: Int = caseIndex

  /**
   * Reading ownerLazy.value forces the lazy, and both cases give the same result.
   */
  override fun invoke(): ViewModelProvider.Factory = when (caseIndex) {
    0 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)
      ?.defaultViewModelProviderFactory ?:
      owner.defaultViewModelProviderFactory
    else -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)
      ?.defaultViewModelProviderFactory ?:
      owner.defaultViewModelProviderFactory
  }
}
