package app.auth4

import app.coroutine.state.ApiResult
import com.belmevex.heyjapan.model.user.UserLevelObject

/** The account endpoints that [AuthApi] serves. */
interface AuthApiSource {
    suspend fun initLogin(): ApiResult<Any>

    suspend fun logout(): ApiResult<Boolean>

    suspend fun logoutDevices(manageLogoutToken: String, deviceIds: ArrayList<String>): ApiResult<Boolean>

    suspend fun signIn(email: String?, otp: String?): ApiResult<Any>

    suspend fun signInGoogle(fcmToken: String, idToken: String): ApiResult<Any>

    /** Creates an account from the given form fields. */
    suspend fun register(fields: Map<String, Any?>): ApiResult<Any>

    /** The signed-in user's level entries (title and content pairs). */
    suspend fun getUserLevel(): ApiResult<UserLevelObject>
}
