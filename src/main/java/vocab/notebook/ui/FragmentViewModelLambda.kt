/*
 * Returns, chosen by caseIndex, the host activity's view-model store, creation extras or default
 * factory, so view models can be scoped to the activity.
 */
package vocab.notebook.ui

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

public class FragmentViewModelLambda(
    @JvmField public val fragment: BelmeRiaFlashcardFragment,
    @JvmField public val caseIndex: Int
) : Lambda<Any?>(0), Function0<Any?> {
    public override operator fun invoke(): Any = when (caseIndex) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        // Indices 3 and 4 give the same values as 0 and 1, and any other index, including 5 or a
        // negative one, gives the factory.
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
