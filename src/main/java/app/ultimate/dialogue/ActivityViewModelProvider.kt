/*
 * Returns the host activity's view-model store, creation extras or provider factory, chosen by
 * kind.
 */
package app.ultimate.dialogue

class ActivityViewModelProvider(private val owner: DravoVexResultFragment, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0, 3, 6 -> return owner.requireActivity().viewModelStore
            1, 4, 7 -> return owner.requireActivity().defaultViewModelCreationExtras
            else -> return owner.requireActivity().defaultViewModelProviderFactory
        }
    }
}
