/*
 * Supplies a ViewModel factory by first resolving the lazy owner, whose value is computed on the
 * first call, and using its default factory when that owner provides one; any other owner falls
 * back to the fragment's default factory.
 */
package app.dispatch6

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class DefaultFactoryLambda(
    private val fragment: GamificationFragment,
    private val owner: kotlin.Lazy<ViewModelStoreOwner>,
    private val kind: Int,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return (owner.value as? HasDefaultViewModelProviderFactory)
        ?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
    }
}
