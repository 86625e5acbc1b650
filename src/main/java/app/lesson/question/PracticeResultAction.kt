/*
 * Handles one callback whose meaning depends on the kind code. Kind 0 shows the water award from a
 * gamification UI state. Kind 1 renders a lesson result and books its rewards. Any other kind
 * switches the fragment's back-press callback from a Boolean. For kind 1, the three section
 * results fill the progress views and their EXP is summed. Unless rewards are skipped, the sum is
 * added to the stored experience and the weekly day totals, then goes to a server request or to
 * the local daily list plus achievements. Bonus badges, the EXP award, an optional share card and
 * the lesson-complete request follow.
 */
package app.lesson.question


import app.util2.saveAchievement
import app.base.DownloadWeekCallback
import app.events.persistence.GraphHelpers
import app.events3.LessonCompleteData
import app.gamification2.toConfig
import app.gamification3.GamificationConfig
import app.gamification5.GamificationAwardUiState
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationAwardRowView
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonCompleteProgressView
import app.model2.LessonResult
import app.quiz.ui2.ExpirationConfig
import app.support3.AppHelpers
import app.ui.widget.AwardType
import app.util2.MiscUtils
import events.LessonEvent
import com.belmevex.heyjapan.activity.practice.PracticeHelpers
import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject
import com.belmevex.heyjapan.model.ExpObject
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import com.belmevex.heyjapan.utils.retrofit.UserRepository
import com.google.gson.Gson
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Implements a plain function type so one class can act as several observers; the caller must pass
 * the argument type that each kind's branch casts to, or the cast fails at runtime.
 */
class PracticeResultAction(
    @JvmField val fragment: LessonCompleteFragment,
    @JvmField val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // Only the water count of the state is read here.
                val uiState = arg as GamificationAwardUiState
                (fragment.binding!!.contentView as GamificationAwardRowView).setAward(AwardType.WATER, uiState.water)
            }
            1 -> {
                // A null result is accepted: each view receives null and every EXP term below
                // falls back to 0, so nothing is added.
                val result = arg as LessonResult?
                (fragment.binding!!.textView as LessonCompleteProgressView).setResult(result?.practice)
                (fragment.binding!!.secondTextView as LessonCompleteProgressView).setResult(result?.listening)
                (fragment.binding!!.bottomView as LessonCompleteProgressView).setResult(result?.speaking)

                // Total EXP earned across the three sections
                val practiceExp = (result?.practice?.exp ?: 0) + (result?.practice?.expBonus ?: 0)
                val listeningExp = (result?.listening?.exp ?: 0) + (result?.listening?.expBonus ?: 0)
                val speakingExp = (result?.speaking?.exp ?: 0) + (result?.speaking?.expBonus ?: 0)
                // Example: practice 10 + 5 bonus, listening 8 + 0 and no speaking section give 15
                // + 8 + 0 = 23.
                val practiceTotalExp = practiceExp + listeningExp + speakingExp

                // skipRewards suppresses booking and activity recording, but the bonus badges,
                // share card and completion request below still run.
                if (!fragment.resultViewModel.skipRewards) {
                    // The flag is set before any work and not cleared here, so a second delivery
                    // of kind 1 to the same fragment redraws the views without adding EXP again.
                    if (!fragment.isRewardPending) {
                        fragment.isRewardPending = true
                        val ap = AppPreferences.getInstanceOrCreate(fragment.context)
                        // The running total grows by the whole lesson's EXP, bonuses included.
                        ap.experience = ap.experience + practiceTotalExp
                        org.greenrobot.eventbus.EventBus.getDefault().post(LessonEvent(2))
                        // Week tracking
                        val expObject: ExpObject =
                            if (AppPreferences.instance.processWeek.isEmpty()) {
                                // With no stored week, a zeroed week is saved at once; it is saved
                                // again below after today's EXP is added.
                                ExpObject(0, 0, 0, 0, 0, 0, 0).also {
                                    AppPreferences.instance.processWeek = Gson().toJson(it)
                                }
                            } else {
                                try {
                                    Gson().fromJson(
                                        AppPreferences.instance.processWeek,
                                        com.google.gson.reflect.TypeToken.get(ExpObject::class.java)
                                    )
                                } catch (e: com.google.gson.JsonSyntaxException) {
                                    // A stored week that fails to parse is replaced by a zeroed
                                    // one, so earlier day totals are lost but booking continues.
                                    ExpObject(0, 0, 0, 0, 0, 0, 0)
                                }
                            }
                        // Day of week and day of month come from stored preferences, not the
                        // system clock.
                        expObject.dayOfWeek =
                            HeyJapanHelper.getDayOfWeekNumber(
                                AppPreferences.instance.dayOfWeek.lowercase(Locale.getDefault())
                            )
                        expObject.dayOfMonth = AppPreferences.instance.dayOfMonth
                        // New EXP total of the current day, 0 for an unknown day name
                        val dayExp: Int = when (AppPreferences.instance.dayOfWeek.lowercase(Locale.getDefault())) {
                            "mon" -> (expObject.expMon + practiceTotalExp).also { expObject.expMon = it }
                            "tue" -> (expObject.expTue + practiceTotalExp).also { expObject.expTue = it }
                            "wed" -> (expObject.expWed + practiceTotalExp).also { expObject.expWed = it }
                            "thu" -> (expObject.expThu + practiceTotalExp).also { expObject.expThu = it }
                            "fri" -> (expObject.expFri + practiceTotalExp).also { expObject.expFri = it }
                            "sat" -> (expObject.expSat + practiceTotalExp).also { expObject.expSat = it }
                            "sun" -> (expObject.expSun + practiceTotalExp).also { expObject.expSun = it }
                            else -> 0
                        }
                        // Example: stored expTue 40 on a "tue" day with practiceTotalExp 23 gives
                        // expTue 63 and dayExp 63, and this week is written back.
                        AppPreferences.instance.processWeek = Gson().toJson(expObject)
                        // Server sync when signed in and online (the router through getInstance: its
                        // field is null until something has asked for it)
                        if (AppPreferences.instance.signInCount != 0 &&
                            RetrofitRouter.getInstance().checkConnection(fragment.context)
                        ) {
                            // This instance is only handed to the callback; the request itself
                            // goes through the static sendRequest.
                            val userRepository = UserRepository()
                            // exp starts as the local total that already includes this lesson; the
                            // synced experience entry below can replace it.
                            var exp = AppPreferences.instance.experience
                            var processWeek = AppPreferences.instance.processWeek
                            // Double quotes are swapped for the "()" token before sending; the
                            // process_week branch reverses this swap when it parses synced
                            // content.
                            processWeek = processWeek.replace("\"", "()")
                            // The synced user record is patched only when the user flag is set and
                            // a synced level JSON is stored; otherwise the local totals are sent
                            // unchanged.
                            if (AppHelpers.isUserFlagSet()) {
                                if (!AppPreferences.instance.jsonLevelUserSyncAccFree.isEmpty()) {
                                    val userLevel = AppPreferences.instance.userLevel
                                    if (userLevel != null && userLevel.user != null &&
                                        !userLevel.user.isEmpty()
                                    ) {
                                        for (userObj in userLevel.user) {
                                            // Entries lacking a title or content are skipped; only
                                            // the "experience" and "process_week" titles are
                                            // handled.
                                            if (userObj.title == null || userObj.content == null) continue
                                            when (userObj.title) {
                                                "experience" -> {
                                                    if (!userObj.content.isEmpty()) {
                                                        var ex = 0
                                                        // Non-numeric content counts as 0, so exp becomes
                                                        // only this lesson's EXP; empty content keeps the
                                                        // local total, which still overwrites the entry
                                                        // below.
                                                        try { ex = userObj.content.toInt() } catch (e: NumberFormatException) { }
                                                        exp = ex + practiceTotalExp
                                                    }
                                                    userObj.content = exp.toString()
                                                    // The level is stored right after its experience
                                                    // entry changes.
                                                    PracticeHelpers.saveUserLevel(userLevel, AppPreferences.instance)
                                                }
                                                "process_week" -> {
                                                    // The synced week is parsed on its own, separate
                                                    // from the local week, and gains today's EXP
                                                    // independently.
                                                    val objWeek: ExpObject = if (userObj.content.isEmpty()) {
                                                        ExpObject(0, 0, 0, 0, 0, 0, 0)
                                                    } else {
                                                        try {
                                                            Gson().fromJson(
                                                                userObj.content.replace("()", "\""),
                                                                com.google.gson.reflect.TypeToken.get(ExpObject::class.java)
                                                            )
                                                        } catch (e: com.google.gson.JsonSyntaxException) {
                                                            ExpObject(0, 0, 0, 0, 0, 0, 0)
                                                        }
                                                    }
                                                    objWeek.dayOfWeek =
                                                        HeyJapanHelper.getDayOfWeekNumber(
                                                            AppPreferences.instance.dayOfWeek.lowercase(Locale.getDefault())
                                                        )
                                                    objWeek.dayOfMonth = AppPreferences.instance.dayOfMonth
                                                    // This when has no else branch, so an unknown day
                                                    // name leaves the synced week totals unchanged.
                                                    when (AppPreferences.instance.dayOfWeek.lowercase(Locale.getDefault())) {
                                                        "mon" -> objWeek.expMon = objWeek.expMon + practiceTotalExp
                                                        "tue" -> objWeek.expTue = objWeek.expTue + practiceTotalExp
                                                        "wed" -> objWeek.expWed = objWeek.expWed + practiceTotalExp
                                                        "thu" -> objWeek.expThu = objWeek.expThu + practiceTotalExp
                                                        "fri" -> objWeek.expFri = objWeek.expFri + practiceTotalExp
                                                        "sat" -> objWeek.expSat = objWeek.expSat + practiceTotalExp
                                                        "sun" -> objWeek.expSun = objWeek.expSun + practiceTotalExp
                                                    }
                                                    userObj.content = Gson().toJson(objWeek)
                                                    // The patched week is put back into its entry and
                                                    // the whole level is stored as the synced JSON.
                                                    AppPreferences.instance.setJsonLevelUserSyncAccFree(
                                                        Gson().toJson(userLevel)
                                                    )
                                                    // The request now carries the synced week instead of
                                                    // the local one, in the same quote-swapped form.
                                                    processWeek = Gson().toJson(objWeek).replace("\"", "()")
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            val int_condition = 2
                            // Only the experience value is sent as the request body; the week
                            // string, dayExp and practiceTotalExp are passed to the callback.
                            UserRepository.sendRequest(
                                "experience", exp.toString(),
                                DownloadWeekCallback(
                                    userRepository,
                                    processWeek, dayExp, practiceTotalExp, fragment, int_condition
                                )
                            )
                        } else {
                            // Offline or signed out: store daily progress locally
                            @Suppress("UNCHECKED_CAST")
                            val processDailyObjects = AppPreferences.instance.processDaily as MutableList<ProcessDailyObject>
                            // An empty list just gets today's entry.
                            if (processDailyObjects.isEmpty()) {
                                val currentDate = AppPreferences.instance.dayOfMonth
                                processDailyObjects.add(
                                    ProcessDailyObject(
                                        currentDate.trim { it <= ' ' },
                                        dayExp
                                    )
                                )
                            } else {
                                var notexit = true
                                for (p in processDailyObjects) {
                                    // Entries are matched by the trimmed day-of-month string;
                                    // dayExp is the day's new total, so it is assigned rather than
                                    // added, to avoid counting twice.
                                    if (p.date == AppPreferences.instance.dayOfMonth.trim { it <= ' ' }) {
                                        p.exp = dayExp
                                        notexit = false
                                        break
                                    }
                                }
                                // A day with no entry yet is appended.
                                if (notexit) {
                                    processDailyObjects.add(
                                        ProcessDailyObject(
                                            AppPreferences.instance.dayOfMonth.trim { it <= ' ' }, dayExp
                                        )
                                    )
                                }
                            }
                            AppPreferences.instance.saveProcessDaily(processDailyObjects)
                            // Achievements
                            val achievementJSONObject = AppPreferences.instance.achievementObject
                            // updateAchievements reports whether any quest changed; only then is
                            // the achievement object saved again and its new JSON posted with
                            // event code 3.
                            val questsChanged = fragment.updateAchievements(achievementJSONObject, dayExp)
                            if (questsChanged) {
                                val newJson = saveAchievement(achievementJSONObject, AppPreferences.instance)
                                AppHelpers.postIntEvent(3, newJson)
                            }
                            // On this path the next dialog is opened directly.
                            fragment.showNextDialog()
                        }
                    }

                    // Record practice activity
                    val score = result?.practice?.correct
                    // Score and total stay null when the practice section is missing and are
                    // passed on as they are.
                    val total = result?.practice?.total
                    // Recording sits outside the isRewardPending guard, so it repeats on every
                    // delivery unless rewards are skipped; the key joins "unit_main", the lesson
                    // name and the lesson key with colons.
                    fragment.sharedViewModel.recordActivity(
                        "unit_main:" + fragment.resultViewModel.name + ":" + fragment.resultViewModel.lessonKey
                    ) {
                        fragment.onActivityRecorded(score, total, result, it)
                    }
                }

                // Build expiration configs for progress bars
                val config = (fragment.getGamificationConfig.repository.localStore.loadConfig()?.toConfig()
                    ?: GamificationConfig.DEFAULT)
                val practiceScore = result?.practice?.correct ?: 0
                val practiceTotal = result?.practice?.total ?: 0
                // Water goes only to a perfect practice with at least one question: 10/10 earns
                // config.perfectLessonWater, while 9/10 or 0/0 earn 0.
                val waterOnPassfail: Int = if (practiceTotal > 0 && practiceScore >= practiceTotal) {
                    config.perfectLessonWater
                } else 0
                // practicePct is taken from the listening section and paired with the listening
                // bonus limit; listeningPct is taken from the speaking section with the speaking
                // limit.
                val practicePct = result?.listening?.let { LessonCompleteFragment.calculatePercent(it) } ?: 0
                val practiceExpBonusLimit: Int = config.expListeningBonus
                val listeningPct = result?.speaking?.let { LessonCompleteFragment.calculatePercent(it) } ?: 0
                val listeningExpBonusLimit: Int = config.expSpeakingBonus
                val expirationThreshold: Int = config.expBonusThresholdPct
                // The first view gets a badge only for a perfect practice that also earns positive
                // water, so a config with perfectLessonWater 0 shows none.
                val practiceExpiration: ExpirationConfig? =
                    if (practiceTotal > 0 && practiceScore >= practiceTotal && waterOnPassfail > 0)
                        ExpirationConfig(AwardType.WATER, waterOnPassfail) else null
                // A null from createExpirationConfig is handed to showExpBonus unchanged.
                val listeningExpiration: ExpirationConfig? =
                    GraphHelpers.createExpirationConfig(practicePct, practiceExpBonusLimit, expirationThreshold)
                val speakingExpiration: ExpirationConfig? =
                    GraphHelpers.createExpirationConfig(listeningPct, listeningExpBonusLimit, expirationThreshold)

                (fragment.binding!!.textView as LessonCompleteProgressView).showExpBonus(practiceExpiration)
                (fragment.binding!!.secondTextView as LessonCompleteProgressView).showExpBonus(listeningExpiration)
                (fragment.binding!!.bottomView as LessonCompleteProgressView).showExpBonus(speakingExpiration)
                (fragment.binding!!.progressView as GamificationAwardRowView).setAward(AwardType.EXP, practiceTotalExp)

                // Generate local share card (skip if retry)
                if (!fragment.isRetryPending) {
                    // The card is built in the view's lifecycle scope, so destroying the view
                    // cancels it; retries skip it.
                    val totalQuestions = result?.practice?.total ?: 0
                    val correctAnswers = result?.practice?.correct ?: 0
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.generatePracticeShareCard(correctAnswers, totalQuestions)
                    }
                }

                // Show lesson completion dialog
                if (result != null && fragment.canShowLessonComplete()) {
                    val sessionViewModel = fragment.sessionViewModel
                    // isReplayReview is filled from passed, and spokenThisLesson counts the stored
                    // pronunciation scores.
                    val lessonCompleteData = LessonCompleteData(
                        lessonId = fragment.resultViewModel.lessonId,
                        lessonKeyId = fragment.resultViewModel.keyId,
                        sentences = fragment.resultViewModel.spokenSentences(),
                        speakingTotal = result.speaking?.total ?: 0,
                        spokenThisLesson = fragment.resultViewModel.pronunciationScores.size,
                        isReplayReview = fragment.resultViewModel.passed,
                    )
                    // An existing pending request is kept rather than replaced, but
                    // launchPendingRequest runs either way.
                    if (sessionViewModel.request == null) {
                        sessionViewModel.request = lessonCompleteData
                    }
                    sessionViewModel.launchPendingRequest()
                }
            }
            else -> {
                // Enables the back-press callback when true and disables it when false.
                val showBackCallback = arg as Boolean
                fragment.backPressCallback.isEnabled = showBackCallback
            }
        }
    }
}
