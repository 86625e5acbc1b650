package vocab.notebook.ui

/**
 * Supplies the host activity's view model store, creation extras or factory; any other kind yields the fragment.
 */
class ParentActivityProvider(private val owner: BelmeRiaUnitsFragment, private val kind: Int) :
    () -> Any {
    /**
     * Kinds 0 to 2 read the host activity, so requireActivity throws if this is invoked while the
     * fragment is detached.
     */
    override fun invoke(): Any = when (kind) {
        0 -> owner.requireActivity().viewModelStore
        1 -> owner.requireActivity().defaultViewModelCreationExtras
        2 -> owner.requireActivity().defaultViewModelProviderFactory
        else -> owner
    }
}
