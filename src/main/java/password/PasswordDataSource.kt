package password

import profile.PasswordChangeMode

/** The account's password operations, each answered as a [PasswordResult]. */
interface PasswordDataSource {
    /** Whether the account has a password; success carries its mode. */
    suspend fun getPasswordStatus(): PasswordResult

    /** Checks the current password (before the account is deleted). */
    suspend fun validatePassword(currentPassword: String): PasswordResult

    /** Asks for a password reset code. */
    suspend fun verifyPassword(otpCode: String): PasswordResult

    /** Changes (CHANGE) or creates (CREATE) the password. */
    suspend fun fetchPasswordStatus(
        mode: PasswordChangeMode,
        currentPassword: String,
        newPassword: String,
        signOutAllDevices: Boolean,
    ): PasswordResult

    /** Resets the password with a received code. */
    suspend fun submitPassword(
        code: String,
        confirmPassword: String,
        newPassword: String,
        signOutAllDevices: Boolean,
    ): PasswordResult

    /** Updates the account's name. */
    suspend fun getPasswordRequirements(email: String): PasswordResult

    /** Changes the password (CHANGE); the form has checked [confirmPassword] against [newPassword]. */
    suspend fun changePassword(currentPassword: String, newPassword: String, confirmPassword: String): PasswordResult =
        fetchPasswordStatus(PasswordChangeMode.CHANGE, currentPassword, newPassword, false)

    /** Creates a password for an account that has none (CREATE). */
    suspend fun setPassword(newPassword: String, confirmPassword: String): PasswordResult =
        fetchPasswordStatus(PasswordChangeMode.CREATE, "", newPassword, false)
}
