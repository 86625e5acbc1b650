/*
 * Implements several listener interfaces with one class, where the integer caseId fixed at
 * construction picks the branch each interface method runs, and target and payload are cast inside
 * that branch to the types it expects, so a mismatched pairing fails with ClassCastException only
 * when the callback fires. The branches close dialogs after a button action, rebuild and sync the
 * daily login streak from a server record and local preferences, forward message range events to
 * message view holders, issue a ranged HTTP download, log network failures to analytics, and
 * handle Retrofit responses for ranking, lesson caching, upload chaining and favourite words.
 * Branches share no state of their own beyond the two captured values; they read and write the
 * app-wide AppPreferences singleton. The secondary constructor always yields case 16.
 */
package com.belmevex.heyjapan.activity.practice.answer

import com.belmevex.heyjapan.listener.FlowCallback
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks3.ActionCallback
import app.callbacks3.DialogAnswerListener
import app.callbacks3.IntPairListener
import app.callbacks3.ItemCallback
import app.callbacks3.ValueListener
import app.conversation.UnitsCallback
import app.coroutine.state.HttpResponse
import app.coroutine.state.UrlCategory
import androidx.appcompat.app.AlertDialog as AppDialog
import app.support3.AppHelpers
import org.greenrobot.eventbus.EventBus
import app.util2.MiscUtils
import app.util6.AppTextViewUtils
import retrofit2.Response
import com.belmevex.heyjapan.App
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActionCallback
import com.belmevex.heyjapan.activity.user.MoreNotebookActivity
import com.belmevex.heyjapan.activity.word_game.WordGameRankActivity
import com.belmevex.heyjapan.activity.word_game.WordGameRankCallback
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient
import com.belmevex.heyjapan.dialog.BottomSheetSentenceLearned
import com.belmevex.heyjapan.model.db.WordItem
import com.belmevex.heyjapan.model.lesson_topic.LessonTopicsJSONObject
import com.belmevex.heyjapan.model.theory.JsonWordTheoryByIds
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord
import com.belmevex.heyjapan.model.user.ErrorJSONObject
import com.belmevex.heyjapan.model.user.UserLevelObject
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject
import com.belmevex.heyjapan.utils.get_post_data.LessonResponseHandler
import com.belmevex.heyjapan.utils.get_post_data.PreDownloader
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.TaskResultCallback
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import com.belmevex.heyjapan.utils.retrofit.ServiceFactory
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.LegacyCallKind
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.LegacyCallOutcome
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.NetworkHelper
import com.belmevex.heyjapan.utils.video.UploadQueueWorker
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.CustomIncomingTextMessageViewHolder
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.CustomOutcomingTextMessageViewHolder
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message
import com.belmevex.heyjapan.view.view_custom.user.AccountTheoryView
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import errors.Failures
import events.LessonEvent
import java.io.IOException
import java.net.HttpURLConnection
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.Request
import okhttp3.Protocol
import app.coroutine.state.NetworkTimeoutBudget

/**
 * Shared implementation of several callback interfaces. [caseId] selects the behaviour;
 * [target] and [payload] hold the two values captured for that case.
 */
@Suppress("UNCHECKED_CAST")
class TaggedDispatchCallback(
    /** Selects the behaviour of this instance. */
    @JvmField val caseId: Int,
    /** The first captured value, usually the receiver of the callback. */
    @JvmField val target: Any?,
    /** The second captured value whose type depends on [caseId]. */
    @JvmField val payload: Any?,
) : ValueListener, ActionCallback, ItemCallback, DialogAnswerListener,
    IntPairListener, FlowCallback {

    // The video id and the extra fields are not kept.
    constructor(queue: UploadQueueWorker?, newList: List<*>?, videoId: String?, params: Map<*, *>?) :
        this(16, queue, newList)

    /**
     * Case 10 mirrors each incoming value into a dialog's text view. Every other case ignores the
     * incoming value and forwards the captured payload string to a wrapped ValueListener.
     */
    override fun onResult(value: String?) {
        when (caseId) {
            // kind 0 moved to com.belmevex.heyjapan.activity.practice.answer.TestOutAchievementSavedListener (nothing creates it).
            10 -> {
                // For case 10, target must be the dialog and payload the text view it updates.
                val appDialog = target as AppDialog
                val tv_show_request = payload as TextView
                // Dismissal does not return early, so the text is still assigned afterwards,
                // including for null or "break".
                if (value == null || value.equals("break")) {
                    appDialog.dismiss()
                }
                tv_show_request.text = value
            }
            else -> {
                // A null target makes the call a no-op rather than an error.
                val listener = target as ValueListener?
                val message = payload as String?
                if (listener != null) {
                    listener.onResult(message)
                }
            }
        }
    }

    /**
     * Ignores b1, b2 and uid. It parses res as a user record, reads its "login_daily" entry in the
     * form "date-count", combines it with the locally stored value of the same form, saves the
     * result, and pushes it to the server when the server's value differs.
     */
    override fun onAnswered(b1: Boolean, b2: Boolean, res: String?, uid: String?) {
        // Target is the date format used for both the stored and current dates; payload is today's
        // date string in that same format.
        val formatDaily = target as SimpleDateFormat
        val dateLoginDaily = payload as String?
        var userObject: UserLevelObject? = null

        try {
            // Malformed JSON leaves userObject null, which skips the server branch so only local
            // data can count today.
            userObject = Gson().fromJson(res, com.google.gson.reflect.TypeToken.get(UserLevelObject::class.java)) as UserLevelObject?
        } catch (e: com.google.gson.JsonSyntaxException) {
        }

        // user stays empty when the server has no usable entry, which later also skips the server
        // sync.
        var user = ""
        var isCounted = false
        var day = 1

        if (userObject != null && userObject.getUser() != null && !userObject.getUser().isEmpty()) {
            for (u in userObject.getUser()) {
                // Only the first entry titled "login_daily" with non-empty content is used; the
                // break below stops the loop after it even when its content cannot be parsed.
                if (u.getTitle() != null && u.getContent() != null && !u.getContent().isEmpty() && u.getTitle()
                        .equals("login_daily")
                ) {
                    if (u.getContent() != null) {
                        user = u.getContent()
                    }
                    if (u.getContent()!= null && u.getContent().contains("-")) {
                        // Only content that splits into exactly two pieces on '-' is read, so a
                        // date part that itself contained '-' would leave the count at its default
                        // of 1.
                        val partsDate = u.getContent().split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (partsDate.size == 2) {
                            day = 1
                            try {
                                // A non-numeric count keeps day at 1.
                                day = partsDate[1].toInt()
                            } catch (e: NumberFormatException) {
                            }

                            var dateStored1: Date? = null
                            try {
                                dateStored1 = formatDaily.parse(partsDate[0])
                            } catch (e: ParseException) {
                            }

                            var dateNow: Date? = null
                            try {
                                dateNow = formatDaily.parse(dateLoginDaily)
                            } catch (e: ParseException) {
                            }

                            if (dateStored1 != null && dateNow != null) {
                                val diffMillis = dateNow.getTime() - dateStored1.getTime()
                                // Rounded, so a day of 23 or 25 hours (a clock change) still
                                // counts as one.
                                val diffDays = Math.round(diffMillis / (1000.0 * 60 * 60 * 24))
                                // For example, a stored date exactly one day before today gives
                                // 86,400,000 ms, which rounds to 1, so a stored count of 5 becomes
                                // 6.
                                if (diffDays == 1L) {
                                    isCounted = true
                                    day += 1
                                } else {
                                    // A gap of zero days or of two or more days is not counted
                                    // here, but the same-date check below can still count a
                                    // zero-day gap.
                                    isCounted = false
                                }
                            }

                            // A stored date equal to today counts without incrementing, so
                            // repeated calls on the same day keep the count stable.
                            if (partsDate[0].equals(dateLoginDaily)) {
                                isCounted = true
                            }
                        }
                    }
                    break
                }
            }
        }

        // Snapshot taken before the local branch can set isCounted, so the merge below knows which
        // source counted today.
        val serverCounted = isCounted
        var localCounted = false
        var daysStored = 1
        // The local value uses the same "date-count" form and is evaluated by the same one-day and
        // same-day rules as the server value.
        val dateLoginDailyStored = AppPreferences.getInstance().loginDaily
        val parts = dateLoginDailyStored?.split("-".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
        if (dateLoginDailyStored != null && dateLoginDailyStored.contains("-") && parts != null && parts.size == 2) {
            try {
                daysStored = parts[1].toInt()
            } catch (e: NumberFormatException) {
            }

            var dateStored: Date? = null
            try {
                dateStored = formatDaily.parse(parts[0])
            } catch (e: ParseException) {
            }


            var dateNow: Date? = null
            try {
                dateNow = formatDaily.parse(dateLoginDaily)
            } catch (e: ParseException) {
            }


            if (dateStored != null && dateNow != null) {
                val diffMillis = dateNow.getTime() - dateStored.getTime()
                val diffDays = Math.round(diffMillis / (1000.0 * 60 * 60 * 24))
                if (diffDays == 1L) {
                    isCounted = true
                    localCounted = true
                    // Only the local count is incremented here; the server count was incremented
                    // separately.
                    daysStored += 1
                }
            }


            // Same-day match counts locally without incrementing.
            if (parts[0].equals(dateLoginDaily)) {
                isCounted = true
                localCounted = true
            }
        }
        // When either source counts today, the higher count of the sources that count it wins. For
        // example, server day 5 and local day 3 give "<today>-5". Otherwise the streak resets to 1.
        val dayDaily = (if (isCounted) Math.max(if (serverCounted) day else 1, if (localCounted) daysStored else 1) else 1).toString()
        // The new value always carries today's date, e.g. "<today>-6" after a one-day gap from
        // "<yesterday>-5".
        val loginDaily = "$dateLoginDaily-${dayDaily}"
        // Writes and posts the event only when the value changed, so repeated calls on the same
        // day do not notify subscribers again.
        if (!loginDaily.equals(AppPreferences.getInstance().getLoginDaily())) {
            AppPreferences.getInstance().prefs.edit().putString("login_daily", loginDaily).apply()
            EventBus.getDefault().post(LessonEvent(2))
            // One-shot flag: when set, the widget setup type and time are reset to 0 and the flag
            // is cleared.
            if (AppPreferences.getInstance().prefs.getBoolean("drop_widget_streak", false)
            ) {
                AppPreferences.getInstance().prefs.edit().putBoolean("drop_widget_streak", false)
                    .apply()
                AppPreferences.getInstance().setWidgetSetupType(0)
                AppPreferences.getInstance().setWidgetSetupTime(0L)
            }
        }
        // No sync happens when the server had no entry or already holds the same value; only then
        // is the first-time login-daily check flag cleared.
        if (user.isEmpty() || user.equals(loginDaily)) {
            AppPreferences.getInstance().setCheckLoginDailyFirstTime(false)
        } else {
            ServiceFactory.createHeyjApi()
            MainActionCallback(22).apply {
                // Sends the new "date-count" pair to the server, with MainActionCallback(22)
                // wrapped in TaskResultCallback to receive the result.
                RetrofitRouter.getInstance()
                    .sendPair("login_daily", loginDaily, TaskResultCallback(this, 3))
            }
        }
    }

    // (The video player library's analytics-listener events, cases 20 to 28 and the
    // iteration-finished event, stood here: they call private lambdas of its
    // DefaultAnalyticsCollector, which no served artifact exposes, and the app never builds this
    // class with those cases.)

    /** The sentence FlowLayout's row callback (CustomIncomingTextMessageViewHolder case 17): the same as onRangeChanged. */
    override fun execute(index: Int, number: Int) = onRangeChanged(index, number)

    /**
     * Case 17 forwards to the incoming message holder; every other case assumes an outgoing
     * message holder and a Message payload.
     */
    override fun onRangeChanged(positionStart: Int, itemCount: Int) {
        when (caseId) {
            17 -> CustomIncomingTextMessageViewHolder.forwardTrimPeriod(
                target as CustomIncomingTextMessageViewHolder,
                payload as Message,
                positionStart,
                itemCount,
            )
            else -> CustomOutcomingTextMessageViewHolder.forwardTrimPeriod(
                target as CustomOutcomingTextMessageViewHolder,
                payload as Message,
                positionStart,
                itemCount,
            )
        }
    }

    /**
     * Target must be the ApiClient and payload the URL. A non-null statusCode is used as the first
     * byte offset of an open-ended range, and body is sent as the If-Range validator only together
     * with it.
     */
    @Throws(IOException::class)
    fun fetchByteRange(body: String?, statusCode: Long?): HttpResponse {
        val client = target as ApiClient
        val url = payload as String
        val request = Request.Builder().apply {
            url(url)
            // Tag the request with the timeout budget for long transfers; TimeoutInterceptor reads
            // it.
            tag(NetworkTimeoutBudget::class.java, client.timeoutPolicy.timeoutsFor(UrlCategory.LONG))
            // Requesting the identity encoding keeps byte offsets and the reported length in terms
            // of raw bytes rather than compressed bytes.
            header("Accept-Encoding", "identity")
            if (statusCode != null) {
                // For example, 1024 yields "bytes=1024-", asking for everything from byte 1024 to
                // the end.
                header("Range", "bytes=$statusCode-")
                if (body != null) {
                    // Under HTTP If-Range rules, a validator that no longer matches makes the
                    // server send the full body with 200 instead of a 206 partial body.
                    header("If-Range", body)
                }
            }
        }.build()

        // Runs the call synchronously through the Firebase Performance wrapper, blocking the
        // calling thread until the response headers arrive.
        val response = FirebasePerfOkHttpClient.execute(client.okHttpClient.newCall(request))
        val code = response.code
        val headers = response.headers
        val responseBody = response.body!!
        // OkHttp reports -1 when the length is unknown, and that value is passed through
        // unchanged.
        val contentLength = responseBody.contentLength()

        // The body stream is handed over unclosed, so the receiver of HttpResponse owns reading
        // and closing it.
        return HttpResponse(
            code,
            contentLength,
            headers["Content-Range"],
            headers["ETag"],
            headers["Last-Modified"],
            responseBody.byteStream(),
        )
    }


    // The StringPairListener role (onPairSelected, the kanji meaning search) moved to
    // com.belmevex.heyjapan.activity.practice.answer.KanjiMeaningSearchListener (nothing creates it).

    override fun execute() {
        // Each dialog case runs its action before dismissing, so an exception from the action
        // leaves the dialog open.
        when (caseId) {
            1 -> {
                // Saves the learned sentence list as JSON to a file before showing the bottom
                // sheet that presents it, themed with the current theme value.
                val activity = target as MoreNotebookActivity
                val list = payload as ArrayList<*>?
                HeyJapanHelper.writeTextFile(
                    activity,
                    "nameFileJsonSentenceLearned.json",
                    Gson().toJson(list),
                )
                val theme = AppPreferences.getInstance().getThemeValue()
                val bundle = Bundle()
                bundle.putInt("THEME_ID", theme)
                val bottomSheetSentenceLearned = BottomSheetSentenceLearned()
                bottomSheetSentenceLearned.setArguments(bundle)
                if (!bottomSheetSentenceLearned.isAdded()) {
                    bottomSheetSentenceLearned.show(
                        activity.getSupportFragmentManager(),
                        bottomSheetSentenceLearned.getTag(),
                    )
                }
            }
            7 -> {
                val answered = target as BooleanArray
                val appDialog = payload as AppDialog
                // The shared array lets whoever created this callback see after the dialog closes
                // that this button was pressed.
                answered[0] = true
                appDialog.dismiss()
            }
            8 -> {
                val action = target as CertificateAction
                val appDialog = payload as AppDialog
                action.execute()
                appDialog.dismiss()
            }
            9 -> {
                val activity = target as Activity
                val appDialog = payload as AppDialog
                // Opens a fixed store page through the helper, then closes the dialog.
                HeyJapanHelper.openUrl(activity, "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")
                appDialog.dismiss()
            }
            11 -> {
                val handler = target as ActionCallback
                val appDialog = payload as AppDialog
                handler.execute()
                appDialog.dismiss()
            }
            else -> {
                // Any case not listed above assumes target is a UnitsCallback and payload the
                // dialog to close.
                val callback = target as UnitsCallback
                val appDialog = payload as AppDialog
                callback.execute()
                appDialog.dismiss()
            }
        }
    }

    /**
     * Maps the call outcome to an analytics event name; a success records nothing, and timeouts or
     * failures are reported as "network_no_internet" when the device has no connectivity.
     */
    fun logNetworkError(failure: LegacyCallOutcome) {
        val helper = target as NetworkHelper
        val url = payload as String?
        if (App.getAppContext() == null) return
        val isConnected = helper.isNetworkAvailable(App.getAppContext())
        val eventName = when (failure.kind) {
            LegacyCallKind.SUCCESS -> null
            LegacyCallKind.HTTP_ERROR -> "network_server_error"
            LegacyCallKind.PARSE_ERROR -> "network_json_parsing_error"
            LegacyCallKind.TIMEOUT -> if (isConnected) "network_call_timed_out" else "network_no_internet"
            LegacyCallKind.FAILED -> if (isConnected) "network_call_failed" else "network_no_internet"
        }
        eventName ?: return

        // A null url is stored as a null value.
        Bundle().apply {
            putString("url", url)
            putString("time", HeyJapanHelper.getCurrentDateTime())
            putString("country", AppPreferences.getInstance().getCountryCode())
            putString("language", AppPreferences.getInstance().getLanguageDevice())
            putString("user_id", AppPreferences.getInstance().getUserId().toString())
            // Status code and error text are added only when the outcome carries them, so those
            // keys may be absent from the event.
            failure.statusCode?.let { putString("status_code", it.toString()) }
            failure.error?.let { putString("error", it) }
            putLong("elapsed_ms", failure.elapsedMs)
        }.also { bundle ->
            AnalyticsManager.getInstance().trackEvent(bundle, eventName)
        }
    }

    override fun onItem(response: Response<*>?) {
        when (caseId) {
            // Hides the progress bar first; a 200 response with a body shows it again and requests
            // the top 100 ranks for the game and uid, otherwise an error message chosen by current
            // connectivity is shown.
            2 -> {
                val activity = target as WordGameRankActivity
                val uid = payload as String?
                activity.binding.progressBar.setVisibility(View.GONE)
                if (response != null && response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    activity.binding.progressBar.setVisibility(View.VISIBLE)
                    RetrofitRouter.getInstance().fetchByType(
                        activity.gameId,
                        100,
                        uid,
                        WordGameRankCallback(activity, 2),
                    )
                } else {
                    activity.showErrorMessage(
                        activity.getString(
                            if (RetrofitRouter.getInstance().checkConnection(activity))
                                R.string.something_went_wrong_please_try_again_later
                            else R.string.no_internet_connection_please_try_again,
                        ),
                    )
                }
            }
            // Every path calls parser.execute exactly once, whether the response succeeded,
            // carried no lessons, or failed.
            5 -> {
                val downloader = target as PreDownloader
                val parser = payload as LessonResponseHandler
                if (response != null && response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    val preferences = AppPreferences.getInstance()
                    // The update timestamp key combines "lesson_topics" with a localized resource
                    // string, so each locale tracks its own last update time.
                    val updateKey = "lesson_topics" + downloader.context.getString(R.string.deeplink_text)
                    preferences.setLastTimeAutoUpdate(System.currentTimeMillis(), updateKey)
                    val responseObject = response.body() as LessonTopicsJSONObject
                    val lessons = responseObject.getLessons()
                    if (lessons != null && !lessons.isEmpty()) {
                        val lessonPreferences = AppPreferences.getInstance()
                        val json = Gson().toJson(responseObject)
                        lessonPreferences.prefs.edit()
                            .putString("lesson_topics_" + lessonPreferences.getLanguageDevice(), json).apply()
                        parser.execute()
                        return
                    }
                    // A successful response without lessons stores an empty string, replacing any
                    // earlier cached topics for this device language.
                    val lessonPreferences = AppPreferences.getInstance()
                    lessonPreferences.prefs.edit()
                        .putString("lesson_topics_" + lessonPreferences.getLanguageDevice(), "").apply()
                    parser.execute()
                    return
                }
                parser.execute()
            }
            14 -> {
                // Payload is the next callback in the chain; target appears only in the log
                // messages.
                val nextCallback = payload as TaggedDispatchCallback
                if (response != null && response.isSuccessful) {
                    // Success - notify
                    Log.d("NetworkHelper", "Batch upload successful for videoId: $target")
                    nextCallback.onItem(response)
                } else if (response != null && response.code() == 409) {
                    // User reached free tier limit - inform user
                    Log.e("NetworkHelper", "User has reached free tier limit")
                    val errorMessage = ErrorJSONObject()
                    // A 409 is turned into an error object carrying a fixed message for the user.
                    errorMessage.setMessage("B\u1ea1n \u0111\u00e3 s\u1eed d\u1ee5ng h\u1ebft l\u01b0\u1ee3t ghi \u00e2m mi\u1ec5n ph\u00ed. Vui l\u00f2ng n\u00e2ng c\u1ea5p t\u00e0i kho\u1ea3n \u0111\u1ec3 ti\u1ebfp t\u1ee5c.")
                    // Wrapping it with Response.success over a locally built 200 response routes
                    // it through the next callback's success path, where the body is an
                    // ErrorJSONObject rather than the usual response type.
                    val originalResponse = okhttp3.Response.Builder()
                        .request(Request.Builder().url("http://localhost/").build())
                        .protocol(Protocol.HTTP_1_1)
                        .message("OK")
                        .code(200)
                        .build()
                    nextCallback.onItem(
                        Response.success(errorMessage, originalResponse),
                    )
                } else {
                    // Error - log and notify
                    val errorMsg = response?.let { "HTTP ${it.code()}: ${it.message()}" } ?: "Response is null"
                    Log.e("NetworkHelper", "Batch upload failed: $errorMsg")
                    try {
                        // The error body can be read only once, so it is consumed here only for
                        // logging.
                        val errorBody = response?.errorBody()?.string()
                        if (errorBody != null) {
                            Log.e("NetworkHelper", "Error body: $errorBody")
                        }
                    } catch (e: java.io.IOException) {
                        Log.e("NetworkHelper", "Could not read error body", e)
                    }
                    // The next callback receives the original response, which may be null.
                    nextCallback.onItem(response)
                }
            }
            // Built by the secondary constructor, with the upload queue worker as target and the
            // new list as payload.
            16 -> {
                val queue = target as UploadQueueWorker
                val newList = payload as List<*>
                if (response != null) {
                    // The success flag is read but not used
                    val successful = response.isSuccessful
                }
                val iterator = newList.iterator()
                if (iterator.hasNext()) {
                    // A non-empty queue is not expected at this point
                    throw Failures.fromIterator(iterator)
                }
                // Save (possibly empty) list to storage
                val queueJson = Gson().toJson(newList)
                // Stored in the worker's own preferences under "upload_queue".
                AppHelpers.putStringPref(queue.prefs, "upload_queue", queueJson)
            }
            else -> {
                // Default case: target is the account theory view and payload the favourites list
                // whose notes are copied onto the fetched words.
                val view = target as AccountTheoryView
                val favoriteList = payload as ArrayList<TheoryFavoriteWord?>
                val binding = view.binding
                if (response != null && response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    val responseMessage = response.body() as JsonWordTheoryByIds
                    // A 200 response without theorize data leaves the view and its header
                    // unchanged.
                    if (responseMessage.theorize != null) {
                        val preferences = AppPreferences.getInstance()
                        val updateKey = "favorite_word" + view.getContext().getString(R.string.deeplink_text)
                        preferences.setLastTimeAutoUpdate(System.currentTimeMillis(), updateKey)
                        val theorize = responseMessage.theorize
                        for (theoryWordLessonObject in theorize) {
                            val word = TheoryWordLessonObject.Theorize.Word()
                            // Entries that are null or lack a word id are skipped entirely: they
                            // are not saved and not added to the view.
                            if (theoryWordLessonObject != null && theoryWordLessonObject.idWord != null) {
                                word.setId_word(theoryWordLessonObject.idWord)
                                word.setWord(theoryWordLessonObject.getWord())
                                word.setMean(theoryWordLessonObject.mean)
                                word.setKana(theoryWordLessonObject.kana)
                                word.setRomaji(theoryWordLessonObject.romaji)
                                word.setAudio(theoryWordLessonObject.audio)
                                word.setResults(theoryWordLessonObject.results)
                                word.setId_lesson(theoryWordLessonObject.idLesson)
                                word.setSave(true)
                                word.setType(TheoryWordLessonObject.Theorize.Word.TYPE.VOCABULARY)
                                // Each fetched word scans the whole favourites list, and only the
                                // first favourite with a matching id supplies the note.
                                for (theoryFavoriteWord in favoriteList) {
                                    if (theoryFavoriteWord != null && theoryFavoriteWord.getId_word() != null && theoryWordLessonObject.idWord != null &&
                                        theoryFavoriteWord.getId_word().equals(theoryWordLessonObject.idWord)
                                    ) {
                                        word.setString_notes(theoryFavoriteWord.getNote())
                                        break
                                    }
                                }
                                // For a word id 12 and a language string L the key is
                                // "12_key_theory_Word_L", used as both the first and third
                                // WordItem arguments.
                                val hash = word.getId_word() + "_key_theory_Word_" + view.getContext()
                                    .getString(R.string.language)
                                AppTextViewUtils.saveWordItem(
                                    WordItem(
                                        hash,
                                        Gson().toJson(word),
                                        hash,
                                    ),
                                )
                                // Appends to the list the view already holds; nothing here clears
                                // it first.
                                view.favoriteWords.add(word)
                            }
                        }
                        // The header stays visible when either favourite words or favourite items
                        // remain, and only then are the favourite views refreshed.
                        if (view.favoriteWords.isEmpty() && view.favoriteItems.isEmpty()) {
                            (binding.headerView as LinearLayout).setVisibility(View.GONE)
                        } else {
                            (binding.headerView as LinearLayout).setVisibility(View.VISIBLE)
                            view.updateFavoriteViews()
                        }
                    }
                }
            }
        }
    }
}
