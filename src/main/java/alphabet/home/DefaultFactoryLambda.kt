/*
 * Supplies a ViewModelProvider.Factory: the store owner's default factory when the owner provides
 * one, otherwise the fragment's own default factory.
 */
package alphabet.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultFactoryLambda(
    private val fragment: KanaChartFragment,
    private val storeOwner: Lazy<ViewModelStoreOwner>,
    private val mode: Int
) : Function0<ViewModelProvider.Factory> {
    public override fun invoke(): ViewModelProvider.Factory {
        // Reading storeOwner.value creates the lazy owner on the first call. An owner without a
        // default factory gives null here.
        val defProvider: ViewModelProvider.Factory? = (this.storeOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        return defProvider ?: this.fragment.defaultViewModelProviderFactory
    }

}
