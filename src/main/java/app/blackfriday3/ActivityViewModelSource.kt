/*
 * Returns the host activity's view-model store, default creation extras or default factory for
 * branches 0, 1 and 2, and the fragment itself for any other branch.
 */
package app.blackfriday3

class ActivityViewModelSource(
    val fragment: SmashFragment,
    val branch: Int,
) : Function0<Any> {
    
    override fun invoke(): Any {
        when (branch) {
            0 -> {
                return fragment.requireActivity().viewModelStore
            }
            1 -> {
                return fragment.requireActivity().defaultViewModelCreationExtras
            }
            2 -> {
                return fragment.requireActivity().defaultViewModelProviderFactory
            }
            else -> {
                return fragment
            }
        }
    }
}
