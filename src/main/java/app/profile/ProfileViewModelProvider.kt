/*
 * Returns, by case, the activity's default view-model factory (0), its ViewModelStore (1) or its
 * default creation extras (other), typed as Any.
 */
package app.profile

import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileActivity

class ProfileViewModelProvider (
    private val activity: ProfileActivity,
    private val case: Int
) : () -> Any {
        override fun invoke() = when (case) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}
