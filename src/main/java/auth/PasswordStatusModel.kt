/*
 * Gson-parsed password status that chooses between creating a password and changing it.
 */
package auth

import com.google.gson.annotations.SerializedName
import profile.PasswordChangeMode

data class PasswordStatusModel(
    @SerializedName("status")
    private val status: Int? = null,
    @SerializedName("email")
    private val email: String? = null
) {

    fun getMode(): PasswordChangeMode {
        // Only an explicit status of 0 selects CREATE; a missing status or any other value selects
        // CHANGE.
        return if (status == null || status != 0) {
            PasswordChangeMode.CHANGE
        } else {
            PasswordChangeMode.CREATE
        }
    }
}
