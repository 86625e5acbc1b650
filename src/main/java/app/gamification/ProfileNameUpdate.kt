package app.gamification

import app.auth5.AuthRepository
import authdata.AuthRepositoryImpl
import profile.ProfileRepository
import profile.ProfileUpdateError
import profile.ProfileUpdateSuccess
import profiledata.ProfileRepositoryImpl
import usecase.EmptyName
import usecase.NameUpdateFailed
import app.account.state.NameUpdated
import usermodel.UserUpdate
import userstore.LocalUserStore

/**
 * Moved from app.gamification.SubscriptionHelper kind 11 (constructor(ProfileRepository, AuthRepository),
 * updateName): the profile name update. Nothing in the tree creates kind 11 or calls it; ProfileRepositoryImpl,
 * ProfileUpdateSuccess/Error, UserUpdate, LocalUserStore, EmptyName, NameUpdateFailed are in no file.
 */
class ProfileNameUpdate {
    val kind: Int
    val secondary: Any?
    val primary: Any?

    constructor(profileRepository: ProfileRepository, authRepository: AuthRepository) {
        this.kind = 11
        this.primary = profileRepository
        this.secondary = authRepository
    }

    /**
     * Whitespace-only names are rejected without calling the repository. On success the trimmed
     * name is also written to the local user store.
     */
    suspend fun updateName(name: String): Any {
        val trimmed = name.trim()
        if (trimmed.length == 0) {
            return EmptyName
        }
        val profileRepository = primary as ProfileRepository
        val result = (profileRepository as ProfileRepositoryImpl).updateName(trimmed)
        if (result is ProfileUpdateSuccess) {
            val authRepository = (secondary as AuthRepository) as AuthRepositoryImpl
            val userStore = authRepository.userStore
            val update = UserUpdate(
                null, null, trimmed, null, null, null, null, null, null, null, null, null, null, null,
                null, null
            )
            (userStore as LocalUserStore).update(update)
            return NameUpdated(trimmed)
        }
        // Any result other than success or error throws.
        if (result !is ProfileUpdateError) {
            throw NoWhenBranchMatchedException()
        }
        return NameUpdateFailed(result.error)
    }
}
