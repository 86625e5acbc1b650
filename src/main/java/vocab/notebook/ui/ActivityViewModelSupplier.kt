package vocab.notebook.ui

/** Supplies the parent activity's view model store, creation extras or factory, or the fragment itself. */
public class ActivityViewModelSupplier(
    private val fragment : BelmeRiaFragment8,
    private val id : Int
) : Function0<Any> {
    /**
     * Ids 0 to 2 call requireActivity(), so they throw if invoked while the fragment is detached.
     */
    public override operator fun invoke(): Any = when (id) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment
        else -> fragment
    }
}
