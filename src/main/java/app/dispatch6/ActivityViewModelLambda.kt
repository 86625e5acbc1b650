/*
 * Returns a part of the hosting activity chosen by kind: its view-model store for kinds 0, 3, 6
 * and 9, its creation extras for 1, 4, 7 and 10, its factory for 2, 5, 8 and 11, and the fragment
 * itself for any other kind; requireActivity throws when the fragment is not attached.
 */
package app.dispatch6

internal class ActivityViewModelLambda(
    private val fragment: GamificationFragment,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
        0, 3, 6, 9 -> {
            fragment.requireActivity().viewModelStore
        }
        1, 4, 7, 10 -> {
            fragment.requireActivity().defaultViewModelCreationExtras
        }
        2, 5, 8, 11 -> {
            fragment.requireActivity().defaultViewModelProviderFactory
        }
        else -> {
            fragment
        }
    }
    }
}
