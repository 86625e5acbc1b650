/*
 * Returns one part of the host activity of the fragment, picked by variant: its ViewModelStore for
 * 0 or 3, its default creation extras for 1 or 4, and its default factory otherwise.
 */
package vocab.notebook.ui

import kotlin.jvm.functions.Function0

class ActivityViewModelProvider4(
    private val viewModel: BelmeRiaSpeakFragment,
    private val variant: Int,
) : Function0<Any> {

    override fun invoke(): Any = when (variant) {
            0,3 -> viewModel.requireActivity().viewModelStore
            1,4 -> viewModel.requireActivity().defaultViewModelCreationExtras
            else -> viewModel.requireActivity().defaultViewModelProviderFactory }
}
