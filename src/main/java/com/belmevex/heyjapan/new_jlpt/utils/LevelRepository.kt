package com.belmevex.heyjapan.new_jlpt.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callbacks3.ActionCallback
import callbacks.BooleanCallback
import callbacks.CountCallback
import com.belmevex.heyjapan.listener.ResponseCallback
import app.callbacks3.ValueListener
import callbacks.TrophyClickCallback
import choices.AudioChoiceAdapter
import choices.ImageChoiceAdapter
import choices.KanaChoiceAdapter
import choices.MultiChoiceAdapter
import choices.SentenceChoiceAdapter
import choices.SingleChoiceAdapter
import choices.TextChoiceAdapter
import choices.WordChoiceAdapter
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.activity.practice.answer.TaggedDispatchCallback
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject
import com.belmevex.heyjapan.model.lesson.LessonListInstance
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject
import com.belmevex.heyjapan.model.lesson.VersionJSONObject
import com.belmevex.heyjapan.model.AchievementJSONObject
import com.belmevex.heyjapan.model.user.UserLevelObject
import com.belmevex.heyjapan.utils.get_post_data.LessonDownloader
import com.belmevex.heyjapan.utils.helper.DialogClickListener
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AnalyticsTask
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.AppTheme
import com.belmevex.heyjapan.utils.retrofit.UserRepository
import com.belmevex.heyjapan.view.view_custom.user.AccountRankView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.google.gson.JsonParseException
import androidx.appcompat.app.AlertDialog as AppDialog
import compat.BaseDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.coroutines.CoroutineLauncher
import app.ui.binding.SettingsScreenBinding
import events.Event
import handlers.EventHandler
import home.HomeTabFragment
import launch.FragmentLaunchBlock
import network.ApiResponse
import app.ai.ChoiceItem
import payload.ActionPayload
import rank.RankTask
import reflect.JsonTypeToken
import runtime.WindowStyler
import study.StudyDetailFragment
import study.StudyTabFragment
import app.functions2.UiTask
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared callback object; [kind] selects which behaviour each callback runs.
 */
class LevelRepository : ValueListener, CountCallback, ActionCallback, OnCompleteListener<Any?>, BooleanCallback,
    ResponseCallback, EventHandler {
    /**
     * What first, second and third hold depends on kind. Each constructor fills them in its own
     * order, and a mismatch fails with ClassCastException when the callback runs.
     */
    val kind: Int
    val first: Any?
    val third: Any?
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?, label: String?) {
        this.kind = kind
        this.first = first
        this.third = label
        this.second = second
    }

    override fun onCount(current: Int, total: Int) {
        val target = first as Array<String?>
        val template = third as String
        val lesson = second as DailyMissionObject.Lesson
        // When total is 0 the message is always written; otherwise it is written only while
        // current is below total.
        if (total != 0 && current >= total) {
            return
        }
        // The literal placeholder "[[]]" is replaced by the quoted lesson name, so "Finish [[]]"
        // becomes "Finish \"Greetings\"". The result goes into slot 0 of the array passed in.
        target[0] = template.replace(Regex("\\[\\[]]"), "\"" + lesson.name + "\"")
    }

    // Library roles that R8 merged into this class are left to their libraries; no app code constructs
    // this class for them and they reach package-private or obfuscated library internals:
    // datatransport's SQLiteEventStore transaction bodies and scheduler critical section (apply,
    // runGuarded), Crashlytics' deferred analytics-connector registration (handle), Firebase In-App
    // Messaging's impression/dismiss metrics logging (onSuccess) and FirebaseMessaging's token-store
    // continuation (then).

    override fun onResult(s: String?) {
        when (kind) {
            0 -> {
                val callback = first as ActionCallback?
                val context = second as Context?
                val key = third as String?
                if (s != null) {
                    // A null result is ignored. Non-null data is handled before it is saved under
                    // the key.
                    if (callback != null) {
                        JlptDataLoader.handleData(s, callback)
                    } else {
                        JlptDataLoader.handleData(s, null)
                    }
                    JlptDataLoader.saveData(context, s, key)
                }
            }
            else -> {
                val view = first as AccountRankView
                val rankName = third as String?
                val rankValue = second as String?
                val tag = AccountRankView.TAG
                val task = RankTask(11, s, view, rankName, rankValue)
                // The task runs at once on the main thread and is otherwise posted to the view's
                // content view.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    task.run()
                } else {
                    view.contentView.post(task)
                }
            }
        }
    }


    override fun onFinished(success: Boolean) {
        when (kind) {
            1 -> {
                val downloader = first as LessonDownloader
                val version = second as VersionJSONObject
                val lessonList = third as LessonListJSONObject
                val activity = downloader.activity
                // The downloaded file is deleted whether or not the download succeeded.
                HeyJapanHelper.deletePath(activity.filesDir.toString() + "/" + downloader.fileName)
                if (success) {
                    // The stored version comes from the first element of getVersion(), and the
                    // preference key is scoped by language code.
                    val latestVersion: Int = (version.getVersion()[0] as VersionJSONObject.Version).getVersion()
                    val preferences = AppPreferences.getInstance()
                    val languageCode = activity.getString(R.string.language_code)
                    preferences.preferences.edit().putInt("version_lesson_2024_v3_" + languageCode, latestVersion).apply()
                    val lessons: List<LessonListJSONObject.Lesson> = lessonList.getLessons()
                    val savedList = LessonListInstance.getInstance()
                        .getLessonListObject(activity.getString(R.string.language_code))
                    if (savedList != null && savedList.getLessons() != null
                        && !savedList.getLessons().isEmpty()
                    ) {
                        // Progress carries over from the saved list: each saved lesson with a
                        // positive currentUnit copies it to the first new lesson with the same
                        // keyId. Lessons missing a type or keyId are skipped.
                        for (lesson in savedList.getLessons()) {
                            if (lesson.getType() != null && lesson.getKeyId() != null) {
                                for (newLesson in lessons) {
                                    if (newLesson.getType() != null && newLesson.getKeyId() != null
                                        && lesson.getCurrentUnit() > 0
                                        && newLesson.getKeyId().equals(lesson.getKeyId())
                                    ) {
                                        newLesson.setCurrentUnit(lesson.getCurrentUnit())
                                        break
                                    }
                                }
                            }
                        }
                        LessonListInstance.getInstance()
                            .saveLessonListObject(lessonList, activity.getString(R.string.language_code))
                    } else {
                        LessonListInstance.getInstance()
                            .saveLessonListObject(lessonList, activity.getString(R.string.language_code))
                    }
                    // The UI refresh is posted to the UI thread before onDownloaded is called.
                    activity.runOnUiThread(UiTask(downloader, 19))
                    downloader.onDownloaded()
                }
            }
            else -> {
                val key = third as String?
                val context = second as Context?
                val pending = first as AtomicInteger
                // The current theme is rebuilt only if its code equals the key just loaded; the
                // counter is decremented whether or not the load succeeded.
                if (success) {
                    val current = AppTheme.current
                    if (current != null) {
                        val code = current.code
                        if (code != null && code.equals(key)) {
                            AppTheme.current = AppTheme(context, key)
                        }
                    }
                }
                pending.decrementAndGet()
            }
        }
    }

    override fun execute() {
        when (kind) {
            2 -> {
                val activity = second as Activity?
                val callback = first as ActionCallback?
                val dialog: BaseDialog = third as AppDialog
                if (activity != null) {
                    val builder = MaterialAlertDialogBuilder(activity, 2132018900)
                    val view = activity.layoutInflater.inflate(2131558650, null)
                    val button = view.findViewById<View>(2131362101) as TextButton
                    builder.setView(view)
                    val alert = builder.create()
                    if (alert.window != null) {
                        WindowStyler.style(0, alert.window)
                    }
                    button.setOnClickAction(DialogClickListener(alert, callback, 0))
                    alert.setCancelable(true)
                    alert.show()
                }
                // The original dialog is dismissed even when the activity is null and no new
                // dialog is shown.
                dialog.dismiss()
            }
            3 -> {
                val trophyCallback = first as TrophyClickCallback
                val binding = second as SettingsScreenBinding
                val dialog = third as AppDialog?
                AnalyticsManager.getInstance().logEvent(null, "home_popuptrophynormal_click")
                trophyCallback.onTrophyClick(binding.rootLayout as RelativeLayout?)
                // The follow-up task runs on the main looper 100 ms after the trophy callback.
                Handler(Looper.getMainLooper()).postDelayed(UiTask(dialog, 20), 100L)
            }
            9 -> {
                val value = third as String
                val other = first as String
                val callback = second as ValueListener
                // The callback fires only when both strings are non-empty, and it receives value.
                if (!value.isEmpty() && !other.isEmpty()) {
                    callback.onResult(value)
                }
            }
            22 -> {
                val adapter = first as SingleChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            23 -> {
                val adapter = first as MultiChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            24 -> {
                val adapter = first as ImageChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            25 -> {
                val adapter = first as AudioChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            26 -> {
                val adapter = first as TextChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            27 -> {
                val adapter = first as KanaChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            28 -> {
                val adapter = first as WordChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            else -> {
                val adapter = first as SentenceChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
        }
    }

    override fun onResponse(response: ApiResponse?) {
        val callback = first as ValueListener?
        val key = third as String?
        val achievement = second as AchievementJSONObject?
        if (response != null && response.raw.code == 200) {
            val body = response.body
            if (body != null) {
                val iterator = (body as UserLevelObject).getUser().iterator()
                // Achievement content stores quotes as "()", so they are restored before parsing.
                // If several "achievement" entries exist, the last one that parses wins. A parse
                // failure restarts the outer loop with the result reset to null, while the
                // iterator continues from the next entry.
                outer@ while (true) {
                    var parsed: AchievementJSONObject? = null
                    while (iterator.hasNext()) {
                        val user = iterator.next()
                        if (user.getTitle() != null && user.getContent() != null && !user.getContent().isEmpty()
                            && user.getTitle().equals("achievement")
                        ) {
                            val json = user.getContent().replace("()", "\"")
                            try {
                                parsed = Gson()
                                    .fromJson(json, JsonTypeToken<AchievementJSONObject>(AchievementJSONObject::class.java))
                            } catch (ex: JsonParseException) {
                                continue@outer
                            }
                        }
                    }
                    // With no parsable achievement entry, the callback gets the original key, the
                    // same as for a failed or empty response.
                    if (parsed == null) {
                        if (callback != null) {
                            callback.onResult(key)
                        }
                        return
                    }
                    // The server copy is merged with the local achievement, then re-encoded with
                    // quotes replaced by "()" before it is uploaded.
                    parsed.matchAchievement(achievement, true)
                    val json = Gson().toJson(parsed)
                    UserRepository.updateUserData(
                        "achievement", json.replace("\"", "()"),
                        TaggedDispatchCallback(13, callback, json)
                    )
                    return
                }
            }
        }
        // Reached for a null response, any status other than 200, or a null body.
        if (callback != null) {
            callback.onResult(key)
        }
    }

    override fun onEvent(event: Event?) {
        when (kind) {
            15 -> {
                val fragment: Fragment = first as HomeTabFragment
                val payload = second as ActionPayload?
                val activity = third as Activity?
                val viewLifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
                // The block runs in the view lifecycle scope, so it is cancelled when the
                // fragment's view is destroyed. Reading viewLifecycleOwner throws if the fragment
                // has no view.
                CoroutineLauncher.launch(
                    viewLifecycleOwner.lifecycleScope, null,
                    FragmentLaunchBlock(fragment, payload, activity, null, 1), 3
                )
            }
            16 -> {
                val fragment: Fragment = first as StudyTabFragment
                val payload = second as ActionPayload?
                val activity = third as Activity?
                val companion = StudyTabFragment.Companion
                val viewLifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
                CoroutineLauncher.launch(
                    viewLifecycleOwner.lifecycleScope, null,
                    FragmentLaunchBlock(fragment, payload, activity, null, 3), 3
                )
            }
            else -> {
                val fragment: Fragment = first as StudyDetailFragment
                val payload = second as ActionPayload?
                val activity = third as Activity?
                val viewLifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
                CoroutineLauncher.launch(
                    viewLifecycleOwner.lifecycleScope, null,
                    FragmentLaunchBlock(fragment, payload, activity, null, 4), 3
                )
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val manager = second as AnalyticsManager?
        val activity = third as BaseActivity?
        val callback = first as ActionCallback?
        if (task.isSuccessful && task.result != null) {
            AnalyticsManager.EXECUTOR.execute(AnalyticsTask(manager, activity, callback, 0))
        }
    }



    constructor(activity: Activity?, callback: ActionCallback?, dialog: AppDialog?) {
        kind = 2
        second = activity
        first = callback
        third = dialog
    }

    constructor(manager: AnalyticsManager?, activity: BaseActivity?, callback: ActionCallback?) {
        kind = 5
        second = manager
        third = activity
        first = callback
    }

    constructor(
        repository: UserRepository?,
        callback: ValueListener?,
        key: String?,
        achievement: AchievementJSONObject?
    ) {
        kind = 7
        first = callback
        third = key
        second = achievement
    }

    /**
     * This is the general form; kind comes last here, unlike the label constructor.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(key: String?, context: Context?, pending: AtomicInteger?) {
        kind = 4
        third = key
        second = context
        first = pending
    }

    constructor(value: String?, other: String?, callback: ValueListener?) {
        kind = 9
        third = value
        first = other
        second = callback
    }

}
