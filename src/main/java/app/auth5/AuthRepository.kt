package app.auth5

import android.os.Build
import app.analytics.UserIdListener
import app.auth4.AuthApi
import app.auth4.AuthApiSource
import app.auth4.ComponentContract
import app.auth4.GoogleAuthHelper
import app.auth4.ProfileStorage
import app.auth4.ProfileStore
import app.auth6.DeviceLimitInfo
import app.auth6.User
import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.IdleState
import app.coroutine.state.ProcessingException
import app.coroutine.state.Success
import app.events.persistence.GraphHelpers
import app.logging.LogHolder
import app.session.SessionSource
import app.support2.SystemInfoHelper
import app.user.model.DeviceLimitMapper
import app.user.model.DeviceLimitResponseModel
import app.user.model.UserProfileModel
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.bind.JsonTreeWriter

/**
 * Facade over [AuthApiSource] / [ProfileStorage] / the signed-in user id listener.
 *
 * `sign_in` state values: `1` email sign-in or registration, `3` Google.
 */
class AuthRepository(
    private val api: AuthApiSource,
    private val storage: ProfileStorage,
    private val session: ComponentContract,
    systemInfo: SystemInfoHelper,
    private val dao: UserIdListener
) : SessionSource {

    private val gson = Gson()

    // Auth audit: the structured device-limit body from the last response that carried one.
    // Set by `handleLoginResponse` (device-limit body on a successful response) and `handleForbidden` (HTTP 403).
    var deviceLimit: DeviceLimitInfo? = null

    /**
     * State 0 means signed out; any other stored value counts as signed in.
     */
    override val isSignedIn: Boolean
        get() = (storage as ProfileStore).getSignInState() != 0

    /**
     * Email + password sign-in (sign_in state 1). A 403 body is inspected for a device-limit payload.
     */
    override suspend fun signIn(email: String, password: String): ApiResult<User> {
        return when (val result = api.signIn(email, password)) {
            is Success -> handleLoginResponse(1, result.data)
            is Failure -> {
                handleForbidden(result.exception)
                Failure(result.exception)
            }
            is IdleState -> IdleState()
        }
    }

    /**
     * Email + password registration (sign_in state 1). Fields whose value is null are left out of the request.
     */
    override suspend fun register(email: String, password: String, name: String): ApiResult<User> {
        // Requires [api] to be an [AuthApi]; any other [AuthApiSource] throws ClassCastException.
        val api = api as AuthApi
        val info = api.appInfo
        val fields = linkedMapOf<String, Any?>(
            "email" to email,
            "password" to password,
            "name" to name,
            "day_of_birth" to null,
            "month_of_birth" to null,
            "year_of_birth" to null,
            "phone" to null,
            "device_id" to SystemInfoHelper.getCachedLanguage(),
            "device" to Build.MANUFACTURER + " " + Build.MODEL,
            "platforms" to "android",
            "platforms_version" to "Android: ${Build.VERSION.RELEASE}",
            "app_version" to "VersionCode: ${info.getAppVersionCode()}",
            "language" to api.preferences.getValue("language_device_2") as? String,
            "first_open_app" to if (api.preferences.getValue("firstOpenApp") as? Boolean == true) 1 else 0
        )
        // The birth-date and phone entries are always dropped here. "language" is also dropped
        // when the stored preference is not a String.
        fields.entries.removeIf { it.value == null }
        return when (val result = api.register(fields)) {
            is Success -> handleLoginResponse(1, result.data)
            is Failure -> Failure(result.exception)
            is IdleState -> IdleState()
        }
    }

    /**
     * Google sign-in (sign_in state 3). A 403 body is inspected for a device-limit payload.
     */
    override suspend fun signInWithToken(idToken: String, accessToken: String): ApiResult<User> =
        when (val result = api.signInGoogle(idToken, accessToken)) {
            is Success -> handleLoginResponse(3, result.data)
            is Failure -> {
                handleForbidden(result.exception)
                Failure(result.exception)
            }
            is IdleState -> IdleState()
        }

    /** Calls the server and, when it succeeds, clears the local session and reports `Success(true)`. */
    override suspend fun validateSession(): ApiResult<Boolean> =
        when (val result = api.logout()) {
            is Success -> {
                (session as GoogleAuthHelper).signOut2()
                (storage as ProfileStore).setSignInState(0)
                (storage as ProfileStore).removeProfile()
                // Local state is cleared only after the server call succeeds. A failure leaves the
                // user signed in locally.
                dao.clearUserId()
                Success(true)
            }
            is Failure -> Failure(result.exception)
            is IdleState -> IdleState()
        }

    /**
     * Fetches the profile from the server, merges it into the local store and returns the merged user.
     */
    suspend fun fetchUser(): ApiResult<User> {
        return when (val result = api.initLogin()) {
            is Success -> try {
                val gson = Gson()
                // A GenericError thrown here is caught below, so the result reads "Mapping error:
                // User data is null".
                val model = gson.fromJson(
                    gson.toJsonTree(result.data),
                    UserProfileModel.UserModel::class.java
                ) ?: throw GenericError("User data is null")
                val entity = model.toDomain()
                // A null merge result returns straight out of fetchUser as a failure.
                val saved = (storage as ProfileStore).mergeProfile(entity)
                    ?: return Failure(GenericError("User data is null"))
                // Carry the fetched profile's redeem code over to the merged user.
                Success(saved.copy(redeemCode = entity.redeemCode))
            } catch (e: Exception) {
                Failure(GenericError("Mapping error: ${e.message}"))
            }
            is Failure -> Failure(result.exception)
            is IdleState -> IdleState()
        }
    }

    /** The locally cached profile, if any. */
    override fun getCurrentUser(): User? =
        (storage as ProfileStore).getProfile()?.toDomain()

    /**
     * On an HTTP 403 with a non-blank body, tries to read a device-limit payload from it and keeps it in
     * [deviceLimit]; an unparseable body is only logged.
     */
    private fun handleForbidden(error: ProcessingException) {
        // Only an HTTP 403 is inspected; every other failure leaves [deviceLimit] untouched.
        if (error is HttpError && error.code == 403) {
            error.errorBody?.takeIf { it.isNotBlank() }?.let { body ->
                val info = try {
                    gson.fromJson(body, DeviceLimitResponseModel::class.java)
                        ?.let { DeviceLimitMapper.toDeviceLimit(it) }
                } catch (ex: JsonSyntaxException) {
                    null
                }
                if (info != null) {
                    LogHolder.log.tag("AuthAudit")
                    LogHolder.log.log(
                        "DEVICE_LIMIT (403 path) token=${GraphHelpers.truncateMiddle(info.managementToken)} devices=${info.devices.map { it.id }}"
                    )
                    // A body that cannot be parsed leaves the earlier [deviceLimit] value in
                    // place.
                    deviceLimit = info
                } else {
                    LogHolder.log.tag("AuthAudit")
                    LogHolder.log.log("DEVICE_LIMIT 403 unparseable body=${GraphHelpers.truncateForLog(body)}")
                }
            }
        }
    }

    /** Forced log-out: clears the local session. */
    override suspend fun signOut() {
        LogHolder.log.tag("AuthAudit")
        LogHolder.log.log("forceLogOut clearing local session")
        (session as GoogleAuthHelper).signOut2()
        (storage as ProfileStore).setSignInState(0)
        (storage as ProfileStore).removeProfile()
        // No server call is made, so this works offline.
        dao.clearUserId()
    }

    /**
     * Shared sign-in follow-up: map the body to [UserProfileModel], cache the user, write the sign_in state
     * and the first device, update the user id listener and map `toDomain`. A device-limit body is turned into
     * an HTTP 403 failure; a missing user or token and mapping exceptions become [GenericError].
     */
    private fun handleLoginResponse(signInState: Int, body: Any?): ApiResult<User> {
        val storage = storage as ProfileStore
        return try {
            // The body is turned into a JSON tree by its runtime class, so it can be probed for a
            // device-limit payload and then read as [UserProfileModel] without a string round
            // trip.
            val rawJson = when (body) {
                null -> JsonNull.INSTANCE
                else -> {
                    val writer = JsonTreeWriter()
                    gson.toJson(body, body.javaClass, writer)
                    writer.get()
                }
            }
            // A JSON object body may itself be a device-limit payload.
            val deviceLimitInfo: DeviceLimitInfo? =
                if (rawJson !is JsonNull && rawJson is JsonObject) {
                    // Only a JSON syntax error means "not a device-limit body". Any other
                    // exception reaches the outer catch and becomes a mapping error.
                    try {
                        gson.fromJson(rawJson, DeviceLimitResponseModel::class.java)
                            ?.let { DeviceLimitMapper.toDeviceLimit(it) }
                    } catch (ex: JsonSyntaxException) {
                        null
                    }
                } else {
                    null
                }
            if (deviceLimitInfo != null) {
                LogHolder.log.tag("AuthAudit")
                LogHolder.log.log(
                    "DEVICE_LIMIT (success-body path) token=${GraphHelpers.truncateMiddle(deviceLimitInfo.managementToken)} devices=${deviceLimitInfo.devices.map { it.id }}"
                )
                deviceLimit = deviceLimitInfo
                // The device-limit info is stored before this return, so a caller handling the 403
                // can read [deviceLimit]. The body text goes into the error as its body, matching
                // a real 403 from handleForbidden.
                return Failure(HttpError(403, rawJson.toString()))
            }
            val user = gson.fromJson(rawJson, UserProfileModel::class.java)
            // A user is only accepted with a non-blank access token. Without one nothing is saved
            // and the sign-in state is left unchanged.
            if (user != null && user.user?.accessToken.isNullOrBlank().not()) {
                user.user
                    ?.let { storage.saveProfile(it) }
                storage.setSignInState(signInState)
                // A missing user id is passed as 0.
                dao.updateUserId(
                    user.user?.id ?: 0,
                    user.user?.email,
                    user.user?.name
                )

                val devices = user.user?.devices
                // The first device in the list wins. With a null or empty list the cached
                // SystemInfoHelper value is stored instead.
                if (devices?.isNotEmpty() == true) {
                    storage.setFirstDevice(devices[0])
                } else {
                    storage.setFirstDevice(SystemInfoHelper.getCachedLanguage())
                }

                Success(checkNotNull(user.toDomain()))
            } else {
                // A message taken from the body comes first. Otherwise the fallback tells a
                // missing user apart from a missing token.
                val errorMsg = extractErrorMessage(rawJson)
                    ?: (if (user?.user == null) "User data is null" else "Token is null")
                Failure(GenericError(errorMsg))
            }
        } catch (e: Exception) {
            Failure(GenericError("Mapping error: ${e.message}"))
        }
    }

    /**
     * Whether the user level response shows progress: an `experience` entry other than `"0"` or a
     * `percent_correct` entry other than `"0/0"` (trimmed, non-empty content only).
     */
    override suspend fun getUserLevel(): ApiResult<Boolean> =
        when (val result = api.getUserLevel()) {
            is Success -> {
                // A null title becomes "", which never matches, and a null content is dropped by
                // mapNotNull. For example, experience "0" with percent_correct "3/5" gives true.
                val tuples = result.data.user.orEmpty().map { (it.title ?: "") to it.content }
                Success(
                    tuples.mapNotNull { (key, content) ->
                        content?.trim()?.let { value ->
                            value.isNotEmpty() && when (key) {
                                "experience" -> value != "0"
                                "percent_correct" -> value != "0/0"
                                else -> false
                            }
                        }
                    }.any { it }
                )
            }
            is Failure -> Failure(result.exception)
            is IdleState -> IdleState()
        }

    companion object {
        /**
         * Extracts a human-readable message from a response body. Only a JSON object is searched: first the
         * well-known fields, then keys mentioning message/error/detail/reason, skipping user keys.
         */
        fun extractErrorMessage(body: JsonElement?): String? {
            if (body == null || body is JsonNull) return null
            if (body is JsonObject) {
                for (field in listOf(
                    "message", "Message", "msg", "Msg", "error", "Error",
                    "errors", "Errors", "detail", "Detail", "reason", "Reason"
                )) {
                    // The top level also checks "errors"/"Errors", which nested objects do not
                    // check by name.
                    body.get(field)?.let { findMessage(it) }?.let { return it }
                }
                for ((k, v) in body.entrySet()) {
                    // Keys containing "User" in any case are skipped before the prefix test.
                    // "errorUser" is skipped; "error_description" is searched.
                    if (k.contains("User", ignoreCase = true)) continue
                    if (k.startsWith("message", ignoreCase = true) || k.startsWith("error", ignoreCase = true)
                        || k.startsWith("detail", ignoreCase = true) || k.startsWith("reason", ignoreCase = true)
                    ) {
                        findMessage(v)?.let { return it }
                    }
                }
            }
            return null
        }

        /**
         * First non-blank string found in [element]: a primitive itself, the first match in an array, or in an
         * object the well-known fields followed by every child value.
         */
        fun findMessage(element: JsonElement?): String? {
            when (element) {
                null, is JsonNull -> return null
                is JsonPrimitive -> element.asString.trim()
                    .takeIf { it.isNotEmpty() }
                    ?.let { return it }
                is JsonArray -> element.forEach { child -> findMessage(child)?.let { return it } }
                is JsonObject -> {
                    for (field in listOf(
                        "message", "Message", "msg", "Msg", "error", "Error",
                        "detail", "Detail", "reason", "Reason"
                    )) {
                        element.get(field)?.let { findMessage(it) }?.let { return it }
                    }
                    // After the named fields, every child is searched depth-first in entry order,
                    // so any nested non-blank string can be returned.
                    for ((_, value) in element.entrySet()) {
                        findMessage(value)?.let { return it }
                    }
                }
            }
            return null
        }
    }
}
