/*
 * Returns the host activity's view-model store for selector 0, its default creation extras for 1,
 * and its default view-model factory for any other selector.
 */
package app.lesson2

import kotlin.jvm.internal.Lambda

class ActivityViewModelAccessor(
    private val fragment: UnitSelectionSheet,
    private val selector: Int,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = when (selector) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
