/*
 * Serves as the single callback object that UnitActivity hands to its views, network calls,
 * animations and activity-result launchers. Which interface method is called decides the
 * behaviour, and actionId further selects a branch inside onItem and execute. onItem turns a
 * lessons API response into the activity's units, version and download link, or into an error or
 * no-connection placeholder. execute's default branch marks the alphabet lesson as completed: it
 * updates the local lesson list, syncs progress to the server or posts it locally, and sets the
 * alphabet-master achievement once. All of these paths work through fields of the passed activity
 * and the AppPreferences singleton.
 */
package com.belmevex.heyjapan.activity.practice

import app.util2.saveAchievement
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import billing.FrameTier
import org.greenrobot.eventbus.EventBus
import app.callbacks3.ActionCallback
import app.callbacks3.IdTextCallback
import app.callbacks3.ItemCallback
import app.callbacks3.ProgressListener
import com.bumptech.glide.UiHelpers2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton
import com.belmevex.heyjapan.model.lesson.LessonJSONObject
import com.belmevex.heyjapan.model.lesson.LessonListInstance
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import com.belmevex.heyjapan.utils.retrofit.UserRepository
import com.google.gson.Gson
import app.util2.MiscUtils
import tls.CompatUtils
import events.LessonEvent
import retrofit2.Response as ApiResponse
import androidx.activity.result.ActivityResult as LaunchResult
import androidx.activity.result.ActivityResultCallback
import app.support3.AppHelpers
import app.callback.MultiActionTask
import app.di.AppComponent2
import com.belmevex.heyjapan.adapter.UnitAdapter

/**
 * actionId is read only by onItem and execute; the other callbacks ignore it.
 */
class UnitActionHandler(val activity: UnitActivity, val actionId: Int) :
    IdTextCallback, ItemCallback, ProgressListener, ActionCallback, ActivityResultCallback<Any> {

    /**
     * Index 0 shows the rewarded ad and hands value to UnitRewardEarnedListener, but only when an
     * ad exists and rewardAdsLoaded is set; otherwise a try-again toast appears. Index 1 sets
     * premiumRequest to -10 and opens the premium upgrade sheet. Any other index does nothing.
     */
    override fun onRangeChanged(index: Int, value: Int) {
        when (index) {
            0 -> {
                if (activity.mRewardedAd != null && activity.rewardAdsLoaded) {
                    activity.mRewardedAd!!.show(activity, UnitRewardEarnedListener(activity, value))
                } else {
                    Toast.makeText(activity, activity.getString(R.string.try_again_later), Toast.LENGTH_LONG).show()
                }
            }
            else -> {
                if (index == 1) {
                    activity.premiumRequest = -10
                    UiHelpers2.showUpgradeSheet(
                        activity.supportFragmentManager,
                        FrameTier.PREMIUM,
                        "unit_review_premium"
                    )
                }
            }
        }
    }

    /**
     * Opens AnswerQuestionActivity with the question id and its list position under the extras ID
     * and POS.
     */
    override fun onIdChanged(position: Int, id: String) {
        val intent = Intent(activity, AnswerQuestionActivity::class.java)
        intent.putExtra("ID", id)
        intent.putExtra("POS", position)
        activity.startActivity(intent)
    }

    override fun onActivityResult(result: Any) {
        // The unchecked cast means anything other than an ActivityResult throws ClassCastException
        // here.
        result as LaunchResult
        // On result code 11 this simulates a tap on the content view of the adapter item at
        // position 1. It needs at least two items and a holder that is currently bound, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, and then
        // nothing happens.
        if (result.resultCode == 11) {
            if (activity.unitAdapter != null && activity.unitAdapter!!.itemCount > 1) {
                val holder = (activity.rv_unit as RecyclerView)
                    .findViewHolderForAdapterPosition(1) as UnitAdapter.ViewHolder?
                if (holder != null) {
                    holder.itemView.findViewById<android.view.View>(R.id.item_content).performClick()
                }
            }
        }
    }

    override fun onItem(response: ApiResponse<*>?) {
        when (actionId) {
            // A 200 response whose lessons have a non-empty units list updates the activity and
            // builds the units. A 200 body with lessons but empty or null units shows the error
            // placeholder and returns. Any other outcome, including a null response, a non-200
            // code or null lessons, reaches the connectivity check below.
            1 -> {
                if (response != null) {
                    val body = response.body()
                    if (response.raw().code == 200 && body != null) {
                        // The body is cast unchecked to LessonJSONObject, so a 200 body of another
                        // type throws ClassCastException.
                        val lessonJsonObject = body as LessonJSONObject
                        if (lessonJsonObject.lessons != null) {
                            val lessons = lessonJsonObject.lessons
                            val units = lessons.units
                            if (units != null && !units.isEmpty()) {
                                // The version only moves upward: with 5 stored, receiving 7 stores
                                // 7, while receiving 3 keeps 5.
                                if (lessons.version > activity.current_version_lesson) {
                                    activity.current_version_lesson = lessons.version
                                }
                                // The download URL is replaced only by non-empty linkData, so an
                                // empty value keeps the previous link.
                                if (lessons.linkData != null && !lessons.linkData.isEmpty()) {
                                    activity.url_download = lessons.linkData
                                }
                                activity.setupUnit(units, false)
                                return
                            }
                            activity.showErrorPlaceholder()
                            return
                        }
                    }
                }
                // Failures are split by connectivity: the error placeholder when a connection is
                // reported, and the no-connection placeholder otherwise.
                if (RetrofitRouter.getInstance().checkConnection(activity.applicationContext)) {
                    activity.showErrorPlaceholder()
                } else {
                    activity.showNoConnectionPlaceholder()
                }
            }
            else -> {
                // Every other actionId runs the same response handling as actionId 1.
                if (response != null) {
                    val body = response.body()
                    if (response.raw().code == 200 && body != null) {
                        val lessonJsonObject = body as LessonJSONObject
                        if (lessonJsonObject.lessons != null) {
                            val lessons = lessonJsonObject.lessons
                            val units = lessons.units
                            if (units != null && !units.isEmpty()) {
                                if (lessons.version > activity.current_version_lesson) {
                                    activity.current_version_lesson = lessons.version
                                }
                                if (lessons.linkData != null && !lessons.linkData.isEmpty()) {
                                    activity.url_download = lessons.linkData
                                }
                                activity.setupUnit(units, false)
                                return
                            }
                            activity.showErrorPlaceholder()
                            return
                        }
                    }
                }
                if (RetrofitRouter.getInstance().checkConnection(activity.applicationContext)) {
                    activity.showErrorPlaceholder()
                } else {
                    activity.showNoConnectionPlaceholder()
                }
            }
        }
    }

    /**
     * actionId 4 starts the premium review, 5 acts as a back press, 6 animates the clock, 7 opens
     * the alphabet home, and every other id marks the alphabet lesson as completed.
     */
    override fun execute() {
        when (actionId) {
            4 -> activity.initReviewPremium()
            5 -> activity.onBackPressed()
            6 -> {
                val rotateLeft = AnimationUtils.loadAnimation(activity, R.anim.rotate_left)
                // The listener's second argument is 0 when the count_practice_time preference is
                // on and 1 otherwise; the animation itself is the same either way.
                if (AppPreferences.getInstance().prefs.getBoolean("count_practice_time", false)) {
                    rotateLeft.setAnimationListener(
                        UnitAnimationListener(
                            activity,
                        0
                    )
                    )
                } else {
                    rotateLeft.setAnimationListener(
                        UnitAnimationListener(
                            activity,
                        1
                    )
                    )
                }
                (activity.line_clock).startAnimation(rotateLeft)
            }
            7 -> {
                // Resolves AppComponent2 from the application context to read the test-mode
                // config. Its isNewHomeUiActive() picks MainActivity, otherwise OldMainActivity.
                val newIntent = (CompatUtils.resolveDependency(activity.applicationContext, AppComponent2::class.java) as AppComponent2)
                    .testModeRepositoryProvider.get().let { it as app.testmode.TestModeConfig }
                    .isNewHomeUiActive()
                val intentAlphabet = Intent(
                    activity,
                    if (newIntent) MainActivity::class.java else OldMainActivity::class.java
                )
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target that is
                // already in the task and finishes the activities above it. The extras then arrive
                // through onNewIntent instead of a fresh launch.
                intentAlphabet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intentAlphabet.putExtra("open_alphabet_home", true)
                intentAlphabet.putExtra("alphabet_home_initial_tab", "COMBINED")
                activity.startActivity(intentAlphabet)
                val alphabetEventParams = Bundle().apply {
                    // The parameter reports Hira when AppHelpers.isFeatureEnabled() is true and
                    // Kata otherwise. The default branch below uses the same check to pick between
                    // the hiragana and katakana ids.
                    putString("alphabet_type", if (AppHelpers.isFeatureEnabled()) "Hira" else "Kata")
                }
                AnalyticsManager.getInstance().trackEvent(alphabetEventParams, "lesson_alphabet_detail_click")
            }
            else -> {
                // Exits early once the relevant unit counter reaches 11: activity.current_unit
                // when the feature check is true, the stored katakana unit otherwise. For example,
                // current_unit 11 with the feature on returns before anything is written, so no
                // analytics event fires either.
                if (AppHelpers.isFeatureEnabled() && activity.current_unit >= 11 ||
                    !AppHelpers.isFeatureEnabled() && AppPreferences.getInstance().currentUnitAlphabetKatakana >= 11) {
                    return
                }
                // completeTopic and processes are parallel lists that pair one alphabet id with
                // the process value 1010. They are either submitted to the server or posted in a
                // LessonEvent.
                val completeTopic: ArrayList<String> = ArrayList()
                completeTopic.add(if (AppHelpers.isFeatureEnabled()) activity.getString(R.string.hira_alphabet_id) else activity.getString(R.string.kata_alphabet_id))
                val processes: ArrayList<Int?> = ArrayList()
                processes.add(1010)
                val mLessonList = LessonListInstance.getInstance()
                    .getLessonListObject(activity.getString(R.string.japan_language_id))
                // Handles only the first lesson or lesson_topic entry whose id equals the
                // activity's id. Hiragana progress is set on that lesson as currentUnit 10, while
                // katakana progress is stored in preferences. The list is saved under the selected
                // lesson's topicId, or the language id when none is selected, and int event 9 is
                // posted.
                if (mLessonList != null && mLessonList.lessons != null) {
                    for (lesson in mLessonList.lessons) {
                        if (lesson.type != null && (lesson.type.equals("lesson") || lesson.type.equals(
                                "lesson_topic"
                            )) &&
                            lesson.id.equals(activity.id)) {
                            if (AppHelpers.isFeatureEnabled()) {
                                lesson.currentUnit = 10
                            } else {
                                AppPreferences.getInstance().setCurrentUnitAlphabetKatakana(10)
                            }
                            val selectedLesson = AppPreferences.getInstance().selectedLesson
                            val topicId =
                                selectedLesson?.topicId ?: activity.getString(R.string.japan_language_id)
                            LessonListInstance.getInstance()
                                .saveLessonListObject(mLessonList, topicId)
                            AppHelpers.postIntEvent(9, EventBus.getDefault())
                            break
                        }
                    }
                }
                // Signed-in users with a connection submit the lists through MultiActionTask with
                // code 25. Everyone else gets a local LessonEvent with code 1 and a lesson status
                // of 1010 written to preferences.
                if (AppPreferences.getInstance().signInCount > 0 &&
                    RetrofitRouter.getInstance().checkConnection(activity)) {
                    RetrofitRouter.getInstance().submitLists(
                        completeTopic,
                        processes,
                        MultiActionTask(activity, completeTopic, processes, 25)
                    )
                } else {
                    EventBus.getDefault().post(
                        LessonEvent(
                            1,
                            completeTopic,
                            processes
                        )
                    )
                    // This choice reads isHiraAlphabet, a different preference from the
                    // isFeatureEnabled check that built completeTopic.
                    if (AppPreferences.getInstance().isHiraAlphabet) {
                        AppPreferences.getInstanceOrCreate(activity)
                            .updateStatusLesson(1010, activity.getString(R.string.hira_alphabet_id))
                    } else {
                        AppPreferences.getInstanceOrCreate(activity)
                            .updateStatusLesson(1010, activity.getString(R.string.kata_alphabet_id))
                    }
                }
                // The achievement changes only on the first completion. isAlphabetMaster is set,
                // the achievement is saved, the object returned by saveAchievement posts
                // LessonEvent(5, 89), and the achievement JSON is stored in preferences.
                val achievement = AppPreferences.getInstanceOrCreate(activity).achievement
                if (!achievement.isAlphabetMaster) {
                    achievement.isAlphabetMaster = true
                    saveAchievement(achievement, AppPreferences.getInstanceOrCreate(activity))
                        .post(LessonEvent(5, 89))
                    var achievementJson = Gson().toJson(achievement)
                    AppPreferences.getInstanceOrCreate(activity).setAchievement(achievementJson)
                    // Upload is skipped only when the synced level achievement was already marked
                    var checkUpdateLevel = true
                    // With a synced level profile present, the level copy of the achievement is
                    // marked if it was not already. Its JSON then replaces the content of the
                    // stored user level's achievement entry, is saved as the free-account sync
                    // level, and becomes the upload payload.
                    if (AppPreferences.getInstanceOrCreate(activity).isShowButtonSyncLevelUser &&
                        AppPreferences.getInstanceOrCreate(activity).userLevelJson.isNotEmpty()) {
                        checkUpdateLevel = false
                        val achievementLevel = AppPreferences.getInstanceOrCreate(activity).achievementLevel
                        if (!achievementLevel.isAlphabetMaster) {
                        achievementLevel.isAlphabetMaster = true
                        checkUpdateLevel = true
                        val mUserLevel =
                            AppPreferences.getInstanceOrCreate(activity).userLevel
                        // Only the first entry titled achievement with non-null content is
                        // rewritten. If none matches, achievementJson keeps the general
                        // achievement's JSON while checkUpdateLevel stays true.
                        if (mUserLevel?.user != null && !mUserLevel.user.isEmpty()) {
                            for (user in mUserLevel.user) {
                                if (user.title != null && user.content != null && user.title.equals("achievement")) {
                                    user.content = Gson().toJson(achievementLevel)
                                    AppPreferences.getInstanceOrCreate(activity)
                                        .setJsonLevelUserSyncAccFree(Gson().toJson(mUserLevel))
                                    achievementJson = Gson().toJson(achievementLevel)
                                    break
                                }
                            }
                        }
                        }
                    }
                    // The upload through UserRepository.parseAchievement also needs a nonzero
                    // signInCount and a connection. Signed-out or offline users keep only the
                    // local copies.
                    if (AppPreferences.getInstanceOrCreate(activity).signInCount != 0) {
                        if (RetrofitRouter.getInstance().checkConnection(activity.applicationContext)) {
                            if (checkUpdateLevel) {
                                UserRepository().parseAchievement(achievementJson, null)
                            }
                        }
                    }
                    // Int event 3 is posted only on this first-time path, whereas the analytics
                    // event below fires on every call that passes the unit check.
                    AppHelpers.postIntEvent(3, EventBus.getDefault())
                }
                AnalyticsManager.getInstance().trackEvent(null, "lesson_alphabet_master_click")
            }
        }
    }

}
