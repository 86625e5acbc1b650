package vocab.notebook.ui

// Supplies the host activity's view model store, creation extras or factory, or else the fragment itself.
class ActivityOwnerLookup(private val fragment: VocabConveyorGameFragment, private val kind: Int) : Function0<Any> {
    /**
     * Kind 0 gives the store, 1 the creation extras, 2 the factory; any other value returns the
     * fragment itself.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
