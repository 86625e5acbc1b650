/*
 * Sends account and password requests to a server through the shared apiClient. Each method packs
 * its arguments into a string-keyed map and sends it to a fixed endpoint path. It casts the reply
 * to ApiResult and returns that value after passing it through ignoreEmptyBodyError. Name and
 * password changes go out with put, while account deletion, code requests and password reset go
 * out with send. The class keeps no state of its own, so its methods can be called in any order.
 */
package account

import app.coroutine.state.ApiResult
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import network.ignoreEmptyBodyError

class AccountRepository(val apiClient: HttpClient) {

    suspend fun updateName(name: String): ApiResult<*> {
        val body = mapOf("name" to name)
        return (apiClient.put("account/updateUserInformation", body) as ApiResult)
            .ignoreEmptyBodyError()
    }

    suspend fun updatePassword(
        oldPassword: String,
        newPassword: String,
        logoutOtherDevices: Boolean
    ): ApiResult<*> {
        // Values mix String and Boolean, so this map is a Map<String, Any>; the logout flag uses a
        // snake_case key, unlike the camelCase password keys.
        val body = mapOf(
            "oldPassword" to oldPassword,
            "newPassword" to newPassword,
            "logout_other_devices" to logoutOtherDevices
        )
        // The unchecked cast throws ClassCastException if put returns anything that is not an
        // ApiResult.
        val raw = apiClient.put("password/updateUserPassword", body) as ApiResult
        val raw2 = raw.ignoreEmptyBodyError()
        return raw2
    }

    /**
     * Unlike updatePassword, this sends no old password, only the new one and the logout flag.
     */
    suspend fun addPassword(password: String, logoutOtherDevices: Boolean): ApiResult<*> {
        val body = mapOf(
            "password" to password,
            "logout_other_devices" to logoutOtherDevices
        )
        val raw = apiClient.put("password/addPassword", body) as ApiResult
        val raw2 = raw.ignoreEmptyBodyError()
        return raw2
    }

    suspend fun deleteAccount(reason: String): ApiResult<*> {
        val formData = mapOf("reason" to reason)
        return (apiClient.send("account/deleteAccount", formData) as ApiResult)
            .ignoreEmptyBodyError()
    }

    suspend fun requestPasswordCode(email: String): ApiResult<*> {
        val formData = mapOf("email" to email)
        return (apiClient.send("password/passwordCode", formData) as ApiResult)
            .ignoreEmptyBodyError()
    }

    suspend fun resetPassword(
        email: String,
        code: String,
        newPass: String,
        logoutOtherDevices: Boolean
    ): ApiResult<*> {
        val formData = mapOf(
            "email" to email,
            "code" to code,
            "newPass" to newPass,
            "logout_other_devices" to logoutOtherDevices
        )
        return (apiClient.send("password/passwordReset", formData) as ApiResult)
            .ignoreEmptyBodyError()
    }
}
