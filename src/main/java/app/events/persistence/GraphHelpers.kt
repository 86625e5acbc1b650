package app.events.persistence

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.ads3.DownloadWrapper
import app.binding.ButtonBindingFactory
import app.collector.PaywallAnalytics
import app.fensatix.FensaTix
import app.dispatch.HashUtils
import app.feedback.ViewClickListener
import app.quiz.ui2.ExpirationConfig
import app.quiz.ui2.ExpirationMode
import app.tagged.AccessToken
import app.tagged.AccessTokenStore
import app.tagged.AppConfig
import app.tagged.FacebookException
import app.tagged.FacebookRequestError
import app.tagged.GraphRequestBatch
import app.tagged.GraphResponse
import app.tagged.HttpMethod
import app.tagged.LoggingBehavior
import app.tagged.ParcelableFile
import app.ui.binding.DialogLayoutBinding
import app.viewmodel2.ComponentContextWrapper
import com.bumptech.glide.GlideInternalUtils
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate
import com.facebook.internal.RequestCallback
import com.facebook.internal.Utility
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import gamification.GamificationIntroPage
import gamification.ThemeType
import app.util2.WindowInsetsHelper
import keys.NamedKey
import media.LoadOptions
import zenvetor.ModelInfo
import billing.IapProduct
import shared.CompanionHub
import shared.MatcherMatchResult
import streams.SourceInputStream
import targets.LoadTarget
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.AbstractList
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Date
import java.util.regex.Matcher
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import syrevel.BlockReason
import syrevel.CompletionStatus
import syrevel.Done
import syrevel.FirstQuit
import syrevel.SessionType
import syrevel.SourceType
import syrevel.StudyMode
import syrevel.VnbState

abstract class GraphHelpers {

    abstract fun load(
        context: Context,
        url: String,
        options: LoadOptions,
        target: LoadTarget,
        delegate: TaggedDelegate
    )

    abstract fun loadDefault(
        context: Context,
        options: LoadOptions,
        target: LoadTarget,
        delegate: TaggedDelegate
    )

    companion object {
        const val DEFAULT_FLAG_A = 0
        const val DEFAULT_FLAG_B = 0
        lateinit var fallbackNames: Array<String>
        const val DEFAULT_FLAG_D = 0
        const val DEFAULT_FLAG_E = 0
        const val DEFAULT_FLAG_F = 0
        const val DEFAULT_FLAG_G = 0
        const val DEFAULT_FLAG_H = 0

        @JvmStatic
        fun showMessageDialog(owner: ComponentContextWrapper, title: String, message: String) {
            val dialog = ButtonBindingFactory(owner, null, false, 62, 4)
            (dialog.requireBinding() as DialogLayoutBinding).titleText.text = title
            (dialog.requireBinding() as DialogLayoutBinding).messageText.text = message
            (dialog.requireBinding() as DialogLayoutBinding).closeButton.setOnClickListener(ViewClickListener(dialog, 2))
            dialog.show()
        }

        @JvmStatic
        fun createExpirationConfig(level: Int, amount: Int, requiredLevel: Int): ExpirationConfig? {
            // All three conditions must hold. For example, level 3 with requiredLevel 5 gives
            // null, and so does amount 0.
            if (level > 0 && level >= requiredLevel && amount > 0) {
                return ExpirationConfig(ExpirationMode.EXP, amount)
            }
            return null
        }

        @JvmStatic
        fun namedKey(name: String): NamedKey {
            return NamedKey(name)
        }

        /**
         * Reads the whole stream into a byte array, using chunks that grow as more data arrives.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readAllBytes(stream: SourceInputStream): ByteArray {
            val buffers = ArrayDeque<ByteArray>(20)
            // The first chunk is always 128 bytes because highestOneBit(0) is 0. Chunks then grow
            // fourfold while under 4096 bytes and double after that: 128, 512, 2048, 8192, 16384
            // and so on.
            var bufferSize = minOf(8192, maxOf(128, Integer.highestOneBit(0) * 2))
            var totalRead = 0
            // Total size is capped at 2147483639 bytes, and each chunk is trimmed so the chunks
            // together never pass that cap.
            while (totalRead < 2147483639) {
                val chunkSize = minOf(bufferSize, 2147483639 - totalRead)
                val buffer = ByteArray(chunkSize)
                // The chunk is queued before it is filled. If the stream ends exactly on a chunk
                // boundary, an unused chunk sits at the tail, and combineBuffers ignores it once
                // the total is copied.
                buffers.add(buffer)
                var offset = 0
                while (offset < chunkSize) {
                    val read = stream.read(buffer, offset, chunkSize - offset)
                    // The stream may end partway through a chunk, so totalRead gives the real
                    // length, not the chunk sizes.
                    if (read == -1) {
                        return combineBuffers(totalRead, buffers)
                    }
                    offset += read
                    totalRead += read
                }
                // Growth is computed as a Long and clamped to the Int range, so growing a large
                // size cannot wrap negative.
                val grown = bufferSize.toLong() * (if (bufferSize < 4096) 4 else 2)
                bufferSize = if (grown > 2147483647L) {
                    Int.MAX_VALUE
                } else if (grown < -2147483648L) {
                    Int.MIN_VALUE
                } else {
                    grown.toInt()
                }
            }
            // Reaching the cap is only an error when at least one more byte can be read. A stream
            // of exactly the cap length is returned whole.
            if (stream.read() != -1) {
                throw OutOfMemoryError("input is too large to fit in a byte array")
            }
            return combineBuffers(2147483639, buffers)
        }

        @JvmStatic
        fun logLoginGateView(analytics: PaywallAnalytics, source: String) {
            HashUtils.logEventWithParam(analytics, "<this>", "source", source, "vnb_login_gate_view")
        }

        @JvmStatic
        fun logModeSelected(analytics: PaywallAnalytics, mode: StudyMode, connectivityState: VnbState) {
            analytics.logEvent(
                "vnb_mode_select",
                mapOf("mode" to mode.key, "state" to connectivityState.name.lowercase())
            )
        }

        @JvmStatic
        fun logSessionBlockedAction(
            analytics: PaywallAnalytics,
            sessionType: SessionType,
            reason: BlockReason,
            action: String
        ) {
            analytics.logEvent(
                "vnb_session_blocked_action",
                sessionBlockedParams(sessionType, reason) + ("action" to action)
            )
        }

        @JvmStatic
        fun sessionTypeName(sessionType: SessionType): String {
            return sessionType.name.lowercase()
        }

        @JvmStatic
        fun dpToPx(value: Int, context: Context): Int {
            // The result truncates toward zero: 3 at density 2.625 gives 7.875, returned as 7.
            return (value * context.resources.displayMetrics.density).toInt()
        }

        @JvmStatic
        fun getDownloadItems(manager: DownloadManager): ArrayList<DownloadWrapper> {
            val downloads = manager.downloadIndex.downloads
            val list = ArrayList<DownloadWrapper>()
            // Entries are wrapped in the cursor's order.
            while (downloads.moveToNext()) {
                val download = downloads.download
                list.add(DownloadWrapper(download))
            }
            return list
        }

        @JvmStatic
        fun findMatchResult(
            matcher: Matcher,
            startIndex: Int,
            sequence: CharSequence
        ): MatcherMatchResult? {
            // find(int) resets the matcher and searches from startIndex. Null means no match from
            // there on.
            if (!matcher.find(startIndex)) return null
            return MatcherMatchResult(matcher, sequence)
        }

        @JvmStatic
        fun applyThemeBackground(root: View, image: ImageView, page: GamificationIntroPage) {
            val context = root.context
            val darkTheme = isDarkTheme(context)
            val rewardTheme = page.isRewardTheme
            // A dark theme takes precedence over the page's reward flag.
            val themeType = if (darkTheme) {
                ThemeType.ART
            } else if (rewardTheme) {
                ThemeType.THEME_REWARD
            } else {
                ThemeType.THEME_SKY
            }
            // The branch is picked by ordinal, so reordering ThemeType's constants changes which
            // branch each theme takes.
            when (themeType.ordinal) {
                0 -> {
                    image.setImageResource(page.imageRes)
                    image.visibility = View.VISIBLE
                    root.background = null
                }
                1 -> {
                    image.setImageDrawable(null)
                    image.visibility = View.GONE
                    root.background = null
                }
                2 -> {
                    image.setImageDrawable(null)
                    image.visibility = View.GONE
                    val backgroundRes = resolveThemeResourceId(2130969433, root.context)
                    // If the attribute does not resolve, the existing background is left in place
                    // rather than cleared.
                    if (backgroundRes != 0) {
                        root.setBackgroundResource(backgroundRes)
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun parseSurveyPayload(prompt: CompletionStatus): Array<Pair<String, Any?>> {
            // A FirstQuit without a stop word sends -1 for it.
            return when (prompt) {
                is FirstQuit -> arrayOf<Pair<String, Any?>>(
                    "vnb_survey_moment" to "first_quit",
                    "vnb_survey_mode" to prompt.mode.key,
                    "vnb_survey_stop_word" to (prompt.stopWord ?: -1)
                )
                is Done -> arrayOf<Pair<String, Any?>>(
                    "vnb_survey_moment" to "done",
                    "vnb_survey_completed" to prompt.completed
                )
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Moves the first monthly product, the lifetime products and the yearly products to the end
         * of the list, in an order that depends on the stage.
         */
        @JvmStatic
        fun filterWordsForStage(list: List<IapProduct>, modelInfo: ModelInfo): List<IapProduct> {
            // NONE keeps the list unchanged. So does a list with no non-lifetime one-month
            // product.
            if (modelInfo == ModelInfo.NONE) return list
            val monthly = list.firstOrNull { !it.isLifetime && it.periodMonths == 1 } ?: return list
            val lifetime = list.filter { it.isLifetime }
            val yearly = list.filter { !it.isLifetime && it.periodMonths == 12 }
            // Only the first one-month product is removed by value, so a later one stays among the
            // others. Lifetime and yearly products are removed along with every equal element.
            val others = list - monthly - lifetime.toSet() - yearly.toSet()
            // Both branches give yearly, then lifetime, then the monthly product. Example: [M, Y,
            // L, W] becomes [W, Y, L, M].
            val othersByStage = when (modelInfo) {
                ModelInfo.V2 -> yearly + (lifetime + listOf(monthly))
                else -> (yearly + lifetime) + monthly
            }
            return others + othersByStage
        }

        @JvmStatic
        fun truncateMiddle(s: String?): String {
            return if (s.isNullOrEmpty()) {
                "<none>"
            } else if (s.length <= 8) {
                s
            } else {
                // Example: "abcdefghij" becomes "abcd…ghij".
                s.take(4) + "…" + s.takeLast(4)
            }
        }

        @JvmStatic
        fun truncateForLog(s: String?): String {
            if (s.isNullOrEmpty()) return "<empty>"
            // Newlines become spaces so the text stays on one log line.
            val one = s.replace('\n', ' ')
            // Longer text keeps its first 160 characters plus an ellipsis, 161 characters in all.
            return if (one.length <= 160) one else one.take(160) + "…"
        }

        @JvmStatic
        fun sessionBlockedParams(sessionType: SessionType, reason: BlockReason): Map<String, Any?> {
            return mapOf(
                "session_type" to sessionTypeName(sessionType),
                "reason" to reason.name.lowercase()
            )
        }

        @JvmStatic
        fun findLongestStreamCardLabel(f1: Float): Float {
            val half = f1 / 2.0f
            // Inputs of 1 or less give 0. Example: 3 gives half 1.5, then 1.0 / 0.57735 ≈ 1.732.
            if (half <= 0.5f) return 0.0f
            return (half - 0.5f) / 0.57735f
        }

        /**
         * Joins the read chunks into one array of the given total length.
         */
        @JvmStatic
        fun combineBuffers(totalLength: Int, buffers: ArrayDeque<ByteArray>): ByteArray {
            if (buffers.isEmpty()) {
                return ByteArray(0)
            }
            val first = buffers.remove()
            // When the first chunk holds exactly the data, it is returned without copying.
            if (first.size == totalLength) {
                return first
            }
            // If the stream ended inside the first chunk, totalLength is below that chunk's size.
            // copyOf then truncates, remaining is negative, and the loop does not run. Example:
            // 300 bytes read into chunks of 128 and 512 leaves remaining 172, copied from the
            // start of the second chunk to offset 128.
            var remaining = totalLength - first.size
            val result = Arrays.copyOf(first, totalLength)
            while (remaining > 0) {
                val next = buffers.remove()
                // The last chunk used may be only partly filled, so no more than the remaining
                // count is copied from it.
                val count = minOf(remaining, next.size)
                System.arraycopy(next, 0, result, totalLength - remaining, count)
                remaining -= count
            }
            return result
        }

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
                    return GraphResponse(request, connection, null, array, null)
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
                    jsonObject.put("code", connection!!.responseCode)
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

        @JvmStatic
        fun sessionProgressParams(
            sessionType: SessionType,
            mode: StudyMode,
            answeredCount: Int,
            wordCount: Int
        ): Map<String, Any?> {
            return mapOf(
                "session_type" to sessionTypeName(sessionType),
                "mode" to mode.key,
                "answered_count" to answeredCount,
                "word_count" to wordCount
            )
        }

        @JvmStatic
        fun isDarkTheme(context: Context): Boolean {
            val value = TypedValue()
            // Returns false when the attribute is missing from the theme. Otherwise its data must
            // be non-zero.
            return context.theme.resolveAttribute(2130969432, value, true) && value.data != 0
        }

        @JvmStatic
        fun resolveThemeResourceId(attr: Int, context: Context): Int {
            val value = TypedValue()
            var resolved: Int
            // 0 means the attribute is not in the theme, and callers skip 0.
            if (context.theme.resolveAttribute(attr, value, true)) {
                resolved = value.resourceId
            } else {
                resolved = 0
            }
            return resolved
        }

        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun createStagingResourceRequest(
            accessToken: AccessToken?,
            imageUri: Uri,
            callback: RequestCallback?
        ): AppConfig {
            val path = imageUri.path
            val isFile = "file".equals(imageUri.scheme, ignoreCase = true)
            val method = HttpMethod.POST
            // A file Uri with no path falls through to the scheme check below and is rejected
            // there.
            if (isFile && path != null) {
                // A missing file throws FileNotFoundException to the caller.
                val descriptor = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
                val attachment = ParcelableFile(descriptor)
                val parameters = Bundle(1)
                parameters.putParcelable("file", attachment)
                return AppConfig(accessToken, "me/staging_resources", parameters, method, callback)
            }
            if (!"content".equals(imageUri.scheme, ignoreCase = true)) {
                throw FacebookException("The image Uri must be either a file:// or content:// Uri")
            }
            // Content Uris are passed on without being opened here.
            val attachment = ParcelableFile(imageUri)
            val parameters = Bundle(1)
            parameters.putParcelable("file", attachment)
            return AppConfig(accessToken, "me/staging_resources", parameters, method, callback)
        }

        // Both persist methods are synchronized, so one load, merge and save cannot run alongside
        // another and lose its events.
        @JvmStatic
        @Synchronized
        fun persistEvents(eventsToPersist: AlphabetDataSource) {
            // Once FensaTix has recorded a crash for this class, calls return without
            // persisting.
            if (FensaTix.isCrashed(GraphHelpers::class.java)) {
                return
            }
            try {
                val persistedEvents = ContentMappers.loadPersistedEvents()
                for (key in eventsToPersist.keySet()) {
                    // A key with no value aborts the whole merge. The error is reported and
                    // nothing is saved.
                    val state = eventsToPersist.get(key) ?: throw IllegalStateException("Required value was null.")
                    persistedEvents.addEvents(key, state.persistableEvents())
                }
                // Saving happens once, after every key is merged, so a failure midway leaves the
                // stored events unchanged.
                ContentMappers.savePersistedEvents(persistedEvents)
            } catch (e: Throwable) {
                // Any Throwable is reported and swallowed, so callers never see a failure.
                FensaTix.reportCrash(GraphHelpers::class.java, e)
            }
        }

        @JvmStatic
        @Synchronized
        fun persistEvent(key: AppEventsKey, state: EventData) {
            if (FensaTix.isCrashed(GraphHelpers::class.java)) {
                return
            }
            try {
                val persistedEvents = ContentMappers.loadPersistedEvents()
                persistedEvents.addEvents(key, state.persistableEvents())
                ContentMappers.savePersistedEvents(persistedEvents)
            } catch (e: Throwable) {
                FensaTix.reportCrash(GraphHelpers::class.java, e)
            }
        }

        @JvmStatic
        fun parseCountries(json: JsonObject): Set<String> {
            // A missing or non-array "countries" field gives an empty set.
            val countries = json.get("countries")?.let { it as? JsonArray } ?: return emptySet()
            val array = countries.asJsonArray
            val list = ArrayList<String>()
            for (item in array) {
                // Non-string and blank entries are skipped. The rest are trimmed and lowercased,
                // so " Ab " and "ab" count once.
                val country = item.let { element ->
                    if (element is JsonPrimitive && element.asJsonPrimitive.isString)
                        element.asString
                    else null
                }?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
                if (country != null) list.add(country)
            }
            return list.toSet()
        }

        @JvmStatic
        fun buildSourceParams(
            sessionType: SessionType,
            sourceType: SourceType?
        ): Map<String, Any?> {
            val sessionPair = "session_type" to sessionTypeName(sessionType)
            // A null source type is sent as "none".
            val sourceKey = sourceType?.key ?: "none"
            return mapOf(sessionPair, "source_type" to sourceKey)
        }

        @JvmStatic
        fun setLightStatusBar(window: Window, useDarkTheme: Boolean) {
            val api = Build.VERSION.SDK_INT
            // API 35 is checked before API 30, since the API 30 check would also match newer
            // versions.
            if (api >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                WindowInsetsHelper.applyApi35(window, useDarkTheme)
                return
            }
            if (api >= Build.VERSION_CODES.R) {
                WindowInsetsHelper.applyApi30(window, useDarkTheme)
                return
            }
            val decorView = window.decorView
            @Suppress("DEPRECATION")
            var flags = decorView.systemUiVisibility
            @Suppress("DEPRECATION")
            val layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // Only the three layout flags change, and other systemUiVisibility bits are kept. A
            // dark theme clears them and a light one sets them.
            flags = if (useDarkTheme) {
                flags and layoutFlags.inv()
            } else {
                flags or layoutFlags
            }
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = flags
        }

        @JvmStatic
        fun setFragmentResult(result: Bundle, fragment: Fragment, requestKey: String) {
            // The result is delivered through the parent fragment manager, so only listeners
            // registered there under requestKey receive it.
            fragment.parentFragmentManager.setFragmentResult(requestKey, result)
        }
    }
}
