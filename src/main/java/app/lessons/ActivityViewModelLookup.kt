/*
 * Picks, by kind, what a zero-argument call returns from the dialog's hosting activity: 0 its
 * ViewModelStore, 1 default creation extras, 2 the default factory, else the dialog.
 */
package app.lessons

class ActivityViewModelLookup(
    private val activity: PaywallAdsOrUpgradeDialog,
    private val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                activity.requireActivity().viewModelStore
            }

            1 -> {
                activity.requireActivity().defaultViewModelCreationExtras
            }

            2 -> {
                activity.requireActivity()
                    .defaultViewModelProviderFactory
            }

            else -> activity
        }
    }
}
