/*
 * Returns one of the hosting activity's ViewModel store, default creation extras or default
 * factory, chosen by envelope, so the fragment can obtain ViewModels scoped to its activity.
 */
package vocab.notebook.ui

class ActivityViewModelProvider(private val owner: UnitListFragment, private val envelope: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (envelope) {
            0 -> {
                return owner.requireActivity().viewModelStore
            }
            1 -> {
                return owner.requireActivity().defaultViewModelCreationExtras
            }
            2 -> {
                return owner.requireActivity().defaultViewModelProviderFactory
            }
            else -> {
                // Any envelope other than 0 to 2 yields the fragment itself.
                return owner
            }
        }
    }
}
