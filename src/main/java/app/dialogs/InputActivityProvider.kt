/*
 * Returns the hosting activity's view-model store for type 0, creation extras for type 1 and its
 * provider factory otherwise, as a no-argument function.
 */
package app.dialogs

import kotlin.jvm.internal.Lambda

class InputActivityProvider(
    val fragment: SentenceDialogFragment2,
    val type: Int
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        return when (type) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }

}
