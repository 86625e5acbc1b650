package app.events.persistence

import android.util.Log
import app.tagged.AccessToken
import app.tagged.AccessTokenStore
import app.tagged.AppConfig
import app.tagged.FacebookException
import app.tagged.FacebookRequestError
import app.tagged.GraphRequestBatch
import app.tagged.GraphResponse
import app.tagged.LoggingBehavior
import com.bumptech.glide.GlideInternalUtils
import com.facebook.internal.Utility
import shared.CompanionHub
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.AbstractList
import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Moved from [GraphHelpers] (app.events.persistence): the Facebook SDK's GraphResponse parsers (constructErrorResponses, createResponse, createResponsesFromStream), library code. No app code calls it; an earlier round had
 * dropped it. The lines stand as they stood in the first commit.
 */
class GraphResponseParsers {
    companion object {

        @JvmStatic
        fun constructErrorResponses(
            requests: AbstractList<AppConfig>,
            connection: HttpURLConnection?,
            error: FacebookException?
        ): ArrayList<GraphResponse> {
            // There is one response per request, in the same order, and each carries the same
            // error.
            val list = ArrayList<GraphResponse>(requests.size)
            for (request in requests) {
                list.add(GraphResponse(request, connection, FacebookRequestError(error)))
            }
            return list
        }


        @JvmStatic
        @Throws(JSONException::class)
        fun createResponse(
            request: AppConfig,
            connection: HttpURLConnection?,
            result: Any?,
            originalResult: Any?
        ): GraphResponse {
            var resultValue: Any? = result
            // Only a JSONObject result is checked for errors. JSONObject.NULL passes through, and
            // any other type is rejected below.
            if (result is JSONObject) {
                val jsonObject: JSONObject = result
                val error: FacebookRequestError? = run parse@{
                    try {
                        // Without a "code" field no error is reported, and the body is handled as
                        // a success.
                        if (jsonObject.has("code")) {
                            val responseCode = jsonObject.getInt("code")
                            val body = Utility.getStringPropertyAsJSON(jsonObject, "body", "FACEBOOK_NON_JSON_RESULT")
                            if (body != null && body is JSONObject) {
                                // An "error" object carries the detailed fields. Missing fields
                                // default to null, -1 or false.
                                if (body.has("error")) {
                                    val errorObject = Utility.getStringPropertyAsJSON(body, "error", null) as JSONObject?
                                    var subErrorCode = -1
                                    val errorType = errorObject?.optString("type", null)
                                    val errorMessage = errorObject?.optString("message", null)
                                    val errorCode = errorObject?.optInt("code", -1) ?: -1
                                    if (errorObject != null) {
                                        subErrorCode = errorObject.optInt("error_subcode", -1)
                                    }
                                    val userMessage = errorObject?.optString("error_user_msg", null)
                                    val userTitle = errorObject?.optString("error_user_title", null)
                                    val isTransient = errorObject?.optBoolean("is_transient", false) ?: false
                                    return@parse FacebookRequestError(
                                        responseCode, errorCode, subErrorCode, errorType, errorMessage,
                                        userTitle, userMessage, originalResult, null, isTransient
                                    )
                                } else if (body.has("error_code") || body.has("error_msg") || body.has("error_reason")) {
                                    // Without an "error" object, top-level error_code, error_msg
                                    // or error_reason fields still mark the result as failed.
                                    return@parse FacebookRequestError(
                                        responseCode,
                                        body.optInt("error_code", -1),
                                        body.optInt("error_subcode", -1),
                                        body.optString("error_reason", null),
                                        body.optString("error_msg", null),
                                        null as String?,
                                        null as String?,
                                        originalResult,
                                        null,
                                        false
                                    )
                                }
                            }
                            // Fall through to generic error handling
                            if (responseCode > 299 || 200 > responseCode) {
                                if (jsonObject.has("body")) {
                                    Utility.getStringPropertyAsJSON(jsonObject, "body", "FACEBOOK_NON_JSON_RESULT") as JSONObject?
                                }
                                // A status outside 200..299 is an error even when the body has no
                                // error fields. Both codes are then -1.
                                return@parse FacebookRequestError(
                                    responseCode, -1, -1, null, null, null, null, originalResult, null, false
                                )
                            }
                        }
                        null
                    } catch (e: JSONException) {
                        // Malformed error fields count as no error, so the result falls through to
                        // normal body handling.
                        null
                    }
                }
                if (error != null) {
                    Log.e("ee.F", error.toString())
                    // An invalid token error clears the current token, unless only its refresh is required.
                    if (error.errorCode == 190) {
                        val requestToken = request.accessToken
                        if (requestToken != null) {
                            // Only a token equal to the current one is touched. A failure on a
                            // request made with an older token leaves the current token alone.
                            if (requestToken == GlideInternalUtils.getCurrentAccessToken()) {
                                val subErrorCode = error.subErrorCode
                                val tokenStore = AccessTokenStore.provider
                                if (subErrorCode == 493) {
                                    val currentToken = GlideInternalUtils.getCurrentAccessToken()
                                    // For sub-code 493 the token is kept, but it is saved again
                                    // with its expiration and last refresh set to now. This
                                    // happens only while the current token has not yet expired.
                                    if (currentToken != null && !Date().after(currentToken.expires)) {
                                        val cached = tokenStore.getInstance().currentAccessToken
                                        if (cached != null) {
                                            val token = cached.token
                                            val appId = cached.appId
                                            val userId = cached.userId
                                            val permissions = cached.permissions
                                            val declinedPermissions = cached.declinedPermissions
                                            val expiredPermissions = cached.expiredPermissions
                                            val source = cached.source
                                            val expiration = Date()
                                            val lastRefresh = Date()
                                            val dataAccessExpiration = cached.dataAccessExpiration
                                            val refreshedToken = AccessToken(
                                                token,
                                                appId,
                                                userId,
                                                permissions,
                                                declinedPermissions,
                                                expiredPermissions,
                                                source,
                                                expiration,
                                                lastRefresh,
                                                dataAccessExpiration,
                                                "facebook"
                                            )
                                            tokenStore.getInstance().setCurrentAccessToken(refreshedToken, true)
                                        }
                                    }
                                } else {
                                    tokenStore.getInstance().setCurrentAccessToken(null, true)
                                }
                            }
                        }
                    }
                    return GraphResponse(request, connection, error)
                }
                // A body that is neither a JSONObject nor a JSONArray, or no body at all, ends up
                // as a response holding JSONObject.NULL.
                val body = Utility.getStringPropertyAsJSON(jsonObject, "body", "FACEBOOK_NON_JSON_RESULT")
                if (body is JSONObject) {
                    val bodyObject: JSONObject = body
                    val rawResponse = bodyObject.toString()
                    return GraphResponse(request, connection, rawResponse, bodyObject)
                } else if (body is JSONArray) {
                    val array: JSONArray = body
                    val rawResponse = array.toString()
                    return GraphResponse(request, connection, rawResponse, array, null)
                }
                resultValue = JSONObject.NULL
            }
            // Any result other than a JSONObject or JSONObject.NULL fails with a FacebookException
            // naming its class.
            if (resultValue !== JSONObject.NULL) {
                val message = "Got unexpected object type in response, class: " + resultValue!!.javaClass.simpleName
                throw FacebookException(message)
            }
            val rawResponse = resultValue.toString()
            return GraphResponse(request, connection, rawResponse, null)
        }


        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun createResponsesFromStream(
            stream: InputStream?,
            connection: HttpURLConnection?,
            requests: GraphRequestBatch
        ): ArrayList<GraphResponse> {
            val responseString = Utility.readStreamToString(stream)
            // The raw body is logged before parsing, so malformed responses still appear in the
            // log.
            CompanionHub.log(
                LoggingBehavior.INCLUDE_RAW_RESPONSES,
                "Response",
                "Response (raw)\n  Size: %d\n  Response:\n%s\n",
                responseString.length,
                responseString
            )
            val resultObject = JSONTokener(responseString).nextValue()
            val size = requests.requestList.size
            val responses = ArrayList<GraphResponse>(size)
            var result: Any = resultObject
            // A single request gets its result wrapped like a batch entry.
            if (size == 1) {
                val request = requests[0]
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("body", resultObject)
                    // The HTTP status stands in for the per-entry "code" of a batch entry, so
                    // createResponse applies the same 200..299 check.
                    jsonObject.put("code", connection?.responseCode ?: HttpURLConnection.HTTP_OK)
                    val jsonArray = JSONArray()
                    result = jsonArray
                    jsonArray.put(jsonObject)
                } catch (e: JSONException) {
                    // If wrapping fails, an error response is recorded and the unwrapped result is
                    // used instead.
                    responses.add(GraphResponse(request, connection, FacebookRequestError(e)))
                    result = resultObject
                } catch (e: IOException) {
                    responses.add(GraphResponse(request, connection, FacebookRequestError(e)))
                    result = resultObject
                }
            }
            if (result is JSONArray) {
                // The array must have exactly one entry per request, in request order. Any other
                // count, or a top-level value that is not an array, throws.
                if (result.length() == size) {
                    val length = result.length()
                    for (i in 0 until length) {
                        val request = requests[i]
                        // A failure in one entry becomes an error response in that slot. The
                        // remaining entries are still parsed, and positions stay aligned with the
                        // requests.
                        try {
                            val entry = result.get(i)
                            responses.add(createResponse(request, connection, entry, resultObject))
                        } catch (e: JSONException) {
                            responses.add(GraphResponse(request, connection, FacebookRequestError(e)))
                        } catch (e: FacebookException) {
                            responses.add(GraphResponse(request, connection, FacebookRequestError(e)))
                        }
                    }
                    CompanionHub.log(
                        LoggingBehavior.REQUESTS,
                        "Response",
                        "Response\n  Id: %s\n  Size: %d\n  Responses:\n%s\n",
                        requests.id,
                        responseString.length,
                        responses
                    )
                    return responses
                }
            }
            throw FacebookException("Unexpected number of results")
        }
    }
}
