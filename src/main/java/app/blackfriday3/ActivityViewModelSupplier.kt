/*
 * Returns, by mode, the host activity's view-model store, default creation extras or default
 * factory; any other mode returns the fragment itself.
 */
package app.blackfriday3

class ActivityViewModelSupplier(
    val fragment: EventBlackFridayTalkFragment,
    val mode: Int,
) : kotlin.jvm.internal.Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = when (mode) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
