/*
 * Supplies one of the change-password activity's view-model pieces on demand: type 0 gives the
 * factory, 1 the store, any other the creation extras.
 */
package app.profile

import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileChangePasswordActivity

class ActivityViewModelProvider(
    private val activity: ProfileChangePasswordActivity,
    private val type: Int
) : Function0<Any> {
    override fun invoke(): Any = when(type) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
