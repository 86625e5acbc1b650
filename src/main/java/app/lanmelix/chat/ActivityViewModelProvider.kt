/*
 * Returns the host activity's view-model store, creation extras or factory, picked by mode; modes
 * 0 and 3 share the store.
 */
package app.lanmelix.chat

class ActivityViewModelProvider(
    private val fragment: LanmelixChatFragment,
    private val mode: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (mode) {
            0, 3 -> fragment.requireActivity().viewModelStore
            1, 4 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
