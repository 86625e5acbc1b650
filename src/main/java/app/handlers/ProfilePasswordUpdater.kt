package app.handlers

import profiledata.ProfileRepositoryImpl
import profiledomain.ProfileRepository
import profile.ProfileResult
import profile.ProfileSuccess
import profilemodel.PasswordAction

/**
 * Type 19 (ProfileRepository constructor and updatePassword) of the R8-merged app.handlers.MultiCallbackAdapter, moved here: nothing constructs type 19; updatePassword is named only by its own orphan continuation account/UpdatePasswordContinuation.java.
 * The lines are as they stood there.
 */
class ProfilePasswordUpdater(
    @JvmField val target: Any?,
    @JvmField val type: Int
) {
    constructor(profileRepository: ProfileRepository) : this(
        profileRepository,
        type = 19
    )

    suspend fun updatePassword(
        action: PasswordAction?,
        password: String?,
        confirmPassword: String?,
        enabled: Boolean
    ): ProfileResult {
        val repository = target as ProfileRepository
        val result = (repository as ProfileRepositoryImpl)
            .changePassword(action, password, confirmPassword, enabled) as ProfileResult
        // The analytics event is logged only for a successful CREATE.
        if (result is ProfileSuccess && action == PasswordAction.CREATE) {
            repository.analytics.logger.logEvent("CHANGE", "profile_password_mode")
        }
        return result
    }
}
