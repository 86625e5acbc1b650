/*
 * Sends the account requests (device registration, logout, logout of listed devices, e-mail and
 * Google sign-in, registration and user-level lookup) through the injected HttpClient and returns
 * its ApiResult. The device-facing calls build one map of device details from Build, the app
 * version code and the "language_device_2" preference, and pass it through
 * filterNullOrEmptyOrEmptyList before sending. Most calls route their result through logResult,
 * which logs under the shared TAG. The two logout calls instead map the client result to
 * ApiResult<Boolean>.
 */
package app.auth4

import android.os.Build
import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.RequestOptions
import app.logging.LogHolder
import app.prefs.PreferencesHelper
import app.redact.truncateForLog
import app.redact.truncateMiddle
import app.support2.SystemInfoHelper
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.belmevex.heyjapan.model.user.UserLevelObject

/**
 * Network calls for the account endpoints: device registration, sign-in, Google sign-in,
 * logout and logout of other devices.
 */
class AuthApi(
    val preferences: PreferencesHelper,
    val appInfo: SystemInfoHelper,
    private val apiClient: HttpClient
) : AuthApiSource {

    /**
     * Registers this device via `account/initLogin`.
     */
    override suspend fun initLogin(): ApiResult<Any> {
        // The value from getCachedLanguage is the one sent as device_id here and in every other
        // request that carries it.
        val deviceId = SystemInfoHelper.getCachedLanguage()
        LogHolder.logger.t(TAG).d("initLogin req deviceId=${deviceId.truncateMiddle()}")
        val data = mapOf(
            "device_id" to deviceId,
            "device" to "${Build.MANUFACTURER} ${Build.MODEL}",
            "platforms" to "android",
            "platforms_version" to "Android: ${Build.VERSION.RELEASE}",
            "app_version" to "VersionCode: ${appInfo.getAppVersionCode()}",
            "language" to (preferences["language_device_2"] as? String)
        ).filterNullOrEmptyOrEmptyList()
        // send is called without clazz here, so the result type is whatever the client's default
        // produces.
        val result = apiClient.send("account/initLogin", data)
        logResult("initLogin", result)
        return result
    }

    /**
     * Logs this device out via `account/logout`.
     *
     * Returns [Success] with `true` — **does not clear local state.**
     */
    override suspend fun logout(): ApiResult<Boolean> {
        val data = mapOf(
            "device_id" to SystemInfoHelper.getCachedLanguage()
        ).filterNullOrEmptyOrEmptyList()
        // Any Success becomes Success(true) whatever the body says. Failure is rebuilt around the
        // same exception so the type parameter changes to Boolean.
        return when (val result = apiClient.send("account/logout", data, clazz = Any::class.java)) {
            is Success -> Success(true)
            is Failure -> Failure(result.exception)
            // IdleState carries no data, so it stands for any result type.
            else -> @Suppress("UNCHECKED_CAST") (IdleState() as ApiResult<Boolean>)
        }
    }

    /**
     * Logs out one or more devices on the server using [manageLogoutToken].
     *
     * Adds `Authorization: {manageLogoutToken}` header.
     *
     * @return [Success] with true when the server reports success, [Failure] otherwise.
     */
    override suspend fun logoutDevices(manageLogoutToken: String, deviceIds: ArrayList<String>): ApiResult<Boolean> {
        // Only a shortened form of the management token is logged; the device IDs are logged in
        // full.
        LogHolder.logger.t(TAG).d("kick req mgmtToken=${manageLogoutToken.truncateMiddle()} deviceIds=$deviceIds")
        val data = mapOf("device_ids" to deviceIds)
        // The management token goes in the Authorization header as given, with no scheme prefix
        // added.
        val options = RequestOptions(
            headers = mapOf("Authorization" to manageLogoutToken)
        )
        return when (val result = apiClient.send("account/devices/logout", data, options = options, clazz = Any::class.java)) {
            is Success -> {
                @Suppress("UNCHECKED_CAST")
                val map = result.data as? Map<String, Any>
                // Only an exact Boolean true passes. A body such as {"success": "true"},
                // {"success": 1} or a non-map body goes to the rejected branch.
                if (map?.get("success") == true) {
                    LogHolder.logger.t(TAG).d("kick resp ok body=${map?.toString().truncateForLog()}")
                    Success(true)
                } else {
                    LogHolder.logger.t(TAG).w("kick resp rejected body=${result.data?.toString().truncateForLog()}")
                    // An HTTP success the server rejects still reaches the caller as Failure,
                    // carrying the raw body in the message.
                    Failure(GenericError("Device logout rejected: ${result.data}"))
                }
            }
            is Failure -> {
                val e = result.exception
                val code = (e as? HttpError)?.code ?: "<none>"
                val body = ((e as? HttpError)?.errorBody ?: e.message).truncateForLog()
                LogHolder.logger.t(TAG).w("kick resp fail http=$code body=$body")
                Failure(e)
            }
            // IdleState carries no data, so it stands for any result type.
            else -> @Suppress("UNCHECKED_CAST") (IdleState() as ApiResult<Boolean>)
        }
    }

    /**
     * Sign-in with e-mail and password via `account/login`.
     *
     * @param email E-mail from the UI; only a masked form is logged.
     * @param otp Sent as `password`.
     */
    override suspend fun signIn(email: String?, otp: String?): ApiResult<Any> {
        val deviceId = SystemInfoHelper.getCachedLanguage()
        val maskedEmail = email?.takeIf { it.isNotEmpty() }?.let { e ->
            val at = e.indexOf('@')
            if (at <= 0) e.truncateMiddle() else "${e.take(minOf(4, at))}…${e.substring(at)}"
        } ?: "<none>"
        LogHolder.logger.t(TAG).d("signIn req email=$maskedEmail deviceId=${deviceId.truncateMiddle()}")
        val data = mapOf(
            "email" to email,
            "password" to otp,
            "device_id" to deviceId,
            "device" to "${Build.MANUFACTURER} ${Build.MODEL}",
            "platforms" to "android",
            "platforms_version" to "Android: ${Build.VERSION.RELEASE}",
            "app_version" to "VersionCode: ${appInfo.getAppVersionCode()}",
            "language" to (preferences["language_device_2"] as? String)
        ).filterNullOrEmptyOrEmptyList()
        val result = apiClient.send("account/login", data)
        logResult("signIn", result)
        return result
    }

    /**
     * Google sign-in via `account/loginWithGoogle`.
     *
     * @param fcmToken Sent as `id_token`.
     * @param idToken Sent as `name`.
     */
    override suspend fun signInGoogle(fcmToken: String, idToken: String): ApiResult<Any> {
        val deviceId = SystemInfoHelper.getCachedLanguage()
        // A missing or non-Boolean preference leaves this null, which the map turns into 0.
        val firstOpen = preferences["firstOpenApp"] as? Boolean
        // Only the token's length is logged, never its content.
        LogHolder.logger.t(TAG).d("signInGoogle req idTokenLen=${fcmToken.length} deviceId=${deviceId.truncateMiddle()}")
        val data = mapOf(
            "id_token" to fcmToken,
            "name" to idToken,
            "device_id" to deviceId,
            "device" to "${Build.MANUFACTURER} ${Build.MODEL}",
            "platforms" to "android",
            "platforms_version" to "Android: ${Build.VERSION.RELEASE}",
            "app_version" to "VersionCode: ${appInfo.getAppVersionCode()}",
            "language" to (preferences["language_device_2"] as? String),
            "first_open_app" to if (firstOpen == true) 1 else 0,
        ).filterNullOrEmptyOrEmptyList()
        val result = apiClient.send("account/loginWithGoogle", data)
        logResult("signInGoogle", result)
        return result
    }

    /**
     * E-mail registration via `account/register`; [fields] are sent as given.
     */
    override suspend fun register(fields: Map<String, Any?>): ApiResult<Any> {
        // Unlike the sign-in calls, no device fields are added and no filtering is applied.
        val result = apiClient.send("account/register", fields)
        logResult("register", result)
        return result
    }

    /**
     * The signed-in user's level entries via `user/userLevelGet`.
     */
    override suspend fun getUserLevel(): ApiResult<UserLevelObject> {
        // Uses fetch rather than send. The unchecked cast below relies on the client honouring
        // clazz.
        val result = apiClient.fetch(url = "user/userLevelGet", clazz = UserLevelObject::class.java)
        logResult("getUserLevel", result)
        @Suppress("UNCHECKED_CAST")
        return result as ApiResult<UserLevelObject>
    }

    /**
     * Success logs only the operation name, Failure logs the status code and a truncated error
     * body, and IdleState logs nothing.
     */
    private fun logResult(op: String, result: ApiResult<Any>) {
        when (result) {
            is Success -> LogHolder.logger.t(TAG).d("$op resp ok")
            is Failure -> {
                val e = result.exception
                val code = (e as? HttpError)?.code ?: "<none>"
                val body = ((e as? HttpError)?.errorBody ?: e.message).truncateForLog()
                LogHolder.logger.t(TAG).w("$op resp fail http=$code body=$body")
            }
            is IdleState -> Unit
        }
    }

    companion object {
        /**
         * A single tag for all of this class's log lines, so requests and responses can be
         * filtered together.
         */
        private const val TAG = "AuthAudit"
    }
}
