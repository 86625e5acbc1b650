package vocab.notebook.ui

import androidx.fragment.app.Fragment

/**
 * Supplies the host activity's view-model store, creation extras or factory,
 * or the fragment itself, depending on [type].
 */
class FragmentViewModelOwner(val fragment: Fragment, val type: Int) : Function0<Any> {

    /**
     * Types 0–2 call requireActivity, which throws if the fragment is not attached. Every other
     * type returns the fragment.
     */
    override operator fun invoke(): Any {
        return when (type) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment
            else -> fragment
        }
    }

}
