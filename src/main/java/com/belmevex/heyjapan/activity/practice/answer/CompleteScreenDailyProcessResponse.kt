package com.belmevex.heyjapan.activity.practice.answer

import app.lesson.question.AchievementSyncListener
import billing.SubscriptionUtils
import com.belmevex.heyjapan.activity.CompleteTestOutActivity
import org.greenrobot.eventbus.EventBus
import app.callbacks3.ValueListener
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.UserRepository
import com.google.gson.Gson
import events.LessonEvent
import app.lesson.question.AchievementFragment
import app.support3.AppHelpers

/**
 * Moved from DailyProcessResponseCallback modes 0 and 1 (the daily-process answer handled on the
 * lesson complete activity and on the test-out complete activity): their only creations are
 * DailyProgressCallback modes 0/1, created only by ProcessWeekCallback modes 0/1, created only by
 * ExperienceSaveCallback's activity constructor, which nothing calls (AnswerSubmitAction builds
 * the AchievementFragment variant). They read a CompleteActivity of this package (in no file) and
 * CompleteTestOutActivity members of another version. The lines are as they stood there, with the
 * callback's fields as constructor parameters.
 */
class CompleteScreenDailyProcessResponse(
    val target: Any,
    val position: Int,
    val level: Int,
    val durationMinutes: Float,
    val stage: Int,
    val variant: Int,
) {
    // mode 0: the lesson complete activity
    fun onLessonCompleteResult() {
        run {
                val activity = target as CompleteActivity
                val listIndexReward = activity.listIndexReward
                val achi = AppPreferences.getInstanceOrCreate(activity).getAchievementObject()
                val countFirstTimeTest = activity.updateFirstTime(achi)
                // Each update step takes the previous step's result and returns the next one. The
                // order of these calls decides what reaches updateExpMax and, from there, whether
                // a sync happens.
                val countTest = activity.updateConsecutiveDays(achi, position, countFirstTimeTest)
                val countDailyCorrectSingle =
                    activity.updateWrongStreak(achi, level, countTest)
                // The activity total adds this run's vietTu on top of its current value rather
                // than replacing it.
                activity.countVietTu += achi.vietTu
                val countAll = activity.checkWordRewards(achi, countDailyCorrectSingle)
                val countDailyDurationOvercomeCap =
                    activity.updateTimeRecords(achi, durationMinutes, countAll)
                val isDailyUpdated =
                    activity.updateDailyProgress(achi, position, level, countDailyDurationOvercomeCap)
                var isReward = activity.updateExpMax(achi, stage, isDailyUpdated)

                // Every extra reward below requires a subscription. Variant 0 is the case counted
                // here.
                if (variant == 0 && SubscriptionUtils.hasSubscription(
                        AppPreferences.getInstanceOrCreate(activity).prefs
                    )
                ) {
                    // The reward index is added only when the counter first reaches 1, so each
                    // reward is listed once. Later completions still raise the counter and force a
                    // sync.
                    achi.countCompleteUnitNotSingleSentenceCorrect++
                    if (achi.countCompleteUnitNotSingleSentenceCorrect == 1) {
                        listIndexReward.add(64)
                    }
                    isReward = true
                }

                if (SubscriptionUtils.hasSubscription(
                        AppPreferences.getInstanceOrCreate(
                            activity
                        ).prefs
                    ) && AppPreferences.getInstanceOrCreate(activity)
                        .getDifferenceSizeText() == 6
                ) {
                    achi.countCompleteUnitWhenLargestFontSize++
                    if (achi.countCompleteUnitWhenLargestFontSize == 1) {
                        listIndexReward.add(70)
                    }

                    // -100 in a cache means nothing is cached. The cached setting is written back
                    // once and the cache is cleared, so a later run does not restore it again.
                    if (AppPreferences.getInstanceOrCreate(activity)
                            .getDifferenceSizeTextCache() != -100
                    ) {
                        AppPreferences.getInstanceOrCreate(activity)
                            .setDifferenceSizeText(
                                AppPreferences.getInstanceOrCreate(
                                    activity
                                ).getDifferenceSizeTextCache()
                            )
                        AppPreferences.getInstanceOrCreate(activity)
                            .setDifferenceSizeTextCache(-100)
                    }
                    isReward = true
                }

                // The font-size block above may have restored the size from its cache. If the
                // cached size was -4, this run also counts for the smallest size.
                if (SubscriptionUtils.hasSubscription(
                        AppPreferences.getInstanceOrCreate(
                            activity
                        ).prefs
                    ) && AppPreferences.getInstanceOrCreate(activity)
                        .getDifferenceSizeText() == -4
                ) {
                    achi.countCompleteUnitWhenSmallestFontSize++
                    if (achi.countCompleteUnitWhenSmallestFontSize == 1) {
                        listIndexReward.add(75)
                    }
                    if (AppPreferences.getInstanceOrCreate(activity)
                            .getDifferenceSizeTextCache() != -100
                    ) {
                        AppPreferences.getInstanceOrCreate(activity)
                            .setDifferenceSizeText(
                                AppPreferences.getInstanceOrCreate(
                                    activity
                                ).getDifferenceSizeTextCache()
                            )
                        AppPreferences.getInstanceOrCreate(activity)
                            .setDifferenceSizeTextCache(-100)
                    }

                    isReward = true
                }

                if (AppPreferences.getInstanceOrCreate(activity)
                        .getValueVoice() == 1 && SubscriptionUtils.hasSubscription(
                        AppPreferences.getInstanceOrCreate(activity).prefs
                    )
                ) {
                    achi.countCompleteUnitWhenUsingVoiceMan++
                    if (achi.countCompleteUnitWhenUsingVoiceMan == 1) {
                        listIndexReward.add(71)
                    }
                    if (AppPreferences.getInstanceOrCreate(activity)
                            .getValueVoiceCache() != -100
                    ) {
                        AppPreferences.getInstanceOrCreate(activity)
                            .setValueVoice(
                                AppPreferences.getInstanceOrCreate(
                                    activity
                                ).getValueVoiceCache()
                            )
                        AppPreferences.getInstanceOrCreate(activity)
                            .setValueVoiceCache(-100)
                    }

                    isReward = true
                }

                if (SubscriptionUtils.hasSubscription(
                        AppPreferences.getInstanceOrCreate(
                            activity
                        ).prefs
                    ) && AppPreferences.getInstanceOrCreate(activity).getShowScript() == 2
                ) {
                    achi.countCompleteUnitWhenOnlyShowHira++
                    if (achi.countCompleteUnitWhenOnlyShowHira == 1) {
                        listIndexReward.add(76)
                    }
                    if (AppPreferences.getInstanceOrCreate(activity)
                            .getShowScriptCache() != -100
                    ) {
                        AppPreferences.getInstanceOrCreate(activity)
                            .setShowScript(
                                AppPreferences.getInstanceOrCreate(
                                    activity
                                ).getShowScriptCache()
                            )
                        AppPreferences.getInstanceOrCreate(activity)
                            .setShowScriptCache(-100)
                    }

                    isReward = true
                }

                // This block runs after the hiragana block, which may already have restored the
                // script setting from its cache. The check therefore sees the restored value, and
                // one run can count for both. Because the cache is now -100, no second restore
                // happens.
                if (SubscriptionUtils.hasSubscription(
                        AppPreferences.getInstanceOrCreate(
                            activity
                        ).prefs
                    ) && AppPreferences.getInstanceOrCreate(activity).getShowScript() == 1
                ) {
                    achi.countCompleteUnitWhenOnlyShowKanji++
                    if (achi.countCompleteUnitWhenOnlyShowKanji == 1) {
                        listIndexReward.add(69)
                    }
                    if (AppPreferences.getInstanceOrCreate(activity)
                            .getShowScriptCache() != -100
                    ) {
                        AppPreferences.getInstanceOrCreate(activity)
                            .setShowScript(
                                AppPreferences.getInstanceOrCreate(
                                    activity
                                ).getShowScriptCache()
                            )
                        AppPreferences.getInstanceOrCreate(activity)
                            .setShowScriptCache(-100)
                    }

                    isReward = true
                }

                // Like the kanji check, this reads the script value after any earlier restore. A
                // restore that lands on 3 also counts romaji for this run.
                if (SubscriptionUtils.hasSubscription(
                        AppPreferences.getInstanceOrCreate(
                            activity
                        ).prefs
                    ) && AppPreferences.getInstanceOrCreate(activity).getShowScript() == 3
                ) {
                    achi.countCompleteUnitWhenOnlyShowRomaji++
                    if (achi.countCompleteUnitWhenOnlyShowRomaji == 1) {
                        listIndexReward.add(68)
                    }
                    if (AppPreferences.getInstanceOrCreate(activity)
                            .getShowScriptCache() != -100
                    ) {
                        AppPreferences.getInstanceOrCreate(activity)
                            .setShowScript(
                                AppPreferences.getInstanceOrCreate(
                                    activity
                                ).getShowScriptCache()
                            )
                        AppPreferences.getInstanceOrCreate(activity)
                            .setShowScriptCache(-100)
                    }

                    isReward = true
                }

                if (SubscriptionUtils.hasSubscription(
                        AppPreferences.getInstanceOrCreate(
                            activity
                        ).prefs
                    ) && AppPreferences.getInstanceOrCreate(activity).getThemeValue() == 1
                ) {
                    achi.countCompleteUnitWhenUsingDarkMode++
                    if (achi.countCompleteUnitWhenUsingDarkMode == 1) {
                        listIndexReward.add(67)
                    }

                    if (AppPreferences.getInstanceOrCreate(activity)
                            .getThemeValueCache() != -100
                    ) {
                        AppPreferences.getInstanceOrCreate(activity)
                            .setThemeValue(
                                AppPreferences.getInstanceOrCreate(
                                    activity
                                ).getThemeValueCache()
                            )
                        AppPreferences.getInstanceOrCreate(activity)
                            .setThemeValueCache(-100)
                    }

                    isReward = true
                }

                if (SubscriptionUtils.hasSubscription(
                        AppPreferences.getInstanceOrCreate(
                            activity
                        ).prefs
                    ) && !AppPreferences.getInstanceOrCreate(activity)
                        .isSoundEffectEnabled()
                ) {
                    achi.countCompleteUnitWhenTurnOffSound++
                    if (achi.countCompleteUnitWhenTurnOffSound == 1) {
                        listIndexReward.add(77)
                    }

                    if (AppPreferences.getInstanceOrCreate(activity)
                            .getSoundEffectCache() != -100
                    ) {
                        // The cache holds an int. Only 1 turns sound effects back on, and any
                        // other stored value turns them off. The audio-lesson cache is restored in
                        // the same block.
                        AppPreferences.getInstanceOrCreate(activity)
                            .setSoundEffect(
                                AppPreferences.getInstanceOrCreate(
                                    activity
                                ).getSoundEffectCache() == 1
                            )
                        AppPreferences.getInstanceOrCreate(activity)
                            .setSoundEffectCache(-100)
                    }
                    if (AppPreferences.getInstanceOrCreate(activity)
                            .getAudioLessonCache() != -100
                    ) {
                        AppPreferences.getInstanceOrCreate(activity)
                            .setAudioLesson(
                                AppPreferences.getInstanceOrCreate(
                                    activity
                                ).getAudioLessonCache() == 1
                            )
                        AppPreferences.getInstanceOrCreate(activity)
                            .setAudioLessonCache(-100)
                    }

                    isReward = true
                }

                // Exactly 30.0 minutes qualifies.
                if (SubscriptionUtils.hasSubscription(
                        AppPreferences.getInstanceOrCreate(
                            activity
                        ).prefs
                    ) && durationMinutes >= 30f
                ) {
                    achi.countCompleteLessonGreater30min++
                    if (achi.countCompleteLessonGreater30min == 1) {
                        listIndexReward.add(74)
                    }
                    isReward = true
                }

                // This block only runs on the last item of the run, where currentIndex + 1 reaches
                // totalCount.
                if (activity.currentIndex + 1 >= activity.totalCount) {
                    // When the feature is off, the star-learning title is swapped for its Japanese
                    // string before lookup. The stored first-unit time is keyed by that title.
                    val topicTitleCorrect =
                        if (activity.topicTitle == activity.getString(R.string.star_learning) && !AppHelpers.isFeatureEnabled()) activity.getString(
                            R.string.star_learning_jp
                        ) else activity.topicTitle
                    val lastTimePracticeFirstUnit =
                        AppPreferences.getInstanceOrCreate(activity)
                            .getLastTimePracticeFirstUnit(topicTitleCorrect)
                    val timePassed = System.currentTimeMillis() - lastTimePracticeFirstUnit
                    // 1800000 ms is 30 minutes. A stored time of 0 or less means no first unit was
                    // recorded. A non-positive gap means the stored time is not earlier than now,
                    // and such a run is not counted. Resetting the time to 0 stops the same start
                    // from counting a second time.
                    if (lastTimePracticeFirstUnit > 0 && timePassed < 1800000 && timePassed > 0) {
                        AppPreferences.getInstanceOrCreate(activity)
                            .setLastTimePracticeFirstUnit(
                                0,
                                topicTitleCorrect
                            )

                        achi.countCompleteLessonWithin30min++
                        if (achi.countCompleteLessonWithin30min == 1) {
                            listIndexReward.add(73)
                        }
                        isReward = true
                    }
                }

                // A sync is sent only when some step reported a change.
                if (isReward) {
                    val achiResponse = Gson().toJson(achi)
                    var achiSync = achiResponse
                    // Merging into the free-account sync JSON happens only when the sync button is
                    // shown and that JSON is non-empty.
                    if (AppPreferences.getInstanceOrCreate(activity)
                            .isShowButtonSyncLevelUser() && AppPreferences.getInstanceOrCreate(
                            activity
                        )
                            .getJsonLevelUserSyncAccFree().isNotEmpty()
                    ) {
                        val achievement = AppPreferences.getInstanceOrCreate(activity)
                            .getAchievement()
                        // Carry a higher value of this run into the stored achievement
                        var isUpdate = false
                        // In this mode only expMax is merged into the stored achievement. The
                        // other two modes also merge vietTu, listTime, dungLienTiep, saiLienTiep
                        // and vuotCap.
                        if (achievement.expMax < achi.expMax) {
                            achievement.expMax = achi.expMax
                            isUpdate = true
                        }

                        if (isUpdate) {
                            val levelObject =
                                AppPreferences.getInstanceOrCreate(activity).getUserLevel()
                            levelObject?.user?.let { user ->
                                if (user.isNotEmpty()) {
                                    for (i in user) {
                                        if (i.title != null && i.content != null) {
                                            // Only the first entry titled "achievement" with
                                            // non-null title and content is rewritten. If no such
                                            // entry exists, achiSync stays as the JSON of this
                                            // run's achievement, not the merged one.
                                            if (i.title == "achievement") {
                                                i.content = Gson().toJson(achievement)
                                                AppPreferences.getInstanceOrCreate(activity)
                                                    .setJsonLevelUserSyncAccFree(
                                                        Gson().toJson(levelObject)
                                                    )
                                                // The server receives the merged values rather than
                                                // only this run's values.
                                                achiSync = Gson().toJson(achievement)
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    activity.userRepository.parseAchievement(
                        achiSync, AchievementRewardCallback(
                            activity,
                            achi,
                            1
                        )
                    )
                } else {
                    // Without a sync, slot 1 is marked loaded directly, so the completion check
                    // can still finish.
                    activity.loadedFlags[1] = true
                    activity.checkAllFlagsSet()
                }
        }
    }

    // mode 1: the test-out complete activity
    fun onTestOutCompleteResult() {
        run {
                val activity = target as CompleteTestOutActivity
                val limitJump = CompleteTestOutActivity.limitJump
                val achi = AppPreferences.getInstanceOrCreate(activity).getAchievementObject()
                // This mode has no updateFirstTime step. The chain starts at the consecutive-days
                // update.
                val countFirstTimeTest = activity.updateConsecutiveDays(achi, position)
                val countTest = activity.updateWrongStreak(achi, level, countFirstTimeTest)
                activity.countVietTu += achi.vietTu
                val countAll = activity.checkWordRewards(achi, countTest)
                // The update receives the next vuotCap value, one above the stored count.
                val countDailyCorrectSingle =
                    activity.updateOvercomeCap(achi, achi.vuotCap + 1, countAll)
                val countDailyDurationOvercomeCap =
                    activity.updateTimeRecords(achi, durationMinutes, countDailyCorrectSingle)
                var achiLevel = activity.updateExpMax(achi, stage, countDailyDurationOvercomeCap)

                // Variant 3 is the only quick-unlock case rewarded in this mode.
                if (variant == 3 && SubscriptionUtils.hasSubscription(
                        AppPreferences.getInstanceOrCreate(activity).prefs
                    )
                ) {
                    achi.countCompleteQuickUnlockNotWrong++
                    if (achi.countCompleteQuickUnlockNotWrong == 1) {
                        activity.listIndexReward.add(72)
                        // On the first quick unlock the event is published on the bus in two
                        // forms: LessonEvent(3) and the pair (5, 72).
                        EventBus.getDefault().post(LessonEvent(3))
                        AppHelpers.postIntPairEvent(5, 72, EventBus.getDefault())
                    }
                    achiLevel = true
                }

                if (achiLevel) {
                    val achiResponse = Gson().toJson(achi)
                    var achiSync = achiResponse
                    if (AppPreferences.getInstanceOrCreate(activity)
                            .isShowButtonSyncLevelUser() && AppPreferences.getInstanceOrCreate(
                            activity
                        )
                            .getJsonLevelUserSyncAccFree().isNotEmpty()
                    ) {
                        val achievement = AppPreferences.getInstanceOrCreate(activity)
                            .getAchievement()
                        // Carry higher values of this run into the stored achievement
                        var isUpdate = false
                        // Merge rule: a field in the stored achievement is only ever raised to
                        // this run's value, never lowered. isUpdate records whether any field
                        // rose.
                        if (achievement.vietTu < achi.vietTu) {
                            achievement.vietTu = achi.vietTu
                            isUpdate = true
                        }
                        var isUpdateListTime = false
                        // Only positive durations are recorded. An empty list always takes the
                        // first one.
                        if (durationMinutes > 0) {
                            val listTime = achievement.listTime
                            if (listTime.isNotEmpty()) {
                                for (j in listTime) {
                                    // Durations are compared by whole minutes after truncation.
                                    // For example, 12.7 and 12.2 both become 12, so 12.7 is not
                                    // added when 12.2 is already listed. The flag ends true only
                                    // when no entry matches.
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
                                // After each insert the list is kept in ascending order.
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
                            val levelObject =
                                AppPreferences.getInstanceOrCreate(activity).getUserLevel()
                            levelObject?.user?.let { user ->
                                if (user.isNotEmpty()) {
                                    for (i in user) {
                                        if (i.title != null && i.content != null) {
                                            if (i.title == "achievement") {
                                                i.content = Gson().toJson(achievement)
                                                AppPreferences.getInstanceOrCreate(activity)
                                                    .setJsonLevelUserSyncAccFree(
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
                    // This mode reports back through AchievementResultCallback with code 0. Mode 0
                    // uses AchievementRewardCallback with 1.
                    UserRepository().parseAchievement(
                        achiSync, AchievementResultCallback(
                            0,
                            activity,
                            achi
                        )
                    )
                } else {
                    // Slot 1 is set here as well, so the completion screen does not wait on a sync
                    // that never starts.
                    activity.loadedFlags[1] = true
                    activity.checkAllFlagsSet()
                }
        }
    }
}
