package app.auth4

import app.coroutine.state.ApiResult

/** The account endpoints that [AuthApi] serves. */
interface AuthApiSource {
    suspend fun initLogin(): ApiResult<Any>

    suspend fun logout(): ApiResult<Boolean>

    suspend fun logoutDevices(manageLogoutToken: String, deviceIds: ArrayList<String>): ApiResult<Boolean>

    suspend fun signIn(email: String?, otp: String?): ApiResult<Any>

    suspend fun signInGoogle(fcmToken: String, idToken: String): ApiResult<Any>
}
