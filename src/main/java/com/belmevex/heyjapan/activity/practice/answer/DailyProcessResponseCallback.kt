/*
 * Runs an AchievementFragment's achievement update steps in order on the stored achievement
 * object, passing each step's count into the next. The last step says whether a new reward was
 * earned, and a premium completion with variant 3 also counts as one. On a new reward the
 * achievement is turned into JSON and sent through UserRepository.parseAchievement with an
 * AchievementSyncListener. When a user flag is set and a sync JSON is stored, the higher values
 * from this run are first merged into the stored achievement, and that merged object is what gets
 * sent. With no new reward, the fragment marks its flag 1 as loaded instead.
 */
package com.belmevex.heyjapan.activity.practice.answer

import app.lesson.question.AchievementSyncListener
import org.greenrobot.eventbus.EventBus
import app.callbacks3.ValueListener
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.UserRepository
import com.google.gson.Gson
import events.LessonEvent
import app.lesson.question.AchievementFragment
import app.support3.AppHelpers

// mode picks the receiver: 0 = CompleteActivity, 1 = CompleteTestOutActivity, otherwise AchievementFragment
class DailyProcessResponseCallback(
    val target: Any,
    val position: Int,
    val level: Int,
    val durationMinutes: Float,
    val stage: Int,
    val variant: Int,
    val mode: Int,
) : ValueListener {

    override fun onResult(result: String) {
        when (mode) {
            // modes 0 and 1 moved to com.belmevex.heyjapan.activity.practice.answer.CompleteScreenDailyProcessResponse (created only through a dead chain: ExperienceSaveCallback's activity constructor is never called).
            else -> {
                // The when has only an else branch, so every mode value reaches this cast; a
                // target that is not an AchievementFragment throws ClassCastException.
                val fragment = target as AchievementFragment
                val achi = AppPreferences.getInstance().getAchievementObject()
                // Order matters: each update takes the count returned by the previous call, so
                // reordering or skipping a step changes the counts that reach later steps.
                val countFirstTimeTest = fragment.updateConsecutiveDays(achi, position)
                val countTest = fragment.updateWrongStreak(achi, level, countFirstTimeTest)
                val countAll = fragment.checkWordRewards(achi, countTest)
                val countDailyCorrectSingle =
                    fragment.updateOvercomeCap(achi, achi.vuotCap + 1, countAll)
                val countDailyDurationOvercomeCap =
                    fragment.updateTimeRecords(achi, durationMinutes, countDailyCorrectSingle)
                var isNewReward =
                    fragment.updateExpMax(achi, stage, countDailyDurationOvercomeCap)

                if (variant == 3) {
                    if (fragment.checkIsPremiumUseCase.repository.isPremium()) {
                        // The counter grows on every premium variant-3 run, but reward 72 is
                        // queued and both events are posted only when it first reaches 1.
                        // isNewReward is still forced true on later runs.
                        achi.countCompleteQuickUnlockNotWrong++
                        if (achi.countCompleteQuickUnlockNotWrong == 1) {
                            fragment.pendingRewards.add(72)
                            EventBus.getDefault().post(LessonEvent(3))
                            AppHelpers.postIntPairEvent(5, 72, EventBus.getDefault())
                        }
                        isNewReward = true
                    }
                }

                if (isNewReward) {
                    val achiResponse = Gson().toJson(achi)
                    // Stays this run's JSON unless the merged achievement is written into the
                    // level object below.
                    var achiSync = achiResponse
                    if (AppHelpers.isUserFlagSet() && AppPreferences.getInstance()
                            .getJsonLevelUserSyncAccFree().isNotEmpty()
                    ) {
                        val achievement = AppPreferences.getInstance()
                            .getAchievement()
                        // Carry higher values of this run into the stored achievement
                        var isUpdate = false
                        // Each field keeps the larger value. Example: stored 5 and run 8 gives
                        // stored 8 and sets isUpdate; stored 9 and run 8 leaves it unchanged.
                        if (achievement.vietTu < achi.vietTu) {
                            achievement.vietTu = achi.vietTu
                            isUpdate = true
                        }
                        var isUpdateListTime = false
                        // The duration is added only if its integer part matches no entry's
                        // integer part. Example: with [3.2, 7.9], 7.1 matches 7 and is skipped,
                        // while 5.5 gives [3.2, 5.5, 7.9]. An empty list always takes it, and zero
                        // or negative durations are skipped.
                        if (durationMinutes > 0f) {
                            val listTime = achievement.listTime
                            if (listTime.isNotEmpty()) {
                                for (j in listTime) {
                                    // A mismatch sets the flag, but a match anywhere clears it and
                                    // stops the loop, so any single match blocks the add.
                                    if (durationMinutes.toInt() == j.toInt()) {
                                        isUpdateListTime = false
                                        break
                                    } else
                                        isUpdateListTime = true
                                }
                            } else {
                                isUpdateListTime = true
                            }
                            if (isUpdateListTime) {
                                listTime.add(durationMinutes)
                                listTime.sort()
                                achievement.listTime = listTime
                            }
                        }
                        if (achievement.dungLienTiep < achi.dungLienTiep) {
                            achievement.dungLienTiep = achi.dungLienTiep
                            isUpdate = true
                        }
                        if (achievement.saiLienTiep < achi.saiLienTiep) {
                            achievement.saiLienTiep = achi.saiLienTiep
                            isUpdate = true
                        }
                        if (achievement.vuotCap < achi.vuotCap) {
                            achievement.vuotCap = achi.vuotCap
                            isUpdate = true
                        }
                        if (achievement.expMax < achi.expMax) {
                            achievement.expMax = achi.expMax
                            isUpdate = true
                        }
                        if (isUpdate || isUpdateListTime) {
                            // Runs only when a field or the time list changed. A null level or
                            // user list leaves achiSync as this run's JSON.
                            val levelObject =
                                AppPreferences.getInstance().getUserLevel()
                            levelObject?.user?.let { user ->
                                if (user.isNotEmpty()) {
                                    for (i in user) {
                                        if (i.title != null && i.content != null) {
                                            // Only the first entry titled "achievement" with
                                            // non-null content is updated, and it receives the
                                            // whole level object as JSON.
                                            if (i.title == "achievement") {
                                                AppHelpers.setContentFromAchievement(
                                                    achievement,
                                                    i
                                                ).setJsonLevelUserSyncAccFree(
                                                    Gson().toJson(levelObject)
                                                )
                                                achiSync = Gson().toJson(achievement)
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Listener code 9 tells AchievementSyncListener which flow this sync belongs
                    // to.
                    UserRepository().parseAchievement(
                        achiSync,
                        AchievementSyncListener(
                            9,
                            achi,
                            fragment
                        )
                    )
                } else {
                    // Marks slot 1 of the fragment's load flags so checkAllFlagsSet can continue
                    // once the other slots are also set.
                    fragment.loadedFlags[1] = true
                    fragment.checkAllFlagsSet()
                }
            }
        }
    }
}
