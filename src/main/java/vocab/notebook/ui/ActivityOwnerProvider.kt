/*
 * Supplies on-demand lambdas for ViewModel lookups from a GameFragment: a store owner, plus the
 * host activity's factory, store and creation extras. Each value is read only when invoked, so
 * requireActivity throws if the fragment is unattached at that moment.
 */
package vocab.notebook.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityOwnerProvider(
    private val fragment: GameFragment,
) : () -> ViewModelStoreOwner {
    /**
     * Returns the fragment itself, not its activity, as the store owner.
     */
    override fun invoke(): ViewModelStoreOwner = fragment
}



private class GameActivityFactoryProvider(
    private val fragment: GameFragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}



private class GameActivityStoreProvider(
    private val fragment: GameFragment,
) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}



private class GameActivityExtrasProvider(
    private val fragment: GameFragment,
) : () -> CreationExtras {
    override fun invoke() = fragment.requireActivity().defaultViewModelCreationExtras
}
