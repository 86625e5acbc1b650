/*
 * Gson model of a profile error response; message and errorCode are public, statusCode is private.
 */
package auth

import com.google.gson.annotations.SerializedName

data class ProfileErrorModel(
    @SerializedName("statusCode")
    private val statusCode: Int? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("error_code")
    val errorCode: String? = null
)
