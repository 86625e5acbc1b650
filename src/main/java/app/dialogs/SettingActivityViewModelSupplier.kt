/*
 * Returns, by index, the setting sheet's host activity view-model store (0) or creation extras
 * (1); every other index, not just 2, yields its factory.
 */
package app.dialogs

class SettingActivityViewModelSupplier(
    private val fragment: TheorySettingDialogFragment,
    private val index: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
}
