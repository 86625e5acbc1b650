/*
 * Implements several callback interfaces in one class whose four untyped fields are cast
 * differently by each callback method, with kind choosing the branch inside onToggled and execute.
 * onRangeChanged fills a trophy title into a template and writes it to a shared one-element array.
 * onEvent merges server lesson statuses into local ones and posts the merged list back. onToggled
 * either opens a word-game or unit screen, or clears a directory and queues a UI task; execute
 * either reports a dismissed login prompt or logs a daily-mission click. Callers must pass values
 * of the types each branch casts to, or a ClassCastException follows.
 */
package login

import app.collector.PaywallAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.callbacks3.ActionCallback
import app.callbacks3.ItemEventListener
import app.callbacks3.ValueListener
import app.callbacks3.ProgressListener
import app.callbacks3.ToggleListener
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.practice.UnitActivity
import com.belmevex.heyjapan.activity.word_game.WordGamePrepareActivity
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject
import com.belmevex.heyjapan.model.StatusLessonJSONObject
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlin.jvm.internal.Ref
import com.belmevex.heyjapan.model.LessonSummary
import app.network.ApiClient
import app.network.CallbackDispatchListener
import app.task.TaskRunnable

/**
 * Callback shared by several screens; [kind] selects which behaviour runs
 * and the other fields hold the values captured for it.
 */
@Suppress("UNCHECKED_CAST")
class ActionTask : ActionCallback, ItemEventListener, ToggleListener, ProgressListener {
    /**
     * Only onToggled and execute read kind; onRangeChanged and onEvent ignore it and always apply
     * their own casts.
     */
    val kind: Int
    val owner: Any?
    val secondary: Any?
    val primary: Any?
    val extra: Any?

    constructor(kind: Int, secondary: String?, owner: Any?, primary: Any?, extra: Any?) {
        // Fills the same fields as the other constructor, but with the parameters in a different
        // order and secondary typed as a String, so callers must match the order to the branch
        // they want.
        this.kind = kind
        this.owner = owner
        this.secondary = secondary
        this.primary = primary
        this.extra = extra
    }

    // constructor(fragment: HomeLearningFragment, view, unitInfo, unitName), kind 1, moved to login.HomeUnitClickAction
    // (nothing calls it).

    constructor(owner: Any?, primary: Any?, secondary: Any?, extra: Any?, kind: Int) {
        // Takes kind last; LoginGate uses this form for kind 0, passing the BooleanRef as owner,
        // the analytics as primary, the source as secondary and the callback as extra.
        this.kind = kind
        this.owner = owner
        this.primary = primary
        this.secondary = secondary
        this.extra = extra
    }

    override fun onRangeChanged(position: Int, count: Int) {
        val array = this.owner as Array<String>
        val template = this.secondary as String
        val context = this.primary as Context
        val trophy = this.extra as DailyMissionObject.Trophy
        // When count is zero the bound check is skipped and the title is always written; otherwise
        // a position at or past count leaves array[0] unchanged.
        if (count != 0 && position >= count) {
            return
        }
        // The regex matches the literal placeholder [[]] and replaces every occurrence, so "Win
        // [[]]" becomes Win "Gold" for a title of Gold; the result reaches the caller only through
        // the shared array.
        array[0] = template.replace("\\[\\[]]".toRegex(), "\"" + TrophyJSONObject.getTrophyTitle(context, trophy.id, true) + "\"")
    }

    override fun onEvent(code: Int, body: String?, message: String?, flag: Boolean) {
        val client = this.owner as ApiClient?
        val lessonIds = this.primary as java.util.ArrayList<String?>
        val statuses = this.secondary as java.util.ArrayList<Int>
        val listener = this.extra as ToggleListener
        var statusLessonJSONObject: StatusLessonJSONObject? = null
        // A null or empty body, or malformed JSON whose JsonSyntaxException is swallowed, leaves
        // the parsed object null.
        if (body != null && !body.isEmpty()) {
            try {
                statusLessonJSONObject = Gson().fromJson(body, object : TypeToken<StatusLessonJSONObject?>() {}.type)
            } catch (_: JsonSyntaxException) {
            }
        }

        // When code is 200 the update is still sent without a parsed body, using the local
        // statuses unchanged; with neither, nothing is sent and the listener is not called from
        // here.
        if (statusLessonJSONObject != null || code == 200) {
            if (statusLessonJSONObject != null && statusLessonJSONObject.user != null && !statusLessonJSONObject.user.isEmpty()) {
                // statuses is indexed by the positions of lessonIds, so it must be at least as
                // long; it is changed in place and the same list is then posted.
                for (index in 0 until lessonIds.size) {
                    val lessonId = lessonIds[index]
                    val status = statuses[index]
                    // Null or empty ids keep their local status.
                    if (lessonId != null && !lessonId.isEmpty()) {
                        for (statusLessonObject in statusLessonJSONObject.user) {
                            if (statusLessonObject.id == null || statusLessonObject.id != lessonId) {
                                continue
                            }
                            // Keep the higher value of each two-digit part of the status
                            val remoteStatus = statusLessonObject.status
                            // For example, local 305 and remote 210 give low max(5, 10) = 10 and
                            // high max(3, 2) * 100 = 300, so 310 is stored.
                            val remoteLow = remoteStatus % 100
                            val remoteHigh = remoteStatus / 100
                            val localLow = status % 100
                            val high = maxOf(status / 100, remoteHigh) * 100
                            statuses[index] = maxOf(localLow, remoteLow) + high
                            // Only the first remote entry with a matching id is merged.
                            break
                        }
                    }
                }
            }
            val hashMap = HashMap<String, Any>()
            hashMap["id_lesson"] = lessonIds
            hashMap["status"] = statuses
            // Throws if owner was null; the server reply goes to the ToggleListener from extra
            // through CallbackDispatchListener.
            client!!.sendRequest(
                ApiClient.getBaseUrl() + "user/userStatusLessonUpdateList",
                "POST",
                client.gson.toJson(hashMap),
                String::class.java,
                CallbackDispatchListener(listener, 0)
            )
        }
    }

    // (media3 DefaultTrackSelector's video TrackInfo factory stood here: library code R8 merged in, no
    // app caller.)

    override fun onToggled(isOn: Boolean) {
        // Kind 9 is the only explicit case; every other kind takes the UnitActivity branch.
        when (this.kind) {
            // kind 5 moved to login.ConversationCacheToggle (nothing creates it).
            9 -> {
                val mainActivity = this.owner as MainActivity
                val summary = this.primary as LessonSummary
                val testWords = this.secondary as ArrayList<*>
                val allWords = this.extra as List<*>
                val intent: Intent
                if (isOn) {
                    // Switched on, this opens the prepare screen with only the lesson ID; switched
                    // off, it opens UnitActivity with the full lesson extras and PREPARE_WORD_GAME
                    // set.
                    intent = Intent(mainActivity, WordGamePrepareActivity::class.java)
                    intent.putExtra("ID", summary.id)
                } else {
                    intent = Intent(mainActivity, UnitActivity::class.java)
                    intent.putExtra("ID", summary.id)
                    intent.putExtra("KEY_ID", summary.keyId)
                    intent.putExtra("VERSION_LESSON", summary.versionLesson)
                    intent.putExtra("ID_LESSON", summary.idLesson)
                    intent.putExtra("NAME", summary.name)
                    intent.putExtra("CURRENT", summary.current)
                    intent.putExtra("URL_DOWNLOAD", summary.urlDownload)
                    intent.putExtra("URL_BACKGROUND", summary.urlBackground)
                    intent.putExtra("TAG_FREE", summary.tagFree)
                    intent.putExtra("TYPE_LESSON", summary.typeLesson)
                    intent.putExtra("PREPARE_WORD_GAME", true)
                }
                // Both targets receive game id 3 and the test and full word lists as JSON strings.
                intent.putExtra("GAME_ID", 3)
                intent.putExtra("WORDS_TEST", Gson().toJson(testWords))
                intent.putExtra("WORDS_ALL", Gson().toJson(allWords))
                mainActivity.startActivity(intent)
                return
            }
            else -> {
                val unitActivity = this.owner as UnitActivity
                val path = this.secondary as String
                val items = this.primary as List<*>
                val label = this.extra as String
                if (isOn) {
                    // The directory is deleted on the calling thread before the UI task is queued;
                    // when off, the task is queued without deleting anything.
                    HeyJapanHelper.deleteDirectory(path)
                }
                unitActivity.runOnUiThread(TaskRunnable(unitActivity, items, label, 27))
                return
            }
        }
    }

    override fun execute() {
        when (this.kind) {
            0 -> {
                // The BooleanRef is shared with the ThemeChooserEffect built in
                // LoginGate.requireLogin; the dismissal event is logged only while it is still
                // false and analytics were given.
                val ref = this.owner as Ref.BooleanRef
                val paywallAnalytics = this.primary as PaywallAnalytics?
                val source = this.secondary as String
                val onLogin = this.extra as (() -> Unit)?
                if (!ref.element && paywallAnalytics != null) {
                    paywallAnalytics.trackEvent("vnb_login_gate_dismissed", mapOf("source" to source))
                }
                // onLogin runs whether or not the event was logged.
                onLogin?.invoke()
                return
            }
            // kind 1 moved to login.HomeUnitClickAction (nothing creates it).
            else -> {
                val lessonClickListener = this.primary as ValueListener?
                val lesson = this.secondary as DailyMissionObject.Lesson
                val dailyMission = this.extra as DailyMissionObject
                // The listener is optional; the analytics event is logged even when it is null.
                lessonClickListener?.onResult(lesson.keyId)
                val bundle = Bundle()
                val level = AppPreferences.getInstance().levelRoadMap
                // Levels other than 2, 3 and 4 are reported as beginners.
                bundle.putString("level", when (level) {
                    2 -> "basic"
                    3 -> "intermediate"
                    4 -> "fluent"
                    else -> "beginners"
                })
                // Day 3 is reported as day3.
                bundle.putString("day", "day" + dailyMission.day)
                val planMinutes = AppPreferences.getInstance().timeDefaultPlan
                // Any plan length other than 15 or 30 is reported as 45 minutes.
                bundle.putString("time", when (planMinutes) {
                    15 -> "15 minutes"
                    30 -> "30 minutes"
                    else -> "45 minutes"
                })
                AnalyticsManager.getInstance().trackEvent(bundle, "dailymission_arrow_click")
                return
            }
        }
    }

    // The ItemCallback role (onItem, DetailUnitConversationActivity) moved to login.ConversationUnitDownloadCallback
    // (nothing creates it).

    // (androidx.fragment DefaultSpecialEffectsController's animation cancel listener stood here: library
    // code R8 merged in, no app caller.)

    // The OnCompleteListener role (onComplete, splash startup) moved to login.SplashConfigCompleteListener
    // (nothing creates it).
}
