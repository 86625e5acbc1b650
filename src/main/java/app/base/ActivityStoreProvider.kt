/*
 * Returns the host activity's ViewModel store (index 0), default creation extras (1) or default
 * factory (2) as a zero-argument lambda; any other index returns the fragment.
 */
package app.base

import kotlin.jvm.internal.Lambda

class ActivityStoreProvider(
    private val fragment: AnswerChoiceFragment, 
    private val index: Int
) : Lambda<Any>(0),
    () -> Any {
    @Suppress("kotlin:S6606")
    override fun invoke(): Any {
        return when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
