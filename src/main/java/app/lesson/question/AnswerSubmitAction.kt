/*
 * For kind 0 it records a round of answers: it updates the locally stored correct/total counter,
 * total experience (two points per correct answer) and a weekly experience record kept as JSON. If
 * the user is signed in and online, it merges the same increments into the stored account level
 * entries and sends "percent_correct" to the server, with the other values carried in a callback.
 * Otherwise it saves today's experience in a daily list and runs the fragment's chained
 * achievement updates. For any other kind it counts the lesson's real questions and reports the
 * score to the stats view model. Each step reads back preference values that the previous step
 * just wrote, so the order of the writes matters.
 */
package app.lesson.question


import app.util2.saveAchievement
import android.support.v4.media.session.ShapeBackgrounds
import org.greenrobot.eventbus.EventBus
import app.model2.QuestionKind
import app.support3.AppHelpers
import com.belmevex.heyjapan.App as AppContextHolder
import com.belmevex.heyjapan.activity.practice.PracticeHelpers
import com.belmevex.heyjapan.activity.practice.answer.ExperienceSaveCallback
import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject
import com.belmevex.heyjapan.model.ExpObject
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.TaskResultCallback
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import com.belmevex.heyjapan.utils.retrofit.ServiceFactory
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.Locale
import kotlin.jvm.functions.Function5

/**
 * kind selects the branch in invoke: 0 stores and syncs results, any other value only reports the
 * lesson score; arguments arrive in the order numCorrect, numWrong, consecutiveWrong, timeSpent,
 * totalQuestions.
 */
class AnswerSubmitAction(val fragment: AchievementFragment, val kind: Int) : Function5<Int, Int, Int, Int, Int, Unit> {

    override fun invoke(numCorrect: Int, numWrong: Int, consecutiveWrong: Int, timeSpent: Int, totalQuestions: Int) {
        when (kind) {
            // Stores the answer results and syncs them to the account when possible
            0 -> {
                // Both counters stay 0 when nothing is stored yet or the stored value can't be
                // parsed.
                var correctCount = 0;
                var totalCount = 0;
                if (AppPreferences.getInstance().percentCorrect.isEmpty()) {
                    correctCount = 0
                    totalCount = 0
                } else {
                    // A stored value such as "4/10" splits into "4" and "10"; non-numeric parts
                    // fall into the catch below and reset both counts to 0.
                    val parts = AppPreferences.getInstance().percentCorrect.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    try {
                        correctCount = parts[0].toInt();
                        totalCount = parts[1].toInt()
                    } catch (e: NumberFormatException) {
                        correctCount = 0
                        totalCount = 0
                    }
                }
                // Both halves grow by numCorrect, so "4/10" with numCorrect 3 is stored as "7/13".
                AppPreferences.getInstance().percentCorrect = "${correctCount + numCorrect}/${totalCount + numCorrect}"
                // Experience grows by two per correct answer, for example 5 correct answers add
                // 10.
                AppPreferences.getInstance().experience += numCorrect * 2
                // With no stored week, a zeroed ExpObject is written at once so later reads find
                // valid JSON; otherwise the stored JSON is parsed.
                val expProcessWeek: ExpObject = if (AppPreferences.getInstance().processWeek.isEmpty()) {
                    ExpObject(0, 0, 0, 0, 0, 0, 0).also {
                        AppPreferences.getInstance().processWeek = Gson().toJson(it)
                    }
                } else {
                    Gson().fromJson(AppPreferences.getInstance().processWeek, ExpObject::class.java)
                }
                // The record is stamped with today's weekday number and day of month taken from
                // preferences before the weekday total is bumped.
                expProcessWeek.dayOfWeek = HeyJapanHelper.getDayOfWeekNumber(AppPreferences.getInstance().dayOfWeek.lowercase(Locale.getDefault()))
                expProcessWeek.dayOfMonth = AppPreferences.getInstance().dayOfMonth
                // expUpdate is today's new weekday total: with expTue 20 and numCorrect 3 on
                // "tue", 26 is written back and returned; an unrecognised day string changes no
                // field and gives 0.
                val expUpdate = when (AppPreferences.getInstance().dayOfWeek.lowercase(Locale.getDefault())) {
                    "mon" -> expProcessWeek.expMon.plus(numCorrect * 2).also { expProcessWeek.expMon = it }
                    "tue" -> expProcessWeek.expTue.plus(numCorrect * 2).also { expProcessWeek.expTue = it }
                    "wed" -> expProcessWeek.expWed.plus(numCorrect * 2).also { expProcessWeek.expWed = it }
                    "thu" -> expProcessWeek.expThu.plus(numCorrect * 2).also { expProcessWeek.expThu = it }
                    "fri" -> expProcessWeek.expFri.plus(numCorrect * 2).also { expProcessWeek.expFri = it }
                    "sat" -> expProcessWeek.expSat.plus(numCorrect * 2).also { expProcessWeek.expSat = it }
                    "sun" -> expProcessWeek.expSun.plus(numCorrect * 2).also { expProcessWeek.expSun = it }
                    else -> 0
                }

                // The updated week is saved before the sync branch reads processWeek back below.
                AppPreferences.getInstance().processWeek = Gson().toJson(expProcessWeek)
                // Seconds are turned into fractional minutes, so 90 becomes 1.5f; this value feeds
                // the callback and the time records.
                val timeSpent2 = timeSpent / 60f

                // Syncing needs both a non-zero signInCount and a live connection; if either is
                // missing, the local daily list and achievements are updated instead.
                if (AppPreferences.getInstance().signInCount != 0 && RetrofitRouter.getInstance()
                        .checkConnection(AppContextHolder.getAppContext())
                ) {
                    // These values start as the local totals just saved and are replaced by
                    // account-level values when matching entries exist below.
                    var mPercentCorrect = AppPreferences.getInstance().percentCorrect
                    var mExperience = AppPreferences.getInstance().experience
                    // Double quotes are swapped for "()" before sending; the "process_week" branch
                    // below reverses this swap before parsing stored content.
                    var mProcessWeek =
                        AppPreferences.getInstance().processWeek.replace("\"", "()")

                    // Account entries are merged only when the user flag is set and a level JSON
                    // has been stored.
                    if (AppHelpers.isUserFlagSet()) {
                        if (AppPreferences.getInstance().jsonLevelUserSyncAccFree.isNotEmpty()) {
                            val userLevelObject = AppPreferences.getInstance().userLevel
                            if (userLevelObject != null && userLevelObject.user != null && !userLevelObject.user.isEmpty()) {
                                // Each entry is matched by its title; entries with a null title or
                                // null content are left untouched.
                                for (userLv in userLevelObject.user) {
                                    if (userLv.title != null && userLv.content != null) {
                                        when (userLv.title) {
                                            "process_week" -> {
                                                // Empty or unparsable stored content is treated as a
                                                // week with zero experience.
                                                val expProcessWeek2: ExpObject =
                                                    if (userLv.content.isEmpty()) {
                                                        ExpObject(0, 0, 0, 0, 0, 0, 0)
                                                    } else {
                                                        try {
                                                            Gson().fromJson(
                                                                userLv.content.replace(
                                                                    "()",
                                                                    "\""
                                                                ),
                                                                ExpObject::class.java
                                                            )
                                                        } catch (e: JsonSyntaxException) {
                                                            ExpObject(
                                                                0,
                                                                0,
                                                                0,
                                                                0,
                                                                0,
                                                                0,
                                                                0
                                                            )
                                                        }
                                                    }
                                                expProcessWeek2.dayOfWeek =
                                                    HeyJapanHelper.getDayOfWeekNumber(
                                                        AppPreferences.getInstance().dayOfWeek.lowercase(
                                                            Locale.getDefault()
                                                        )
                                                    )
                                                expProcessWeek2.dayOfMonth =
                                                    AppPreferences.getInstance().dayOfMonth
                                                // Adds the same 2 × numCorrect to today's weekday as
                                                // the local record did, but on the account's copy.
                                                when (AppPreferences.getInstance().dayOfWeek.lowercase(
                                                    Locale.getDefault()
                                                )) {
                                                    "mon" -> expProcessWeek2.expMon += numCorrect * 2
                                                    "tue" -> expProcessWeek2.expTue += numCorrect * 2
                                                    "wed" -> expProcessWeek2.expWed += numCorrect * 2
                                                    "thu" -> expProcessWeek2.expThu += numCorrect * 2
                                                    "fri" -> expProcessWeek2.expFri += numCorrect * 2
                                                    "sat" -> expProcessWeek2.expSat += numCorrect * 2
                                                    "sun" -> expProcessWeek2.expSun += numCorrect * 2
                                                }
                                                userLv.content = Gson().toJson(expProcessWeek2)
                                                // The whole level object is serialized again, so
                                                // this also saves any entries already changed
                                                // earlier in the loop.
                                                AppPreferences.getInstance()
                                                    .setJsonLevelUserSyncAccFree(
                                                        Gson().toJson(
                                                            userLevelObject
                                                        )
                                                    )
                                                // After this, the server payload uses the account's
                                                // week instead of the local one, encoded with the
                                                // same "()" swap.
                                                mProcessWeek =
                                                    Gson().toJson(expProcessWeek2)
                                                        .replace("\"", "()")
                                            }

                                            "percent_correct" -> {
                                                var correctCount: Int
                                                var totalCount: Int
                                                // Content without a "/" counts as 0/0, so the merged
                                                // value becomes numCorrect/numCorrect.
                                                if (userLv.content.contains("/")) {
                                                    val partsLevel = userLv.content.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                                    try {
                                                        correctCount = partsLevel[0].toInt()
                                                        totalCount = partsLevel[1].toInt()
                                                    } catch (e: NumberFormatException) {
                                                        correctCount = 0
                                                        totalCount = 0
                                                    }
                                                } else {
                                                    correctCount = 0
                                                    totalCount = 0
                                                }
                                                // The entry and the value sent to the server get the
                                                // same merged string, for example "10/12" plus 2
                                                // correct answers gives "12/14".
                                                userLv.content =
                                                    "${correctCount + numCorrect}/${totalCount + numCorrect}"
                                                mPercentCorrect =
                                                    "${correctCount + numCorrect}/${totalCount + numCorrect}"
                                                PracticeHelpers.saveUserLevel(
                                                    userLevelObject,
                                                    AppPreferences.getInstance()
                                                )
                                            }

                                            "experience" -> {
                                                // With empty content mExperience keeps the local
                                                // total; otherwise it becomes the account value plus
                                                // 2 × numCorrect, for example 100 and 4 correct
                                                // answers give 108.
                                                if (userLv.content.isNotEmpty()) {
                                                    val experienceLevel =
                                                        try {
                                                            userLv.content.toInt()
                                                        } catch (e: NumberFormatException) {
                                                            0
                                                        }
                                                    mExperience = experienceLevel + numCorrect * 2
                                                }
                                                // The entry is written even when its content was
                                                // empty, and then gets the local experience total.
                                                userLv.content =
                                                    "$mExperience"
                                                PracticeHelpers.saveUserLevel(
                                                    userLevelObject,
                                                    AppPreferences.getInstance()
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    ServiceFactory.createHeyjApi();
                    // expUpdate here is always the local weekday total, even when the account week
                    // was merged.
                    val experienceSaveCallback = ExperienceSaveCallback(
                        mExperience,
                        mProcessWeek,
                        expUpdate,
                        numCorrect,
                        fragment,
                        numWrong,
                        consecutiveWrong,
                        timeSpent2,
                        totalQuestions
                    )
                    // Only the percent value is sent in this call; the experience, week and round
                    // results travel inside the callback, wrapped with code 3.
                    RetrofitRouter.getInstance().sendPair(
                        "percent_correct",
                        mPercentCorrect,
                        TaskResultCallback(experienceSaveCallback, 3)
                    )


                } else {
                    // Otherwise today's experience is stored locally and achievements are updated
                    var isProcessDaily = true
                    // Daily entries are keyed by the trimmed day of month: an entry for today gets
                    // expUpdate overwritten, otherwise a new entry is added.
                    val listProcessDaily = AppPreferences.getInstance().processDaily
                    if (listProcessDaily.isEmpty()) {
                        listProcessDaily.add(
                            ProcessDailyObject(
                                AppPreferences.getInstance().dayOfMonth.trim(),
                                expUpdate
                            )
                        )
                    } else {
                        for (obj in listProcessDaily as List<ProcessDailyObject>) {
                            if (obj.date == AppPreferences.getInstance().dayOfMonth.trim()) {
                                obj.exp = expUpdate
                                isProcessDaily = false
                                break
                            }
                        }
                        if (isProcessDaily) {
                            listProcessDaily.add(
                                ProcessDailyObject(
                                    AppPreferences.getInstance().dayOfMonth.trim(),
                                    expUpdate
                                )
                            )
                        }
                    }
                    // The list changed in place, including edits to existing entries, is written
                    // back here.
                    AppPreferences.getInstance().saveProcessDaily(listProcessDaily)

                    val achievement = AppPreferences.getInstance().achievementObject
                    // The achievement updates are chained: each fragment method takes the result
                    // of the previous one, in this order: updateConsecutiveDays (numWrong),
                    // updateWrongStreak (consecutiveWrong), then checkWordRewards.
                    val completeSoon =
                        fragment.checkWordRewards(achievement, fragment.updateWrongStreak(achievement, consecutiveWrong, fragment.updateConsecutiveDays(achievement, numWrong)))
                    // The chain continues with updateOvercomeCap using vuotCap + 1,
                    // updateTimeRecords with the minutes value, and updateExpMax with today's
                    // weekday total; all of them change the same achievement object.
                    val completeGradually = fragment.updateExpMax(achievement, expUpdate, fragment.updateTimeRecords(achievement, timeSpent2, fragment.updateOvercomeCap(achievement, achievement.vuotCap + 1, completeSoon)))

                    // The achievement is saved and event 3 is posted only when the chain returns
                    // true.
                    if (completeGradually) {
                        AppHelpers.postIntEvent(
                            3,
                            saveAchievement(
                                achievement,
                                AppPreferences.getInstance()
                            )
                        )
                    }
                    // Event 2 is posted on every local-only run, whether or not the achievement
                    // was saved.
                    AppHelpers.postIntEvent(2, EventBus.getDefault())
                    // Marks slot 1 as loaded, then lets the fragment check whether every slot is
                    // set.
                    fragment.loadedFlags[1] = true
                    fragment.checkAllFlagsSet()
                }
            }
            // Reports the result together with the number of real questions in the lesson
            else -> {
                // If the questions aren't loaded, the list is empty and the reported total is 0.
                val lr = fragment.examViewModel.questionsLiveData.value ?: emptyList()
                // Questions with a null kind, a code that fromCode doesn't map, or one of the four
                // end-screen kinds are excluded, so a lesson of 10 items that includes a SUMMARY
                // and a COMPLETE screen counts 8.
                val totalLessonQuestions = lr.count {
                    val questionKind = it.kind?.let { kind -> QuestionKind.fromCode(kind) }
                    questionKind != null && questionKind != QuestionKind.TEST_OUT_COMPLETE && questionKind != QuestionKind.TEST_OUT_FAIL && questionKind != QuestionKind.SUMMARY && questionKind != QuestionKind.COMPLETE
                }
                fragment.statsViewModel.onLessonFinished(numCorrect, totalLessonQuestions, false, false)
            }
        }
    }
}
