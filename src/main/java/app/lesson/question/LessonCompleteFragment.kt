/*
 * Runs the screen shown after a lesson unit ends. It binds a fixed set of views, plays a one-shot
 * Lottie animation, wires the buttons and fragment-result listeners, and observes the shared
 * lesson result and the gamification state. Several steps first ask canShowLessonComplete, which
 * needs a host QuestionListener on a standard lesson, outside preview and review, with no
 * questions left; otherwise the paywall view model is only told the lesson finished.
 * updateAchievements turns the lesson's streaks, timing, settings and daily count into counter
 * changes and queues newly earned award IDs in pendingAwards, which showNextDialog drains one
 * dialog at a time. Moving on goes through navigateNext, which dismissCelebration reaches after
 * first offering the interstitial that onViewCreated creates and onDestroyView releases.
 */
package app.lesson.question

import com.belmevex.heyjapan.R
import app.ads4.AdsDecisionViewModel
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import vocab.notebook.ui.AnimatorCallback
import billing.SubscriptionUtils
import com.airbnb.lottie.LottieAnimationView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationAwardRowView
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonCompleteProgressView
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumTouchpointCardView
import com.belmevex.heyjapan.dialog.PremiumDialogs
import com.belmevex.heyjapan.dialog.BsEarnAchievement
import com.belmevex.heyjapan.model.AchievementJSONObject
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.SurveyHelper
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsTracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.gamification5.ActivityRecordViewModel
import holders.JobHolder
import app.billing.plan.ClickHandler
import app.ads2.InterstitialAdSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.lesson5.QuestionListener
import app.ads3.EventLogger
import app.model2.LessonAchievementOutcome
import app.model2.LessonAchievementSnapshot
import app.model2.Result as PracticeResult
import vocab.notebook.dialog.SwitchableBackCallback
import app.paywall.PremiumPaywallViewModel
import app.events3.PracticeViewModel
import app.coroutines.LessonRecordViewModel
import record.ResultLoadTask
import results.ResultDisplayAction
import app.ui.binding.ScreenBinding2
import belmeria.SuspendBlock
import settlement.SettlementTask
import tasks.ChainedTask
import adconfig.InterstitialTrigger
import app.common.BaseDecoderUtils
import user.UserSession

@AndroidEntryPoint(Fragment::class)
class LessonCompleteFragment : Hilt_LessonCompleteFragment() {

    var isSettled = false
    /**
     * Set once an award dialog has been shown; while it is true, showNextDialog opens nothing
     * further.
     */
    var dialogShown = false
    /**
     * Set by onCreateView and cleared in onDestroyView, so the binding!! reads in onViewCreated
     * and onResume hold only while the view exists.
     */
    var binding: ScreenBinding2? = null
    /**
     * Present only while attached to a host that implements QuestionListener; while it is null,
     * canShowLessonComplete is false and the navigation calls do nothing.
     */
    var callback: QuestionListener? = null
    /**
     * Guards onResume so the Lottie animation and callback.onResultShown run once for this
     * fragment instance.
     */
    var animationStarted = false
    var isRetryPending = false
    var isRewardPending = false
    /**
     * The interstitial source created in onViewCreated for the lesson-complete trigger;
     * onDestroyView releases it and sets it back to null.
     */
    var celebrationController: InterstitialAdSource? = null
    /**
     * Chooses between finishFinalLesson and openNextLesson in navigateNext.
     */
    var isFinalLesson = false
    var eventLogger: EventLogger? = null
    var userSession: UserSession? = null

    /** The practice result clicks (PracticeResultListener kinds 3 and 5) are logged through it. */
    @Inject
    lateinit var analytics: AnalyticsTracker

    /** The gamification config source; PracticeResultAction reads the cached config through its repository. */
    @Inject
    lateinit var getGamificationConfig: app.celebration.GamificationQueueFlusher

    /** The practice share card written by [generatePracticeShareCard], null until one is written. */
    var practiceShareCard: java.io.File? = null

    /** When true, onResume re-runs [showLessonResult]. */
    var pendingRefresh = false

    /**
     * Activity-scoped, so the lesson record and paywall state are shared with the host activity
     * and its other fragments, while the two viewModels() below belong to this fragment only.
     */
    val resultViewModel: LessonRecordViewModel by activityViewModels()
    val upgradeViewModel: PremiumPaywallViewModel by activityViewModels()
    val rewardViewModel: AdsDecisionViewModel by viewModels()
    val sessionViewModel: PracticeViewModel by viewModels()
    /**
     * Holds the result-display job so that showLessonResult never starts a second one while the
     * first is active.
     */
    val jobHolder = JobHolder()
    /**
     * Activity-result launchers are registered in property initializers because registration must
     * happen before the fragment is created; each result is routed to PracticeResultListener with
     * its own kind number.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PracticeResultListener(this, 0))
    val sharedViewModel: ActivityRecordViewModel by activityViewModels()
    /**
     * Its target carries the list of award IDs that launchCelebration takes and clears.
     */
    val pendingTrophies = ClickHandler(26, false)
    /**
     * Added in onViewCreated under the view lifecycle; launchCelebration disables it before
     * opening the celebration screen.
     */
    val backPressCallback = SwitchableBackCallback(this, 16)
    val celebrationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PracticeResultListener(this, 1))
    /**
     * Award IDs waiting for their dialog, in the order earned; showNextDialog removes the front
     * entry each time it shows one.
     */
    val pendingAwards = ArrayList<Int>()

    /**
     * Updates the stored achievement counters for the finished lesson and queues any
     * newly earned award IDs in [pendingAwards]. Returns true when [achievement] changed.
     */
    fun updateAchievements(achievement: AchievementJSONObject, exp: Int): Boolean {
        val prefs = AppPreferences.getInstance()
        val record = resultViewModel
        // Minutes since the lesson started, as a float; for example 147600 ms gives 2.46.
        val recentTime = (System.currentTimeMillis() - record.lessonStartTime) / 60000f
        val longestCorrect = record.maxCorrectStreak
        val longestMistake = record.maxWrongStreak
        val words = record.writingAnswerCount
        // Rounds to one decimal place, so 2.46 becomes round(24.6) / 10 = 2.5; a zero or negative
        // duration becomes -1, which the time-based awards below skip.
        val statTime = if (recentTime > 0f) Math.round(recentTime * 10) / 10f else -1f
        val totalScore = record.r0CorrectCount
        val isPro = SubscriptionUtils.hasSubscription(prefs.prefs)
        val isLargestFont = prefs.getDifferenceSizeText() == 6
        val isSmallestFont = prefs.getDifferenceSizeText() == -4
        val isVoiceMan = prefs.voiceType == 1
        val showScript = prefs.getShowScript()
        val isDarkTheme = prefs.getThemeValue() == 1
        val isSoundSettingOff = !prefs.isSoundEffectOn

        // The first unit of a lesson anchors a 30 minute window; finishing the lesson
        // inside it counts as a quick finish.
        val timePrefs = AppPreferences.getInstance()
        val currentKey = resultViewModel.lessonKey
        val now = System.currentTimeMillis()
        if (resultViewModel.position == 1 && !resultViewModel.passed) {
            val last = timePrefs.getLastTimePracticeFirstUnit(currentKey)
            // A new anchor is written only when none exists or the old one is over 30 minutes
            // (1800000 ms) old, so replaying the first unit inside the window does not push the
            // window later.
            if (last <= 0L || now - last > 1800000L) {
                timePrefs.setLastTimePracticeFirstUnit(now, currentKey)
            }
        }
        var finishWithin30 = false
        // Example: first unit at minute 0 and last unit at minute 20 gives elapsed 1200000 ms,
        // which is under 1800000, so the flag is set and the anchor is zeroed so that the same
        // window cannot count twice.
        if (resultViewModel.position + 1 >= resultViewModel.total) {
            val last = timePrefs.getLastTimePracticeFirstUnit(currentKey)
            if (last > 0L) {
                val elapsed = now - last
                if (elapsed > 0L && elapsed < 1800000L) {
                    timePrefs.setLastTimePracticeFirstUnit(0L, currentKey)
                    finishWithin30 = true
                }
            }
        }

        val snapshot = LessonAchievementSnapshot(
            longestCorrect,
            longestMistake,
            words,
            statTime,
            totalScore,
            exp,
            isPro,
            isLargestFont,
            isSmallestFont,
            isVoiceMan,
            showScript,
            isDarkTheme,
            isSoundSettingOff,
            finishWithin30,
        )

        val newAchievements = ArrayList<Int>()
        var isSaveAchievementsNeeded = false

        // Awards are queued only when the new best streak crosses a threshold. Stored 8 and new 12
        // queues 6. Stored 12 and new 16 queues 7. Stored 9 and new 16 queues only 7, because the
        // 15 branch is taken first. The best value is stored whenever it grows.
        if (achievement.dungLienTiep < longestCorrect) {
            if (longestCorrect >= 15) {
                if (achievement.dungLienTiep < 15) {
                    newAchievements.add(7)
                }
            } else if (longestCorrect >= 10 && achievement.dungLienTiep < 10) {
                newAchievements.add(6)
            }
            achievement.dungLienTiep = longestCorrect
            isSaveAchievementsNeeded = true
        }
        // Same thresholds as the correct streak above, applied to the longest run of mistakes,
        // with awards 8 and 9.
        if (achievement.saiLienTiep < longestMistake) {
            if (longestMistake >= 15) {
                if (achievement.saiLienTiep < 15) {
                    newAchievements.add(9)
                }
            } else if (longestMistake >= 10 && achievement.saiLienTiep < 10) {
                newAchievements.add(8)
            }
            achievement.saiLienTiep = longestMistake
            isSaveAchievementsNeeded = true
        }
        // Receives the same snapshot and award list; a true result only marks the record for
        // saving.
        if (util.AppUtils.applyVietTuAchievements(achievement, snapshot, newAchievements)) {
            isSaveAchievementsNeeded = true
        }

        // A list entry is recorded only for a positive duration.
        if (statTime > 0f) {
            // Copies the stored list so the record gets a new sorted list instead of having its
            // old one edited.
            val times = achievement.listTime?.let { ArrayList(it) } ?: ArrayList()
            // Compares whole minutes, so with 2.3 stored a new 2.8 counts as already seen and
            // nothing in this block runs.
            val isNewTime = times.none { it.toInt() == statTime.toInt() }
            if (isNewTime) {
                times.add(statTime)
                times.sort()
                achievement.listTime = times
                var hasUnderOneMinute = false
                var hasUnderThreeMinutes = false
                var hasUnderFiveMinutes = false
                // Looks for another recorded time in the same bucket as statTime, using the
                // buckets up to 1, over 1 up to 3, and over 3 up to 5 minutes. Entries equal to
                // statTime are skipped, which includes the entry just added.
                for (time in times) {
                    if (statTime == time) {
                        continue
                    }
                    if (statTime <= 1f && time > 0f && time <= 1f) {
                        hasUnderOneMinute = true
                        break
                    }
                    if (statTime > 1f && statTime <= 3f && time > 1f && time <= 3f) {
                        hasUnderThreeMinutes = true
                        break
                    }
                    if (statTime > 3f && statTime <= 5f && time > 3f && time <= 5f) {
                        hasUnderFiveMinutes = true
                        break
                    }
                }
                // Queues the bucket's award only when no earlier time fell in it; for example 2.5
                // with [0.8, 4.2] stored queues 30. Times over 5 minutes queue nothing but are
                // still saved.
                if (!hasUnderOneMinute && statTime <= 1f) {
                    newAchievements.add(41)
                } else if (!hasUnderThreeMinutes && statTime > 1f && statTime <= 3f) {
                    newAchievements.add(30)
                } else if (!hasUnderFiveMinutes && statTime > 3f && statTime <= 5f) {
                    newAchievements.add(29)
                }
                isSaveAchievementsNeeded = true
            }
        }

        // A unit with at least one correct answer and no mistakes counts as flawless. The count
        // queues 31, 13, 14 and 15 exactly when it reaches 1, 10, 20 and 50.
        if (longestMistake == 0 && longestCorrect > 0) {
            achievement.khongSai = achievement.khongSai + 1
            when (achievement.khongSai) {
                1 -> newAchievements.add(31)
                10 -> newAchievements.add(13)
                20 -> newAchievements.add(14)
                50 -> newAchievements.add(15)
            }
            isSaveAchievementsNeeded = true
        }

        val expMax = achievement.expMax
        val earnedExp = snapshot.expToday
        // Queues one award for the highest new threshold crossed. Best 150 and earned 250 queues
        // 27; best 250 and earned 300 queues nothing. Either way, the new best is stored.
        if (earnedExp > expMax) {
            if (earnedExp >= 400) {
                if (expMax < 400) {
                    newAchievements.add(28)
                }
            } else if (earnedExp >= 200) {
                if (expMax < 200) {
                    newAchievements.add(27)
                }
            } else if (earnedExp >= 100 && expMax < 100) {
                newAchievements.add(26)
            }
            achievement.expMax = earnedExp
            isSaveAchievementsNeeded = true
        }

        // These counters only grow while snapshot.isPremium is true. Each award is queued when its
        // counter first reaches 1.
        if (snapshot.isPremium) {
            // correctCount carries r0CorrectCount, so this counts premium units finished with zero
            // correct answers.
            if (snapshot.correctCount == 0) {
                val count = achievement.countCompleteUnitNotSingleSentenceCorrect + 1
                achievement.countCompleteUnitNotSingleSentenceCorrect = count
                if (count == 1) newAchievements.add(64)
                isSaveAchievementsNeeded = true
            }
            if (snapshot.isLargestFontSize) {
                val count = achievement.countCompleteUnitWhenLargestFontSize + 1
                achievement.countCompleteUnitWhenLargestFontSize = count
                if (count == 1) newAchievements.add(70)
                isSaveAchievementsNeeded = true
            }
            if (snapshot.isSmallestFontSize) {
                val count = achievement.countCompleteUnitWhenSmallestFontSize + 1
                achievement.countCompleteUnitWhenSmallestFontSize = count
                if (count == 1) newAchievements.add(75)
                isSaveAchievementsNeeded = true
            }
            if (snapshot.isVoiceMan) {
                val count = achievement.countCompleteUnitWhenUsingVoiceMan + 1
                achievement.countCompleteUnitWhenUsingVoiceMan = count
                if (count == 1) newAchievements.add(71)
                isSaveAchievementsNeeded = true
            }
            val script = snapshot.showScript
            if (script == 2) {
                val count = achievement.countCompleteUnitWhenOnlyShowHira + 1
                achievement.countCompleteUnitWhenOnlyShowHira = count
                if (count == 1) newAchievements.add(76)
                isSaveAchievementsNeeded = true
            }
            if (script == 1) {
                val count = achievement.countCompleteUnitWhenOnlyShowKanji + 1
                achievement.countCompleteUnitWhenOnlyShowKanji = count
                if (count == 1) newAchievements.add(69)
                isSaveAchievementsNeeded = true
            }
            if (script == 3) {
                val count = achievement.countCompleteUnitWhenOnlyShowRomaji + 1
                achievement.countCompleteUnitWhenOnlyShowRomaji = count
                if (count == 1) newAchievements.add(68)
                isSaveAchievementsNeeded = true
            }
            if (snapshot.isDarkMode) {
                val count = achievement.countCompleteUnitWhenUsingDarkMode + 1
                achievement.countCompleteUnitWhenUsingDarkMode = count
                if (count == 1) newAchievements.add(67)
                isSaveAchievementsNeeded = true
            }
            if (snapshot.isSoundOff) {
                val count = achievement.countCompleteUnitWhenTurnOffSound + 1
                achievement.countCompleteUnitWhenTurnOffSound = count
                if (count == 1) newAchievements.add(77)
                isSaveAchievementsNeeded = true
            }
            // statTime is in minutes, so this needs at least 30 of them; the -1 placeholder never
            // qualifies.
            if (statTime >= 30f) {
                val count = achievement.countCompleteLessonGreater30min + 1
                achievement.countCompleteLessonGreater30min = count
                if (count == 1) newAchievements.add(74)
                isSaveAchievementsNeeded = true
            }
        }

        if (snapshot.isFinishLessonWithin30Min) {
            achievement.countCompleteLessonWithin30min = achievement.countCompleteLessonWithin30min + 1
            if (achievement.countCompleteLessonWithin30min == 1) {
                newAchievements.add(73)
            }
            isSaveAchievementsNeeded = true
        }

        // New IDs go after any still queued from before, so older awards are shown first.
        val awards = pendingAwards
        awards.addAll(newAchievements)

        val dailyChanged: Boolean
        // The daily counter moves only when the final unit of a lesson that was not already passed
        // is finished.
        if (resultViewModel.passed || resultViewModel.position + 1 < resultViewModel.total) {
            dailyChanged = false
        } else {
            val dailyPrefs = AppPreferences.getInstance()
            // Reads and increments the raw "numberDailyProgress" value, then writes it back
            // through the setter.
            val daily = dailyPrefs.prefs.getInt("numberDailyProgress", 0) + 1
            dailyPrefs.setNumberDailyProgress(daily)
            // When the stored best daily count is already at least today's value, nothing changes;
            // for example best 7 and today 3. Otherwise, going from 4 to 5 queues 43, and the new
            // best is stored.
            val outcome = if (achievement.hocphaninday >= daily) {
                LessonAchievementOutcome(emptyList<Long>(), false)
            } else {
                val dailyAwards = ArrayList<Long>()
                if (daily >= 5 && achievement.hocphaninday < 5) {
                    dailyAwards.add(43L)
                }
                achievement.hocphaninday = daily
                LessonAchievementOutcome(dailyAwards, true)
            }
            awards.addAll(outcome.earnedIds.map { it.toInt() })
            dailyChanged = outcome.changed
        }
        // True when anything in the record changed; the caller decides whether to save it.
        return isSaveAchievementsNeeded || dailyChanged
    }

    fun showLessonResult() {
        val result = resultViewModel.resultLiveData.value
        val practice = result?.practice
        // Counts as passed only when the lesson was already passed and initialShowAnswer is set.
        val passed = resultViewModel.passed && resultViewModel.initialShowAnswer

        if (!canShowLessonComplete()) {
            // Outside the full complete screen, the paywall view model is only told the practice
            // score and the passed flag, and no display job is started.
            upgradeViewModel.onLessonFinished(practice?.correct, practice?.total, passed, false)
            return
        }

        val scope = viewLifecycleOwner.lifecycleScope
        val settlement = SettlementTask(this, passed, null, 1)
        val finalResult = ResultDisplayAction(2, this, practice, passed)
        val holder = jobHolder
        // Returns early while an earlier display job is still active, so onResume refreshes cannot
        // stack a second settlement.
        val job = holder.job as Job?
        if (job != null && job.isActive) {
            return
        }
        // Runs the settlement step and then the result display as one chained coroutine on the
        // view lifecycle, so it is cancelled when the view is destroyed.
        holder.job = scope.launch(block = ChainedTask(settlement, finalResult, null, 26))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves callback null.
        if (context is QuestionListener) callback = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_lesson_complete, container, false)
        // missingId always holds the ID being looked up, so when a lookup fails, the exception
        // below names the first view that is absent.
        var missingId = R.id.close_button
        val contentView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.close_button) as ImageButton?
        if (contentView != null) {
            missingId = R.id.action_button
            val buttonView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.action_button) as TextButton?
            if (buttonView != null) {
                missingId = R.id.second_text_button_030d
                val primaryView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.second_text_button_030d) as TextButton?
                if (primaryView != null) {
                    // Some views are only checked for presence and are not kept in the binding.
                    missingId = 2131363244
                    if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363244) as ImageView?) != null) {
                        missingId = 2131363494
                        if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363494) as ImageView?) != null) {
                            missingId = R.id.recycler_category
                            if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.recycler_category) as LinearLayout?) != null) {
                                missingId = 2131364498
                                if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364498) as LinearLayout?) != null) {
                                    missingId = R.id.layoutGroup
                                    val layoutGroup = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.layoutGroup) as LottieAnimationView?
                                    if (layoutGroup != null) {
                                        missingId = R.id.text_title
                                        if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.text_title) as TextView?) != null) {
                                            missingId = 2131367102
                                            val firstAwardRow =
                                                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131367102) as GamificationAwardRowView?
                                            if (firstAwardRow != null) {
                                                missingId = R.id.second_award_row
                                                val secondAwardRow =
                                                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.second_award_row) as GamificationAwardRowView?
                                                if (secondAwardRow != null) {
                                                    missingId = 2131367367
                                                    val fourthView =
                                                        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131367367) as PlatinumTouchpointCardView?
                                                    if (fourthView != null) {
                                                        missingId = 2131367394
                                                        val firstProgress =
                                                            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131367394) as LessonCompleteProgressView?
                                                        if (firstProgress != null) {
                                                            missingId = 2131367396
                                                            val secondProgress =
                                                                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131367396) as LessonCompleteProgressView?
                                                            if (secondProgress != null) {
                                                                missingId = 2131367397
                                                                val thirdProgress =
                                                                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131367397) as LessonCompleteProgressView?
                                                                if (thirdProgress != null) {
                                                                    // Assumes the layout root is a FrameLayout; this
                                                                    // root is what the binding holds and what the
                                                                    // fragment shows.
                                                                    val root = view as FrameLayout
                                                                    binding = ScreenBinding2(
                                                                        root, contentView, buttonView, primaryView,
                                                                        layoutGroup, firstAwardRow, secondAwardRow,
                                                                        fourthView, firstProgress, secondProgress,
                                                                        thirdProgress, 7,
                                                                    )
                                                                    return root
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; it turns that ID into its
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Stops the Lottie animation and releases the interstitial while the binding still exists; the
     * binding is cleared last so no view is kept after destruction.
     */
    override fun onDestroyView() {
        (binding?.linearRoot as LottieAnimationView?)?.pauseAnimation()
        (binding?.linearRoot as LottieAnimationView?)?.cancelAnimation()
        celebrationController?.release()
        celebrationController = null
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that no navigation call reaches a host that has gone.
        callback = null
    }

    override fun onResume() {
        super.onResume()
        // Reset before calling, so a single request produces a single refresh.
        if (pendingRefresh) {
            pendingRefresh = false
            showLessonResult()
        }
        // On the first resume, the animation is restarted from progress 0 and the host is told the
        // result is visible.
        if (!animationStarted) {
            (binding!!.linearRoot as LottieAnimationView).visibility = View.VISIBLE
            (binding!!.linearRoot as LottieAnimationView).progress = 0f
            (binding!!.linearRoot as LottieAnimationView).playAnimation()
            callback?.onResultShown()
            animationStarted = true
        }
        if (canShowLessonComplete()) {
            val practice = sessionViewModel
            // Marks the practice session started and sends any request it was holding.
            practice.started = true
            practice.launchPendingRequest()
            val session = sessionViewModel
            session.isTracing = false
            val trace = session.owner
            if (trace != null) {
                // The follow-up step runs only when the session has an owner, and it uses the view
                // model's scope, so it outlives this view.
                session.viewModelScope.launch(block = SuspendBlock(session, trace, null, 24))
            }
            val record = resultViewModel
            // Read and cleared in one step, so each raised flag triggers one session refresh.
            val refreshNeeded = record.pendingSessionRefresh
            record.pendingSessionRefresh = false
            if (refreshNeeded) {
                val refreshSession = sessionViewModel
                refreshSession.viewModelScope.launch(block = SuspendBlock(refreshSession, null, null, null, 17))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val record = resultViewModel
        // Loads the lesson result only when the shared LiveData has none yet, so returning to the
        // screen does not reload it.
        if (record.resultLiveData.value == null) {
            record.viewModelScope.launch(block = ResultLoadTask(record, null, 0))
        }
        BaseDecoderUtils.applyTopMarginInset(binding!!.tabletRoot as ImageButton)
        // Tied to viewLifecycleOwner, so the back handler is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
        (binding!!.linearRoot as LottieAnimationView).repeatCount = 0
        (binding!!.linearRoot as LottieAnimationView).addAnimatorListener(AnimatorCallback(this, 19))
        (binding!!.imageView as TextButton).setOnClick(PracticeResultListener(this, 3))
        (binding!!.tabletRoot as ImageButton).setOnClick(PracticeResultListener(this, 4))
        (binding!!.buttonRoot as TextButton).setOnClick(PracticeResultListener(this, 5))
        // distinctUntilChanged lets the result observer run only when the result value actually
        // changes.
        resultViewModel.resultLiveData.distinctUntilChanged()
            .observe(viewLifecycleOwner, Observer(PracticeResultAction(this, 1)))
        // Gamification celebrations collected into pendingTrophies are passed to
        // PracticeResultAction kind 2 as a flag that says whether an item arrived.
        com.bumptech.glide.UiHelpers.observeCelebrations(this, sharedViewModel, pendingTrophies) { PracticeResultAction(this, 2)(it != null) }
        sharedViewModel.statusState.observe(viewLifecycleOwner, Observer(PracticeResultAction(this, 0)))
        viewLifecycleOwner.lifecycleScope.launch(block = LifecycleCollectLambda(this, 1))
        // The paywall dialogs report back through these two keys on the child fragment manager,
        // each to its own listener kind.
        childFragmentManager.setFragmentResultListener(
            "paywall_dialog_result", viewLifecycleOwner, PracticeResultListener(this, 7),
        )
        childFragmentManager.setFragmentResultListener(
            "paywall_ads_or_upgrade_result", viewLifecycleOwner, PracticeResultListener(this, 6),
        )

        // The platinum card is hidden outside the full complete screen; otherwise a collector for
        // it is started on the view lifecycle.
        if (!canShowLessonComplete()) {
            (binding!!.detailView as PlatinumTouchpointCardView).visibility = View.GONE
        } else {
            viewLifecycleOwner.lifecycleScope.launch(block = LifecycleCollectLambda(this, 4))
        }

        val activity = requireActivity()
        val owner = viewLifecycleOwner
        // The interstitial is bound to the activity and the view lifecycle and uses the
        // fragment-scoped ad decision model.
        val controller = InterstitialAdSource(activity, owner, rewardViewModel)
        controller.updateTrigger(InterstitialTrigger.LESSON_COMPLETE)
        celebrationController = controller
        // Records both a general "lesson" survey condition and one keyed by this lesson's ID.
        SurveyHelper.markSurveyCondition("lesson")
        SurveyHelper.markSurveyCondition(resultViewModel.lessonId)
    }

    /**
     * The UNIT_MAIN learning activity recorded for this lesson result (PracticeResultAction) under
     * [recordId]: practice [score] of [total], the listening and speaking percentages, perfect when
     * every practice question was right.
     */
    fun onActivityRecorded(score: Int?, total: Int?, result: app.model2.LessonResult?, recordId: String): app.gamification3.LearningActivity =
        app.gamification3.LearningActivity(
            app.gamification3.ActivityType.UNIT_MAIN,
            recordId,
            courseKeyId = resultViewModel.courseKeyId,
            lessonKeyId = resultViewModel.keyId,
            correct = score,
            total = total,
            listeningPct = result?.listening?.let { calculatePercent(it) },
            speakingPct = result?.speaking?.let { calculatePercent(it) },
            perfect = total != null && total > 0 && score != null && score >= total,
        )

    /**
     * Draws the local practice share card ([correct] of [total] right) and writes it as
     * cache/share/practice_share.png into [practiceShareCard]; a failed write leaves it null.
     */
    suspend fun generatePracticeShareCard(correct: Int, total: Int) {
        // Returns without changes when detached, leaving any earlier card in place.
        val context = context ?: return
        val width = context.resources.getDimensionPixelSize(com.belmevex.heyjapan.R.dimen.shareCardWidth)
        val height = context.resources.getDimensionPixelSize(com.belmevex.heyjapan.R.dimen.shareCardHeight)
        val bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(bitmap)
        canvas.drawColor(android.graphics.Color.WHITE)
        val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
            color = android.graphics.Color.BLACK
            textAlign = android.graphics.Paint.Align.CENTER
            // Text height is an eighth of the card height, drawn centered around the middle point.
            textSize = height / 8f
        }
        canvas.drawText("$correct/$total", width / 2f, height / 2f, paint)
        // The file write runs on the IO dispatcher. Any exception yields null, and the finally
        // block recycles the bitmap after every attempt, so the bitmap cannot be reused.
        practiceShareCard = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            try {
                // mkdirs has no effect when the share folder already exists.
                val dir = java.io.File(context.cacheDir, "share").apply { mkdirs() }
                val file = java.io.File(dir, "practice_share.png")
                java.io.FileOutputStream(file).use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
                file
            } catch (e: Exception) {
                null
            } finally {
                bitmap.recycle()
            }
        }
    }

    /**
     * Example: a standard lesson outside preview and review with hasNextQuestion false gives true;
     * a missing callback or any remaining question gives false.
     */
    fun canShowLessonComplete(): Boolean {
        val currentCallback = callback
        val isStandardLesson = currentCallback != null && currentCallback.isStandardLesson
        val isPreviewMode = resultViewModel.isPreviewMode
        // The review flag is a LiveData value, so a null value counts as not in review.
        val isReviewMode = resultViewModel.isReviewMode.value == true
        val hasQuestions = resultViewModel.hasNextQuestion
        return isStandardLesson && !isPreviewMode && !isReviewMode && !hasQuestions
    }

    fun launchCelebration(): Boolean {
        // The list is taken and cleared before the checks, so each batch is tried only once, even
        // when no intent can be made.
        val holder = pendingTrophies
        @Suppress("UNCHECKED_CAST")
        val gamificationItems = holder.target as List<Int>?
        holder.target = null
        if (gamificationItems != null) {
            // Turns off this screen's back handler while the celebration activity is open.
            backPressCallback.isEnabled = false
            val host = activity
            if (host != null) {
                val intent = GamificationCelebrationActivity.createIntent(host, gamificationItems, false)
                if (intent != null) {
                    // The celebration result comes back through PracticeResultListener kind 1.
                    celebrationLauncher.launch(intent, null)
                    return true
                }
            }
        }
        // False when there was nothing to show, no host activity, or no intent, so the caller can
        // carry on instead.
        return false
    }

    /** The interstitial the paywall events (UiActionCollector kind 25) show after the lesson. */
    val adsManager: InterstitialAdSource?
        get() = celebrationController

    /** The ad decision for the lesson-complete trigger; its value is an adstate.AppStateHolder. */
    val appState
        get() = rewardViewModel.uiState

    /** Where the paywall events lead on from this screen. */
    fun completeViewModel(): LessonCompleteStep = LessonCompleteStep(this)

    /** Paywall Idle: no paywall for this finish, so the screen goes on as after one. */
    fun handleIdle() {
        navigateNext()
    }

    /** Leaves the lesson screens, as after the final lesson. */
    fun exitScreen() {
        callback?.finishFinalLesson()
    }

    fun navigateNext() {
        if (isFinalLesson) {
            val currentCallback = callback
            // On the final lesson, a missing callback means nothing happens, and openNextLesson is
            // not tried.
            if (currentCallback != null) {
                currentCallback.finishFinalLesson()
                return
            }
        } else {
            callback?.openNextLesson()
        }
    }

    fun dismissCelebration() {
        val controller = celebrationController
        // When an interstitial is ready, the streak is counted and the ad is requested. Navigation
        // follows straight after in both branches, so moving on does not wait for the ad.
        if (controller != null && controller.canShowInterstitial()) {
            rewardViewModel.incrementStreak()
            celebrationController?.showInterstitial(null)
            navigateNext()
            return
        }
        navigateNext()
    }

    fun showNextDialog() {
        val awards = pendingAwards
        // Shows at most one award dialog per call; the listener kind 2 attached to each dialog
        // handles what happens when it closes.
        if (!dialogShown) {
            if (awards.isEmpty()) {
                // With no awards left, a premium dialog may be shown instead; only when none is
                // shown is the host told the dialogs are done.
                if (!PremiumDialogs.showIfNeeded(activity, true)) {
                    val currentCallback = callback
                    if (currentCallback != null) {
                        currentCallback.onDialogsDone()
                        return
                    }
                }
            } else {
                val dialog = BsEarnAchievement.newInstance(awards[0], PracticeResultListener(this, 2))
                if (!dialog.isAdded) {
                    try {
                        dialog.show(childFragmentManager, dialog.tag)
                        // The award is removed only after show succeeds, so an
                        // IllegalStateException from show, such as one raised after the state is
                        // saved, leaves it queued.
                        awards.removeAt(0)
                        dialogShown = true
                        return
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                        return
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun calculatePercent(score: PracticeResult): Int? {
            val total = score.total
            if (total > 0) {
                return score.correct * 100 / total
            }
            return null
        }
    }
}
