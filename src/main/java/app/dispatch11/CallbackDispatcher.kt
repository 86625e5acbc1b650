/*
 * Routes callbacks of several unrelated kinds through one object: the constructor's type number
 * picks a branch in each interface method, and target is cast to whatever that branch needs. For
 * messages, three branches take an index from the message and read a queued string from the owning
 * thread's map. They then make blocking HTTP requests and post a result task to that thread's
 * handler. newCall builds OkHttp calls from an ApiClient with an optional per-request timeout,
 * construct creates instances for Gson with or without a constructor, execute runs small UI
 * actions, and onItem turns a Retrofit response into view state or a string result. A dispatcher
 * must be built with a type that matches its target, because the casts use as and a mismatch
 * throws ClassCastException.
 */
package app.dispatch11

import app.callbacks3.ActionCallback
import app.callbacks3.ItemCallback
import android.app.Activity
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.OldMainActivity
import app.popup2.DelayedTask
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient
import com.belmevex.heyjapan.fragment.home.HomeActionHandler
import com.belmevex.heyjapan.fragment.theory.WordEventListener
import com.belmevex.heyjapan.fragment.theory.WordNoteEditListener
import com.belmevex.heyjapan.model.word_game.word_search.WordSearchMatrixJSONObject
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject
import com.belmevex.heyjapan.new_jlpt.model.explain.grammar.GrammarJSONObject
import com.belmevex.heyjapan.new_jlpt.utils.ExamAnswerTask
import com.belmevex.heyjapan.new_jlpt.utils.ExamAnswerThread
import com.belmevex.heyjapan.new_jlpt.utils.ExamThread
import com.belmevex.heyjapan.new_jlpt.utils.FuriganaThread
import com.belmevex.heyjapan.new_jlpt.utils.GoogleTranslator
import com.belmevex.heyjapan.new_jlpt.utils.SharedHelperHolder
import com.belmevex.heyjapan.new_jlpt.utils.JapaneseDeconjugator
import com.belmevex.heyjapan.new_jlpt.utils.VerbConjugator
import com.belmevex.heyjapan.utils.helper.StringHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.SurveyHelper
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import com.belmevex.heyjapan.view.view_custom.user.AccountDailyMissionView
import com.belmevex.heyjapan.view.view_custom.user.AccountHistoryView
import com.belmevex.heyjapan.view.view_custom.user.AccountTipsView
import com.github.ybq.android.spinkit.SpinKitView
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import app.routing.MessageRouter
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper
import retrofit2.Response
import events.EventHandler
import okhttp3.Call
import okhttp3.FormBody
import okio.Timeout
import java.util.concurrent.TimeUnit
import app.coroutine.state.NetworkTimeoutBudget
import okhttp3.Request
import app.dispatch6.HomeFragmentAction
import app.support3.AppHelpers
import com.belmevex.heyjapan.activity.MainActionCallback
import app.dialog3.PaywallBottomSheet
import unzip.RomajiConverter
import app.dispatch4.DispatchTask
import app.ads3.BackgroundTask
import app.helpers.StringHelpers
import app.wordsearch.WordSearchStartView
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import java.util.regex.Pattern

/**
 * Shared callback object; [type] selects which behaviour runs for [target].
 */
class CallbackDispatcher(val target: Any?, val type: Int) :
    ActionCallback,
    ItemCallback,
    MessageRouter,
    Call.Factory,
    EventHandler,
    ObjectConstructor<Any> {

    /**
     * Makes synchronous OkHttp calls on the calling thread, so messages must be delivered on a
     * thread that may block. Each branch that finishes hands its result back by posting a task to
     * the owning thread's handler. If the message code, index or queued string does not fit,
     * nothing is posted.
     */
    override fun onMessage(message: Message) {
        when (type) {
            14 -> {
                val thread = target as ExamAnswerThread
                // Only this message code is handled; other codes on this thread fall through
                // silently.
                if (message.what == 123) {
                    // message.obj carries the key into thread.pending; a null key ends handling.
                    val index = message.obj as Int?
                    if (index != null) {
                        val content = thread.pending.get(index) as String?
                        if (content != null && content.contains("()")) {
                            // The limit -1 keeps trailing empty strings, so content containing
                            // "()" always yields at least two parts: the score before the first
                            // "()" and the text after it.
                            val parts = Pattern.compile("\\(\\)").split(content, -1)
                            var score = 0
                            try {
                                // A score that is not an integer stays 0, and the check below then
                                // posts nothing.
                                score = parts[0].trim { it <= ' ' }.toInt()
                            } catch (e: NumberFormatException) {
                            }
                            val sentence = parts[1].trim { it <= ' ' }
                            if (score != 0 && sentence.isNotEmpty()) {
                                // Split long text at the first sentence end after every 100 characters
                                val dataList = ArrayList<String>()
                                // Chunking example: for a 250-character text with 。 at 130 and
                                // 240, the first search starts at 100 and cuts [0,131). The next
                                // search starts at 231 and cuts [131,241), then 341 passes the end
                                // and the tail [241,250) is added. A text of 100 characters or
                                // fewer becomes one chunk.
                                val length = sentence.length
                                var startIndex = 0
                                while (true) {
                                    val searchFrom = startIndex + 100
                                    if (searchFrom >= length) {
                                        break
                                    }
                                    var sepIndex = sentence.indexOf("。", searchFrom)
                                    // With no 。 after the search point, the rest stays together as
                                    // the final chunk.
                                    if (sepIndex == -1) {
                                        break
                                    }
                                    // Moves past the 。 so it ends the current chunk rather than
                                    // starting the next one.
                                    sepIndex++
                                    dataList.add(sentence.substring(startIndex, sepIndex))
                                    startIndex = sepIndex
                                }
                                if (startIndex < length) {
                                    dataList.add(sentence.substring(startIndex))
                                }
                                val grammars = ArrayList<List<GrammarJSONObject.Grammar>>()
                                var available = false
                                // Each chunk is sent as its own form request, in order, so
                                // grammars from later chunks are appended after earlier ones.
                                for (data in dataList) {
                                    val form = FormBody.Builder()
                                    form.add("dict", thread.label)
                                    form.add("text", data)
                                    val formBody = form.build()
                                    val builder = Request.Builder()
                                    builder.url("https://dict-service.example/api/gramanalys")
                                    builder.addHeader("Content-Type", "application/x-www-form-urlencoded")
                                    builder.addHeader("Accept", "application/json")
                                    builder.method("POST", formBody)
                                    val request = builder.build()
                                    var responseString: String?
                                    try {
                                        // execute blocks until the response arrives; an
                                        // IOException lands in the catch below.
                                        val responseBody = FirebasePerfOkHttpClient.execute(ExamAnswerThread.helper.newCall(request)).body
                                        if (responseBody == null) {
                                            // null marks a response with no body, and an empty
                                            // string marks a network or parse failure; both are
                                            // skipped when grammars are collected.
                                            responseString = null
                                        } else {
                                            responseString = responseBody.string()
                                            var parsed: GrammarJSONObject? = null
                                            try {
                                                parsed = Gson().fromJson(
                                                    responseString,
                                                    com.google.gson.reflect.TypeToken.get(GrammarJSONObject::class.java)
                                                ) as GrammarJSONObject?
                                            } catch (e: com.google.gson.JsonSyntaxException) {
                                            }
                                            // A body that is not valid JSON or has no grammar list
                                            // is treated as an empty result.
                                            if (parsed == null || parsed.getGrammars() == null) {
                                                responseString = ""
                                            }
                                        }
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                        responseString = ""
                                    }
                                    if (responseString != null && responseString.isNotEmpty()) {
                                        // The body is parsed a second time here; only bodies that
                                        // passed the check above reach this point.
                                        grammars.addAll(
                                            (AppHelpers.fromJson(
                                                GrammarJSONObject::class.java,
                                                Gson(),
                                                responseString
                                            ) as GrammarJSONObject).getGrammars()
                                        )
                                        // available becomes true if at least one chunk gave
                                        // grammars, even if other chunks failed.
                                        available = true
                                    }
                                }
                                val result = GrammarJSONObject()
                                result.setGrammars(grammars)
                                // Posted even when no chunk succeeded; then available is false and
                                // the result holds an empty list.
                                thread.handler.post(ExamAnswerTask(thread, index, content, score, available, result))
                                return
                            }
                        }
                    }
                }
            }
            // kind 15 moved to app.dispatch11.GrammarThreadMessageHandler (only the grammar thread, which nothing creates, created it).
            16 -> {
                val thread = target as FuriganaThread
                if (message.what == 444) {
                    val index = message.obj as Int?
                    if (index != null) {
                        // thread.cache maps the index to a kanji string, which becomes the file
                        // name in the request URL.
                        val kanji = thread.cache.get(index) as String?
                        if (kanji != null) {
                            val url = StringHelpers.concat("https://data.dict-service.example/kanji/", kanji, ".svg")
                            val builder = Request.Builder()
                            builder.header("Content-Type", "image/svg+xml")
                            builder.url(url)
                            val request = builder.build()
                            var item: String? = null
                            try {
                                val responseBody = FirebasePerfOkHttpClient.execute(SharedHelperHolder.helper.newCall(request)).body
                                if (responseBody != null) {
                                    val responseString = responseBody.string()
                                    // Keeps the markup from the first "<svg" up to and including
                                    // the first "</svg>" (6 characters), drops anything around it
                                    // and removes line breaks and tabs.
                                    if (responseString.contains("<svg") && responseString.contains("</svg>")) {
                                        item = responseString.substring(
                                            responseString.indexOf("<svg"),
                                            responseString.indexOf("</svg>") + 6
                                        ).replace("\n", "").replace("\t", "")
                                    }
                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } catch (e: OutOfMemoryError) {
                                e.printStackTrace()
                            }
                            // Always posted once the kanji is known, with item null when the
                            // download or the extraction failed.
                            thread.handler.post(DispatchTask(thread, index, kanji, item, 8))
                        }
                    }
                }
            }
            17 -> {
                val thread = target as ExamThread
                if (message.what == 54) {
                    val index = message.obj as Int?
                    if (index != null) {
                        val content = thread.pending.get(index) as String?
                        if (content != null) {
                            val query: String
                            val lang: String
                            // content has the form "query()lang"; for example "たべた() en" gives
                            // query "たべた" and lang "en". Without "()" both stay empty and nothing
                            // is posted.
                            if (content.contains("()")) {
                                val separator = content.indexOf("()")
                                query = content.substring(0, separator).trim { it <= ' ' }
                                lang = content.substring(separator + 2).trim { it <= ' ' }
                            } else {
                                lang = ""
                                query = ""
                            }
                            if (query.isNotEmpty() && lang.isNotEmpty()) {
                                val activity = thread.activity
                                // initVerbTable runs on every message, before any conversion.
                                VerbConjugator.initVerbTable()
                                val converter = RomajiConverter(false)
                                // Romaji input such as "taberu" is turned into kana before the
                                // dictionary lookup; other input is used as it is.
                                var converted: String? = if (converter.isRomaji(query)) {
                                    converter.toKana(query, false)
                                } else {
                                    query
                                }
                                if (query.replace("\\s+", "") != "") {
                                    // Deconjugation runs only when the converted word is not
                                    // already a dictionary entry.
                                    if (!JapaneseDeconjugator.isInDictionary(activity, converted)) {
                                        var i = 0
                                        // Rebuilds lookup data from conjugationEndings on each
                                        // call. Every non-empty entry other than "-" from column 1
                                        // on becomes a key in irregularForms, and that key's list
                                        // gains the row's column 0 once. Column 3, when present,
                                        // is added to nonVerbEndings.
                                        while (i < JapaneseDeconjugator.conjugationEndings.size) {
                                            val row = JapaneseDeconjugator.conjugationEndings[i] as ArrayList<*>
                                            for (j in 1 until row.size) {
                                                if ((row[j] as String) != "" && (row[j] as String) != "-") {
                                                    val formMap = JapaneseDeconjugator.irregularForms
                                                    if (formMap[row[j] as String] == null) {
                                                        formMap[row[j] as String] = ArrayList<String>()
                                                    }
                                                    val forms = formMap[row[j] as String] as ArrayList<String>?
                                                    if (forms != null && row[0] != null && forms.indexOf(row[0]) == -1) {
                                                        forms.add(row[0] as String)
                                                    }
                                                }
                                            }
                                            if (row.size >= 4 && ((row[3] as String) != "" && (row[3] as String) != "-")) {
                                                try {
                                                    JapaneseDeconjugator.nonVerbEndings.add(row[3] as String)
                                                } catch (e: ArrayIndexOutOfBoundsException) {
                                                }
                                            }
                                            i++
                                        }
                                        var deconjugated = JapaneseDeconjugator.deconjugateFully(activity, converted)
                                        if (converted == deconjugated) {
                                            deconjugated = converted
                                        }
                                        // When deconjugation changed the word, the dictionary form
                                        // replaces the converted one.
                                        if (deconjugated != converted) {
                                            converted = deconjugated
                                        }
                                    }
                                } else {
                                    converted = null
                                }
                                // converted is null only on the else branch above; then the raw
                                // query is used.
                                var keyword: String = converted ?: query
                                val length = keyword.length
                                for (k in 0 until length) {
                                    // If any ASCII letter remains, for example from romaji that
                                    // did not fully convert, the search falls back to the original
                                    // query.
                                    if (keyword[k] in 'a'..'z' || keyword[k] in 'A'..'Z') {
                                        keyword = query
                                        break
                                    }
                                }
                                var result: WordJSONObject? = null
                                // Without a connection result stays null, and that null result is
                                // still posted.
                                if (RetrofitRouter.getInstance().checkConnection(activity)) {
                                    // Maps the language code to the dictionary name sent in the
                                    // form; any code not listed uses the English dictionary.
                                    val dict = when (lang) {
                                        "de" -> "jade"
                                        "es" -> "jaes"
                                        "fr" -> "jafr"
                                        "ko" -> "jako"
                                        "ot" -> "ptde"
                                        "ru" -> "jaru"
                                        "vi" -> "javi"
                                        "zh-CN" -> "jacn"
                                        "zh-TW" -> "jatw"
                                        else -> "jaen"
                                    }
                                    var wordObject: WordJSONObject? = null
                                    // For these four languages no dictionary search is made, so
                                    // wordObject stays null and the translation path below is
                                    // taken.
                                    if (lang != "es" && lang != "ru" && lang != "fr" && lang != "de") {
                                        val builder = Request.Builder()
                                        builder.url("http://rs.dict-service.example/api/search")
                                        builder.header("Content-Type", "application/json; charset=UTF-8")
                                        val form = FormBody.Builder()
                                        form.add("dict", dict)
                                        form.add("type", "word")
                                        form.add("query", keyword)
                                        form.add("limit", "5")
                                        form.add("page", "1")
                                        builder.method("POST", form.build())
                                        try {
                                            // A network or JSON error leaves wordObject null,
                                            // which also leads to translation.
                                            val responseBody = FirebasePerfOkHttpClient.execute(ExamThread.helper.newCall(builder.build())).body
                                            if (responseBody != null) {
                                                val responseString = responseBody.string()
                                                wordObject = Gson().fromJson(
                                                    responseString,
                                                    com.google.gson.reflect.TypeToken.get(WordJSONObject::class.java)
                                                ) as WordJSONObject?
                                            }
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                        } catch (e: com.google.gson.JsonSyntaxException) {
                                            e.printStackTrace()
                                        }
                                    }
                                    if (wordObject != null) {
                                        // An empty search result is replaced by a translation when
                                        // one is available; otherwise the empty object is kept.
                                        if (wordObject.getData() == null || wordObject.getData().isEmpty()) {
                                            val translation = GoogleTranslator.fetchTranslation(lang, keyword)
                                            result = if (translation != null) {
                                                GoogleTranslator.toWordJSONObject(translation, keyword)
                                            } else {
                                                wordObject
                                            }
                                        } else {
                                            // After sorting, when no entry matches the keyword, a
                                            // translated entry is inserted at the front so it
                                            // comes first.
                                            wordObject.sortAndCheckMatches(keyword)
                                            if (!wordObject.isHasMatchesWord()) {
                                                val translation = GoogleTranslator.fetchTranslation(lang, keyword)
                                                if (translation != null) {
                                                    wordObject.getData().add(0, GoogleTranslator.toWordDatum(translation, keyword))
                                                }
                                            }
                                            result = wordObject
                                        }
                                    } else {
                                        // result can still be null here if the translation also
                                        // fails.
                                        val translation = GoogleTranslator.fetchTranslation(lang, keyword)
                                        result = if (translation != null) {
                                            GoogleTranslator.toWordJSONObject(translation, keyword)
                                        } else {
                                            wordObject
                                        }
                                    }
                                }
                                // Posted with the original query, so the receiver sees what was
                                // asked rather than the deconjugated keyword.
                                thread.handler.post(BackgroundTask(thread, index, content, query, result))
                                return
                            }
                        }
                    }
                }
            }
            // kind 18 (the default branch: the verb-table thread's message 111, which only the verb-table thread, created by nothing,
            // sent) moved to app.dispatch11.VerbTableMessageHandler; nothing else reaches this default.
            else -> {
            }
        }
    }

    /**
     * Does not look at type: any dispatcher used as a Call.Factory must hold an ApiClient as
     * target, and every call comes from that client's OkHttpClient.
     */
    override fun newCall(request: Request): Call {
        val client = target as ApiClient
        val call = client.okHttpClient.newCall(request)
        val tagType = NetworkTimeoutBudget::class
        // Reads an optional NetworkTimeoutBudget tag from the request (the one TimeoutInterceptor
        // reads). A request with no tag or with a null totalMs gets the call back unchanged.
        val state = tagType.javaObjectType.cast(request.tag(tagType.javaObjectType))
        if (state != null) {
            val timeout = state.totalMs
            if (timeout != null) {
                // The per-request timeout is applied to this call only, in the same unit as
                // totalMs.
                val longValue = timeout.toLong()
                val callTimeout: Timeout = call.timeout()
                // Example: a totalMs of 15000 gives this call a 15-second call timeout, which
                // replaces the client's default for this call.
                callTimeout.timeout(longValue, TimeUnit.MILLISECONDS)
            }
        }
        return call
    }

    override fun construct(): Any {
        when (type) {
            // Type 27 holds a reflected no-arg constructor, and any other type holds a Class.
            27 -> {
                val constructor = target as Constructor<*>
                try {
                    // Runs the constructor, so field initialisers and init blocks execute.
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e
                    )
                } catch (e: InvocationTargetException) {
                    // The constructor's own exception is unwrapped from InvocationTargetException
                    // and attached as the cause.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.cause
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }
            else -> {
                val clazz = target as Class<*>
                try {
                    // Allocates without running any constructor, so fields keep their JVM defaults
                    // (null, 0, false) until Gson fills them. Any failure is rethrown with a
                    // message that suggests alternatives.
                    return UnsafeAllocator.INSTANCE.newInstance(clazz)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + clazz + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }
        }
    }

    // createAdaptiveTrackSelection moved to app.dispatch11.RandomTrackSelectionFactory (nothing creates it).
    // onDefaultDisplayChanged moved to app.dispatch11.DisplayChangeListener (nothing creates it).
    // timeUsToTargetTime (the WAV/FLAC seek-timestamp converters) moved to app.dispatch11.SeekTimestampConverter (nothing creates it).
    // invoke (SimpleBasePlayer's listener iteration) moved to app.dispatch11.BasePlayerListenerIteration (nothing creates it).
    // f (Unity Ads' web-view container insets) moved to app.dispatch11.WebViewContainerInsets (nothing creates it).

    override fun execute() {
        // Any type not listed below, such as 1 or 2, reaches the last branch and casts target to
        // AccountTipsView.
        when (type) {
            0 -> {
                val view = target as WeekdayView
                // Toggles the selection first, so the listener receives the new state; for
                // example, a selected day becomes unselected and the listener gets false.
                view.daySelected = !view.daySelected
                val listener = view.onSelectionChangeListener
                listener?.invoke(view.daySelected)
            }
            3 -> (target as HomeFragmentAction).invoke()
            4 -> {
                val paywallFragment = target as PaywallBottomSheet
                // The click is tracked before the dismiss listener runs and before the sheet
                // closes.
                AnalyticsManager.getInstance().trackEvent(null, "paywall_otherdiscount_click")
                val listener = paywallFragment.dismissListener
                listener?.execute()
                paywallFragment.dismiss()
            }
            // type 6 (nothing creates it): rescheduled a word-search WordSearchTimer's one-second tick (TimerTickRunnable)
            8 -> {
                // Built by TaskDispatcher 15 after a resume: the main screen's delayed task.
                val activity = (target as DelayedTask).target as OldMainActivity
                val popups = activity.dialogQueue
                // Adds the survey entry to the dialog queue at most once and only while a survey
                // is active, then shows whichever dialog is next in the queue.
                if (!popups.contains("preview_survey") && SurveyHelper.getActiveSurvey() != null) {
                    popups.add("preview_survey")
                }
                activity.showNextQueuedDialog()
            }
            // type 9 (nothing creates it): processed a TheoryActionListener's owner through HeyJapanHelper.process
            12 -> {
                val fragment = (target as WordEventListener).fragment
                val activity = fragment.activity
                // The fragment may be detached, which makes activity null; then the input mode is
                // left unchanged.
                if (activity != null && activity.window != null) {
                    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                }
            }
            13 -> {
                val fragment = (target as WordNoteEditListener).fragment
                val activity = fragment.activity
                // Same guard as type 12, for a fragment that may no longer be attached.
                if (activity != null && activity.window != null) {
                    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                }
            }
            // The safe call does nothing for types 20 and 21 when no listener is set.
            20 -> (target as AccountDailyMissionView).callback?.execute()
            21 -> (target as AccountHistoryView).listener?.execute()
            22 -> {
                // Cast to a nullable type, so a null target is tolerated for this type only.
                val activity = target as Activity?
                if (activity != null && activity.window != null) {
                    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                }
            }
            else -> (target as AccountTipsView).callback?.execute()
        }
    }

    override fun onItem(response: Response<*>?) {
        when (type) {
            5 -> {
                // The loading spinner is hidden before the outcome is known, on both success and
                // failure.
                val view = target as WordSearchStartView
                (view.binding.imageView as SpinKitView).visibility = View.GONE
                // Only status 201 with a body counts as success; any other code, an empty body or
                // a null response shows the error views instead.
                if (response != null && response.code() == 201) {
                    val body = response.body()
                    if (body != null) {
                        // Stores the matrix on the start view and fades in the leading card; the
                        // return skips the error handling below.
                        view.matrixData = body as WordSearchMatrixJSONObject
                        (view.binding.leadingView as CardView).visibility = View.VISIBLE
                        (view.binding.leadingView as CardView).startAnimation(
                            AnimationUtils.loadAnimation(view.context, R.anim.alpha_out)
                        )
                        return
                    }
                }
                // Tells a server error apart from being offline by checking connectivity at the
                // moment of the failure.
                val message = view.context.getString(
                    if (RetrofitRouter.getInstance().checkConnection(view.context)) R.string.server_error else R.string.not_connection
                )
                (view.binding.textView as TextView).visibility = View.VISIBLE
                (view.binding.buttonView as CardView).visibility = View.VISIBLE
                (view.binding.textView as TextView).text = message
            }
            else -> {
                val home = target as HomeActionHandler
                // The handler gets exactly one onResult call: the body string on status 200, and
                // an empty string in every other case.
                if (response != null && response.code() == 200) {
                    val body = response.body()
                    if (body != null) {
                        home.onResult(body as String)
                        return
                    }
                }
                home.onResult("")
            }
        }
    }

}
