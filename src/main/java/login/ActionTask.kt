package login

import actions.AlphabetIntroAction
import ads.RewardedAdSheet
import app.collector.PaywallAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.callbacks3.ActionCallback
import app.callbacks3.ItemCallback
import app.callbacks3.ItemEventListener
import lesson.LessonClickListener
import app.callbacks3.ProgressListener
import app.callbacks3.ToggleListener
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.conversation.ConversationDownloadCallback
import com.belmevex.heyjapan.activity.conversation.DetailUnitConversationActivity
import com.belmevex.heyjapan.activity.practice.UnitActivity
import com.belmevex.heyjapan.activity.splash.SplashActivity
import com.belmevex.heyjapan.activity.splash.SplashStepRunnable
import com.belmevex.heyjapan.activity.splash.SplashTask
import com.belmevex.heyjapan.activity.word_game.WordGamePrepareActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningUnitView
import com.belmevex.heyjapan.model.conversation.ObjectUnitConversation
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject
import com.belmevex.heyjapan.model.StatusLessonJSONObject
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.StartupTask
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import app.conversation.ConversationCacheRunnable
import app.course.model.CourseSelected
import app.alphabet3.LessonType
import app.course.model.UnitInfo
import app.log.CronetDownloader
import home.ActionCallbackHolder
import app.dispatch6.HomeLearningFragment
import app.alphabet.lesson2.LessonCoroutine
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import com.belmevex.heyjapan.model.LessonSummary
import app.network.ApiClient
import app.network.CallbackDispatchListener
import paywall.PaywallLauncher
import retrofit2.Response
import rewards.RewardPlacement
import app.lesson2.ConfirmSheetFragment
import app.lesson2.OnboardingBottomSheet
import app.task.TaskRunnable
import android.text.TextUtils
import java.io.File

/**
 * Callback shared by several screens; [kind] selects which behaviour runs
 * and the other fields hold the values captured for it.
 */
@Suppress("UNCHECKED_CAST")
class ActionTask : ActionCallback, ItemEventListener, ItemCallback, ToggleListener,
    OnCompleteListener<Any?>, ProgressListener {
    /**
     * Only onToggled and execute branch on kind. Every other callback casts the four fields
     * straight to the types it expects, so a mismatched construction fails with ClassCastException
     * when that callback fires.
     */
    val kind: Int
    val owner: Any?
    val secondary: Any?
    val primary: Any?
    val extra: Any?

    constructor(kind: Int, secondary: String?, owner: Any?, primary: Any?, extra: Any?) {
        this.kind = kind
        this.owner = owner
        this.secondary = secondary
        this.primary = primary
        this.extra = extra
    }

    /**
     * Fixes kind to 1, the home unit click branch of execute.
     */
    constructor(fragment: HomeLearningFragment, view: HomeLearningUnitView, unitInfo: UnitInfo, unitName: String) {
        kind = 1
        owner = fragment
        primary = view
        extra = unitInfo
        secondary = unitName
    }

    /**
     * Holds the same fields as the first constructor, but kind comes last, so the argument order
     * differs between the two overloads.
     */
    constructor(owner: Any?, primary: Any?, secondary: Any?, extra: Any?, kind: Int) {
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
        // A zero count never blocks the write. Otherwise, positions at or past count are ignored.
        if (count != 0 && position >= count) {
            return
        }
        // Replaces every literal "[[]]" marker with the quoted trophy title and stores the result
        // in the first array slot. For example, with a title of Gold, "Win [[]]" becomes Win
        // "Gold".
        array[0] = template.replace("\\[\\[]]".toRegex(), "\"" + TrophyJSONObject.getTrophyTitle(context, trophy.id, true) + "\"")
    }

    override fun onEvent(code: Int, body: String?, message: String?, flag: Boolean) {
        val client = this.owner as ApiClient?
        val lessonIds = this.primary as java.util.ArrayList<String?>
        val statuses = this.secondary as java.util.ArrayList<Int>
        val listener = this.extra as ToggleListener
        var statusLessonJSONObject: StatusLessonJSONObject? = null
        // A null, empty or malformed body leaves the parsed object null instead of throwing.
        if (body != null && !body.isEmpty()) {
            try {
                statusLessonJSONObject = Gson().fromJson(body, object : TypeToken<StatusLessonJSONObject?>() {}.type)
            } catch (_: JsonSyntaxException) {
            }
        }

        // With code 200 and an unparseable body, the local statuses are still uploaded, just
        // without merging.
        if (statusLessonJSONObject != null || code == 200) {
            if (statusLessonJSONObject != null && statusLessonJSONObject.user != null && !statusLessonJSONObject.user.isEmpty()) {
                // statuses is read and written by the same index, so it must be at least as long
                // as lessonIds.
                for (index in 0 until lessonIds.size) {
                    val lessonId = lessonIds[index]
                    val status = statuses[index]
                    if (lessonId != null && !lessonId.isEmpty()) {
                        for (statusLessonObject in statusLessonJSONObject.user) {
                            if (statusLessonObject.id == null || statusLessonObject.id != lessonId) {
                                continue
                            }
                            // Keep the higher value of each two-digit part of the status
                            val remoteStatus = statusLessonObject.status
                            // For example, local 305 and remote 210 give a high part of max(3, 2)
                            // * 100 = 300 and a low part of max(5, 10) = 10, so 310 is stored.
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
            // The statuses list was updated in place, so the merged values are what gets sent.
            val hashMap = HashMap<String, Any>()
            hashMap["id_lesson"] = lessonIds
            hashMap["status"] = statuses
            // Throws if no client was captured.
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
        when (this.kind) {
            5 -> {
                val downloadCallback = this.owner as ConversationDownloadCallback
                val firstFile = this.primary as File
                val secondFile = this.secondary as File
                val objectUnitConversation = this.extra as ObjectUnitConversation
                // The cache work is posted to the UI thread whatever isOn is, and isOn is passed
                // through to it.
                downloadCallback.activity.runOnUiThread(ConversationCacheRunnable(downloadCallback, isOn, firstFile, secondFile, objectUnitConversation))
                return
            }
            9 -> {
                val mainActivity = this.owner as MainActivity
                val summary = this.primary as LessonSummary
                val testWords = this.secondary as ArrayList<*>
                val allWords = this.extra as List<*>
                val intent: Intent
                // When on, only the lesson id goes to the prepare screen. Otherwise the unit
                // screen gets the full lesson data plus PREPARE_WORD_GAME.
                if (isOn) {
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
                // Both paths carry the game id and both word lists as JSON.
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
                // The directory is deleted before the task is posted, and the task is posted in
                // either case.
                if (isOn) {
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
                val ref = this.owner as Ref.BooleanRef
                val paywallAnalytics = this.primary as PaywallAnalytics?
                val source = this.secondary as String
                val onLogin = this.extra as (() -> Unit)?
                if (!ref.element && paywallAnalytics != null) {
                    paywallAnalytics.trackEvent("vnb_login_gate_dismissed", mapOf("source" to source))
                }
                onLogin?.invoke()
                return
            }
            1 -> {
                val homeLearningFragment = this.owner as HomeLearningFragment
                val homeLearningUnitView = this.primary as HomeLearningUnitView
                val unitInfo = this.extra as UnitInfo
                val unitName = this.secondary as String
                val unitState = homeLearningUnitView.unitState
                val lessonId = unitInfo.lessonId
                val unitNumber = unitInfo.unitNumber
                val unitId = unitInfo.unitId
                val nonRequireFirst = unitInfo.unitNonRequireFirst
                val type = unitInfo.tag
                val layoutUnit = homeLearningUnitView.binding.layoutUnit
                // Nothing happens once the fragment is detached, before any state is read from it.
                if (!homeLearningFragment.isAdded) {
                    return
                }
                if (type == LessonType.ALPHABET_INTRO) {
                    val childFragmentManager = homeLearningFragment.childFragmentManager
                    val alphabetIntroAction = AlphabetIntroAction(homeLearningFragment, lessonId, unitId)
                    // Showing a sheet after the state is saved would make the fragment transaction
                    // throw, so the click is dropped.
                    if (childFragmentManager.isStateSaved) {
                        return
                    }
                    val onBoardingBottomSheet = OnboardingBottomSheet()
                    onBoardingBottomSheet.stepState = alphabetIntroAction
                    onBoardingBottomSheet.show(childFragmentManager, onBoardingBottomSheet.tag)
                    return
                }
                val lesson = homeLearningFragment.courseViewModel.findLesson(lessonId)
                // Analytics are skipped when the lesson is not found, and a null link is logged as
                // empty.
                if (lesson != null) {
                    var linkData = lesson.linkData
                    if (linkData == null) {
                        linkData = ""
                    }
                    // Both maps follow the enum ordinal. A state ordinal past 4 throws, while an
                    // unknown type is logged as practice.
                    val stateName = when (unitState.ordinal) {
                        0 -> "active"
                        1 -> "inactive"
                        2 -> "inactive premium"
                        3 -> "done"
                        4 -> "inprogress"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val typeName = when (type.ordinal) {
                        0 -> "theory"
                        1 -> "practice"
                        2 -> "speaking"
                        3 -> "writing"
                        4 -> "review"
                        else -> "practice"
                    }
                    // For example, unitNumber 2 with nonRequireFirst 1 is logged as 2 + 1 - 1 = 2.
                    homeLearningFragment.analytics.tracker.logUnitClick((unitNumber + 1) - nonRequireFirst, linkData, stateName, typeName)
                }
                when (unitState.ordinal) {
                    0 -> {
                        val checkIsPremiumUseCase = homeLearningFragment.checkIsPremiumUseCase
                        // Premium users, and lessons not found in the course (index -1), go
                        // straight to openUnit.
                        if (!checkIsPremiumUseCase.preferences.isPremium()) {
                            val lessons = homeLearningFragment.courseViewModel.courseDetail?.lessons
                            var lessonIndex = -1
                            if (lessons != null) {
                                var index = 0
                                for (obj in lessons) {
                                    if (obj.keyId == lessonId) {
                                        lessonIndex = index
                                        break
                                    }
                                    index++
                                }
                            }
                            // The fifth lesson stays locked until the course group is unlocked by a reward
                            if (lessonIndex == 4) {
                                val selectedCourse = homeLearningFragment.courseViewModel.selectedCourse.value as CourseSelected?
                                val courseKey = selectedCourse?.courseKeyId ?: ""
                                val unitGroupUnlockRepository = homeLearningFragment.courseViewModel.unitGroupUnlockRepository
                                // A missing or non-Boolean cache entry counts as locked.
                                val isUnlocked = unitGroupUnlockRepository.dataSource.cache.store.get("unit_group_rewarded_unlock_$courseKey") as? Boolean
                                if (!(isUnlocked ?: false)) {
                                    homeLearningFragment.pendingLessonId = lessonId
                                    homeLearningFragment.pendingUnitNumber = unitNumber
                                    homeLearningFragment.pendingUnitId = unitId
                                    homeLearningFragment.pendingNonRequireFirst = nonRequireFirst
                                    homeLearningFragment.pendingLessonType = type
                                    homeLearningFragment.pendingUnitState = unitState
                                    val childFragmentManager = homeLearningFragment.childFragmentManager
                                    RewardedAdSheet.show(childFragmentManager, RewardPlacement.UNIT_GROUP_UNLOCK)
                                    return
                                }
                            }
                        }
                        homeLearningFragment.openUnit(lessonId, unitState, unitNumber, unitId, nonRequireFirst, type)
                        return
                    }
                    1 -> {
                        val childFragmentManager = homeLearningFragment.childFragmentManager
                        val closeCallback = ActionCallbackHolder(homeLearningFragment, 8)
                        // This has the same state-saved guard as the onboarding sheet.
                        if (childFragmentManager.isStateSaved) {
                            return
                        }
                        val confirmSheetFragment = ConfirmSheetFragment()
                        confirmSheetFragment.onCloseListener = closeCallback
                        confirmSheetFragment.show(childFragmentManager, confirmSheetFragment.tag)
                        return
                    }
                    2 -> {
                        PaywallLauncher.show(homeLearningFragment.childFragmentManager, "premium_unit")
                        return
                    }
                    3 -> {
                        if (!homeLearningFragment.isAdded) {
                            return
                        }
                        val lessonLink = homeLearningFragment.courseViewModel.findLesson(lessonId)?.linkData
                        val isPremium = AppPreferences.getInstance().isPremium()
                        // A unit without a link opens directly only for non-premium users.
                        // Otherwise the lesson coroutine runs in lifecycleScope, which cancels it
                        // when the fragment's lifecycle is destroyed.
                        if (TextUtils.isEmpty(lessonLink) && !isPremium) {
                            homeLearningFragment.openUnit(lessonId, unitState, unitNumber, unitId, nonRequireFirst, type)
                            return
                        } else {
                            homeLearningFragment.lifecycleScope.launch(
                                block = LessonCoroutine(homeLearningFragment, lessonId, unitId, unitNumber, layoutUnit, unitState, nonRequireFirst, type, unitName, null)
                            )
                            return
                        }
                    }
                    4 -> {
                        homeLearningFragment.showUnitDialog(unitState, lessonId, unitId, unitNumber, unitName, nonRequireFirst, type)
                        return
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                val lessonClickListener = this.primary as LessonClickListener?
                val lesson = this.secondary as DailyMissionObject.Lesson
                val dailyMission = this.extra as DailyMissionObject
                // The listener is optional, and analytics are logged even when it is null.
                lessonClickListener?.onLessonClick(lesson.keyId)
                val bundle = Bundle()
                val level = AppPreferences.getInstance().levelRoadMap
                // Any level other than 2, 3 or 4 is reported as beginners.
                bundle.putString("level", when (level) {
                    2 -> "basic"
                    3 -> "intermediate"
                    4 -> "fluent"
                    else -> "beginners"
                })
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

    override fun onItem(response: Response<*>?) {
        val conversationActivity = this.owner as DetailUnitConversationActivity
        val unitName = this.secondary as String
        val folder = this.primary as File
        val downloadUrl = this.extra as String
        // Only a 200 response with a non-empty conversation list starts the download. Every other
        // outcome, including a null response or body, falls through to the error view state.
        if (response != null && response.body() != null) {
            val conversation = response.body() as ObjectUnitConversation
            if (response.code() == 200 && conversation.conversations != null) {
                if (!conversation.conversations.isEmpty()) {
                    // Files go under filesDir/conversation/<unitName>.
                    val conversationPath = conversationActivity.filesDir.toString() + "/conversation/$unitName"
                    // The sink is in place before start is called.
                    CronetDownloader.getInstance().setLogSink(ConversationDownloadCallback(conversationActivity, unitName, folder, conversation))
                    CronetDownloader.getInstance().start(conversationActivity, downloadUrl, conversationPath)
                    return
                }
            }
        }
        conversationActivity.setViewState(false, false, true)
    }

    // (androidx.fragment DefaultSpecialEffectsController's animation cancel listener stood here: library
    // code R8 merged in, no app caller.)

    override fun onComplete(task: Task<Any?>) {
        val analyticsManager = this.owner as AnalyticsManager
        val splashActivity = (this.primary as SplashTask).activity
        val componentActivity = this.secondary as SplashActivity
        val splashTask = this.extra as SplashTask?
        if (task.isSuccessful && task.result != null) {
            // A launchState above 0 means the next splash step is already scheduled, so the step
            // is posted at most once across completions.
            if (splashActivity.launchState <= 0) {
                splashActivity.launchState = 2
                splashActivity.handler.postDelayed(SplashStepRunnable(splashActivity, 2), 500L)
            }
            // On success the startup task runs even when the splash step was already posted.
            AnalyticsManager.executor.execute(StartupTask(analyticsManager, componentActivity, splashTask, 1))
            return
        }
        // On failure the splash still advances after 500 ms, unless it already has.
        if (splashActivity.launchState > 0) {
            return
        }
        splashActivity.launchState = 2
        splashActivity.handler.postDelayed(SplashStepRunnable(splashActivity, 2), 500L)
    }
}
