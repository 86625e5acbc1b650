/*
 * Supplies ResultFragment with on-demand lambdas for its host activity's ViewModel factory, store
 * and creation extras. These are resolved only when invoked, so requireActivity throws
 * IllegalStateException if the fragment is not attached then.
 */
package vocab.notebook.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityViewModelProvider2(
    private val fragment: ResultFragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}



private class ActivityViewModelProvider3(
    private val fragment: ResultFragment,
) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}



private class ResultActivityExtrasProvider(
    private val fragment: ResultFragment,
) : () -> CreationExtras {
    override fun invoke() = fragment.requireActivity().defaultViewModelCreationExtras
}
