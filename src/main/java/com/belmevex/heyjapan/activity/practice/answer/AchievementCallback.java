/*
 * Runs the achievement step after a unit is completed. onResult ignores the server response, loads
 * the locally stored achievement object and passes it through the activity's check methods, each
 * of which receives the previous one's result. It then increments subscription-only counters for
 * the settings in effect, long lessons and quick lesson completion, and adds newly earned ids to
 * the activity's newAchievementIds. If anything changed, the object is serialized, merged into the
 * synced user-level data when sync applies, and sent through userRepository.parseAchievement.
 * Otherwise step 1 of the activity's stepsDone is marked and finishIfAllStepsDone is called.
 */
package com.belmevex.heyjapan.activity.practice.answer;

import com.belmevex.heyjapan.activity.CompleteActivity;

import app.callbacks3.ValueListener;
import app.support3.AppHelpers;
import billing.SubscriptionUtils;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Carries one unit's results into a single onResult call; every field is final and is set only by
 * the constructor.
 */
public final class AchievementCallback implements ValueListener {
    public final CompleteActivity activity;
    public final int expValue;
    public final int unitCount;
    /**
     * Compared with 30.0f for the long-lesson counter, and when positive it is also offered to the
     * synced listTime during the merge.
     */
    public final float timeSpent;
    public final int lessonIndex;
    public final int correctCount;
    public final int totalCount;
    /**
     * Used only as a threshold against totalCount + 1 to decide whether the within-30-minutes
     * lesson check runs.
     */
    public final int flags;

    public AchievementCallback(
            CompleteActivity activity, int expValue, int unitCount, float timeSpent,
            int lessonIndex, int correctCount, int totalCount, int flags) {
        this.activity = activity;
        this.expValue = expValue;
        this.unitCount = unitCount;
        this.timeSpent = timeSpent;
        this.lessonIndex = lessonIndex;
        this.correctCount = correctCount;
        this.totalCount = totalCount;
        this.flags = flags;
    }

    @Override
    public final void onResult(String response) {
        // This is a reference to the activity's own list rather than a copy, so every id added
        // below goes directly into activity state.
        ArrayList<Integer> arrayList = activity.newAchievementIds;
        AchievementJSONObject achievement = AppPreferences.getInstanceOrCreate(activity).getAchievementObject();
        // Each check receives the result of the one before it. The last result, p06, becomes the
        // starting value of the flag that decides below whether anything must be saved.
        boolean p0 = activity.checkGeneralAchievements(achievement);
        boolean p02 = activity.checkExpAchievements(achievement, expValue, p0);
        boolean p03 = activity.checkUnitAchievements(achievement, unitCount, p02);
        // The activity's running vietTu total is increased by the stored vietTu value, and this
        // happens before checkVietTuAchievements is called.
        activity.vietTuTotal = achievement.getVietTu() + activity.vietTuTotal;
        boolean p04 = activity.checkVietTuAchievements(achievement, p03);
        // checkTimeAchievements is evaluated first, and its result is the incoming flag for
        // checkExpAndUnitAchievements.
        boolean p05 = activity.checkExpAndUnitAchievements(achievement, expValue, unitCount, activity.checkTimeAchievements(achievement, timeSpent, p04));
        boolean p06 = activity.checkLessonAchievements(achievement, lessonIndex, p05);
        // A subscriber finishing with zero correct answers increments this counter. Setting p06
        // true forces a save even when the id was earned long ago.
        if (correctCount == 0 && SubscriptionUtils.hasSubscription(AppPreferences.getInstanceOrCreate(activity).prefs)) {
            achievement.setCountCompleteUnitNotSingleSentenceCorrect(achievement.getCountCompleteUnitNotSingleSentenceCorrect() + 1);
            // An id is added only when its counter reaches exactly 1, so each id is reported once,
            // on the first occurrence; later completions still increment the counter. Every
            // counter below follows this pattern.
            if (achievement.getCountCompleteUnitNotSingleSentenceCorrect() == 1) {
                arrayList.add(64);
            }
            p06 = true;
        }
        // Both settings are read once here. The restore steps below may change the stored values,
        // but every branch keeps comparing against these snapshots. For example, after a size of 6
        // is restored from the cache, the -4 check still sees 6.
        int sizeText = AppPreferences.getInstanceOrCreate(activity).getDifferenceSizeText();
        int showScript = AppPreferences.getInstanceOrCreate(activity).getShowScript();
        if (SubscriptionUtils.hasSubscription(AppPreferences.getInstanceOrCreate(activity).prefs)) {
            if (sizeText == 6) {
                achievement.setCountCompleteUnitWhenLargestFontSize(achievement.getCountCompleteUnitWhenLargestFontSize() + 1);
                if (achievement.getCountCompleteUnitWhenLargestFontSize() == 1) {
                    arrayList.add(70);
                }
                // -100 marks an empty cache. When a cached value exists, it is written back as the
                // live setting and the cache is then cleared, so the restore happens only once.
                if (AppPreferences.getInstanceOrCreate(activity).getDifferenceSizeTextCache() != -100) {
                    AppPreferences.getInstanceOrCreate(activity).setDifferenceSizeText(AppPreferences.getInstanceOrCreate(activity).getDifferenceSizeTextCache());
                    AppPreferences.getInstanceOrCreate(activity).setDifferenceSizeTextCache(-100);
                }
                p06 = true;
            }
        }
        if (SubscriptionUtils.hasSubscription(AppPreferences.getInstanceOrCreate(activity).prefs)) {
            if (sizeText == -4) {
                achievement.setCountCompleteUnitWhenSmallestFontSize(achievement.getCountCompleteUnitWhenSmallestFontSize() + 1);
                if (achievement.getCountCompleteUnitWhenSmallestFontSize() == 1) {
                    arrayList.add(75);
                }
                if (AppPreferences.getInstanceOrCreate(activity).getDifferenceSizeTextCache() != -100) {
                    AppPreferences.getInstanceOrCreate(activity).setDifferenceSizeText(AppPreferences.getInstanceOrCreate(activity).getDifferenceSizeTextCache());
                    AppPreferences.getInstanceOrCreate(activity).setDifferenceSizeTextCache(-100);
                }
                p06 = true;
            }
        }
        boolean z = p06;
        if (AppPreferences.getInstanceOrCreate(activity).getValueVoice() == 1) {
            if (SubscriptionUtils.hasSubscription(AppPreferences.getInstanceOrCreate(activity).prefs)) {
                achievement.setCountCompleteUnitWhenUsingVoiceMan(achievement.getCountCompleteUnitWhenUsingVoiceMan() + 1);
                if (achievement.getCountCompleteUnitWhenUsingVoiceMan() == 1) {
                    arrayList.add(71);
                }
                if (AppPreferences.getInstanceOrCreate(activity).getValueVoiceCache() != -100) {
                    AppPreferences.getInstanceOrCreate(activity).setValueVoice(AppPreferences.getInstanceOrCreate(activity).getValueVoiceCache());
                    AppPreferences.getInstanceOrCreate(activity).setValueVoiceCache(-100);
                }
                z = true;
            }
        }
        if (SubscriptionUtils.hasSubscription(AppPreferences.getInstanceOrCreate(activity).prefs)) {
            if (showScript == 2) {
                achievement.setCountCompleteUnitWhenOnlyShowHira(achievement.getCountCompleteUnitWhenOnlyShowHira() + 1);
                if (achievement.getCountCompleteUnitWhenOnlyShowHira() == 1) {
                    arrayList.add(76);
                }
                // The three script branches share one showScript cache. The snapshot can equal
                // only one of 2, 1 or 3, so the cache is restored at most once per call.
                if (AppPreferences.getInstanceOrCreate(activity).getShowScriptCache() != -100) {
                    AppPreferences.getInstanceOrCreate(activity).setShowScript(AppPreferences.getInstanceOrCreate(activity).getShowScriptCache());
                    AppPreferences.getInstanceOrCreate(activity).setShowScriptCache(-100);
                }
                z = true;
            }
        }
        if (SubscriptionUtils.hasSubscription(AppPreferences.getInstanceOrCreate(activity).prefs)) {
            if (showScript == 1) {
                achievement.setCountCompleteUnitWhenOnlyShowKanji(achievement.getCountCompleteUnitWhenOnlyShowKanji() + 1);
                if (achievement.getCountCompleteUnitWhenOnlyShowKanji() == 1) {
                    arrayList.add(69);
                }
                if (AppPreferences.getInstanceOrCreate(activity).getShowScriptCache() != -100) {
                    AppPreferences.getInstanceOrCreate(activity).setShowScript(AppPreferences.getInstanceOrCreate(activity).getShowScriptCache());
                    AppPreferences.getInstanceOrCreate(activity).setShowScriptCache(-100);
                }
                z = true;
            }
        }
        if (SubscriptionUtils.hasSubscription(AppPreferences.getInstanceOrCreate(activity).prefs)) {
            if (showScript == 3) {
                achievement.setCountCompleteUnitWhenOnlyShowRomaji(achievement.getCountCompleteUnitWhenOnlyShowRomaji() + 1);
                if (achievement.getCountCompleteUnitWhenOnlyShowRomaji() == 1) {
                    arrayList.add(68);
                }
                if (AppPreferences.getInstanceOrCreate(activity).getShowScriptCache() != -100) {
                    AppPreferences.getInstanceOrCreate(activity).setShowScript(AppPreferences.getInstanceOrCreate(activity).getShowScriptCache());
                    AppPreferences.getInstanceOrCreate(activity).setShowScriptCache(-100);
                }
                z = true;
            }
        }
        if (SubscriptionUtils.hasSubscription(AppPreferences.getInstanceOrCreate(activity).prefs)) {
            if (AppPreferences.getInstanceOrCreate(activity).getThemeValue() == 1) {
                achievement.setCountCompleteUnitWhenUsingDarkMode(achievement.getCountCompleteUnitWhenUsingDarkMode() + 1);
                if (achievement.getCountCompleteUnitWhenUsingDarkMode() == 1) {
                    arrayList.add(67);
                }
                if (AppPreferences.getInstanceOrCreate(activity).getThemeValueCache() != -100) {
                    AppPreferences.getInstanceOrCreate(activity).setThemeValue(AppPreferences.getInstanceOrCreate(activity).getThemeValueCache());
                    AppPreferences.getInstanceOrCreate(activity).setThemeValueCache(-100);
                }
                z = true;
            }
        }
        if (SubscriptionUtils.hasSubscription(AppPreferences.getInstanceOrCreate(activity).prefs)) {
            // Disabling sound effects restores two caches, sound effect and audio lesson. Each
            // stores 1 for true, and any other value other than -100 is read as false.
            if (!AppPreferences.getInstanceOrCreate(activity).isSoundEffectEnabled()) {
                achievement.setCountCompleteUnitWhenTurnOffSound(achievement.getCountCompleteUnitWhenTurnOffSound() + 1);
                if (achievement.getCountCompleteUnitWhenTurnOffSound() == 1) {
                    arrayList.add(77);
                }
                if (AppPreferences.getInstanceOrCreate(activity).getSoundEffectCache() != -100) {
                    AppPreferences.getInstanceOrCreate(activity).setSoundEffect(AppPreferences.getInstanceOrCreate(activity).getSoundEffectCache() == 1);
                    AppPreferences.getInstanceOrCreate(activity).setSoundEffectCache(-100);
                }
                if (AppPreferences.getInstanceOrCreate(activity).getAudioLessonCache() != -100) {
                    AppPreferences.getInstanceOrCreate(activity).setAudioLesson(AppPreferences.getInstanceOrCreate(activity).getAudioLessonCache() == 1);
                    AppPreferences.getInstanceOrCreate(activity).setAudioLessonCache(-100);
                }
                z = true;
            }
        }
        if (SubscriptionUtils.hasSubscription(AppPreferences.getInstanceOrCreate(activity).prefs)) {
            // Uses >= so a value of exactly 30.0 counts. This check does not depend on any
            // setting, only on the subscription.
            if (timeSpent >= 30.0f) {
                achievement.setCountCompleteLessonGreater30min(achievement.getCountCompleteLessonGreater30min() + 1);
                if (achievement.getCountCompleteLessonGreater30min() == 1) {
                    arrayList.add(74);
                }
                z = true;
            }
        }
        // Runs only when totalCount + 1 reaches flags: totalCount 4 with flags 5 passes,
        // totalCount 2 with flags 4 is skipped.
        if (totalCount + 1 >= flags) {
            // The lesson name is the key of the stored start time. When the name equals one string
            // resource and the feature flag is off, a second resource is used as the key instead.
            String sb2 = (activity.lessonName.equals(activity.getString(2131952936)) && !AppHelpers.isFeatureEnabled()) ? activity.getString(2131952937) : activity.lessonName;
            long lastTimePracticeFirstUnit = AppPreferences.getInstanceOrCreate(activity).getLastTimePracticeFirstUnit(sb2);
            long currentTimeMillis = System.currentTimeMillis() - lastTimePracticeFirstUnit;
            // 1800000 ms is 30 minutes, and the elapsed time must also be positive, so a zero
            // start time or one in the future is ignored. A start 20 minutes ago gives 1200000 and
            // qualifies; a start 40 minutes ago gives 2400000 and does not.
            if (lastTimePracticeFirstUnit > 0 && currentTimeMillis < 1800000 && currentTimeMillis > 0) {
                // Resetting the start time to 0 means the same start cannot be counted twice.
                AppPreferences.getInstanceOrCreate(activity).setLastTimePracticeFirstUnit(0L, sb2);
                achievement.setCountCompleteLessonWithin30min(achievement.getCountCompleteLessonWithin30min() + 1);
                if (achievement.getCountCompleteLessonWithin30min() == 1) {
                    arrayList.add(73);
                }
                z = true;
            }
        }
        if (z) {
            // The local object is serialized first. It is what gets sent unless the synced copy
            // below changes.
            String json = new Gson().toJson(achievement);
            // The merge happens only when the sync button is shown and stored user-level JSON
            // exists.
            if (AppPreferences.getInstanceOrCreate(activity).isShowButtonSyncLevelUser() && !AppPreferences.getInstanceOrCreate(activity).getUserLevelJson().isEmpty()) {
                // achievement2 is a separate stored copy. vietTu, khongSai and expMax each take
                // the larger of the two values, so these synced values only grow.
                AchievementJSONObject achievement2 = AppPreferences.getInstanceOrCreate(activity).getAchievement();
                boolean z2 = false;
                if (achievement2.getVietTu() < achievement.getVietTu()) {
                    achievement2.setVietTu(achievement.getVietTu());
                    z2 = true;
                }
                boolean z3 = false;
                // Only the whole-number parts are compared. With listTime [12.4, 30.0], a
                // timeSpent of 12.9 matches 12 and is skipped. A timeSpent of 15.2 is appended,
                // and sorting gives [12.4, 15.2, 30.0]. An empty list always takes the value.
                if (timeSpent > 0.0f) {
                    List<Float> listTime = achievement2.getListTime();
                    if (!listTime.isEmpty()) {
                        int i = 0;
                        while (true) {
                            if (i >= listTime.size()) {
                                break;
                            } else if ((int) timeSpent == listTime.get(i).intValue()) {
                                z3 = false;
                                break;
                            }
                            i++;
                            // z3 is set true after each entry that does not match and false on a
                            // match, where the loop breaks. It therefore ends true only when no
                            // entry matched.
                            z3 = true;
                        }
                    } else {
                        z3 = true;
                    }
                    if (z3) {
                        listTime.add(Float.valueOf(timeSpent));
                        Collections.sort(listTime);
                        achievement2.setListTime(listTime);
                    }
                }
                if (achievement2.getKhongSai() < achievement.getKhongSai()) {
                    achievement2.setKhongSai(achievement.getKhongSai());
                    z2 = true;
                }
                if (achievement2.getExpMax() < achievement.getExpMax()) {
                    achievement2.setExpMax(achievement.getExpMax());
                    z2 = true;
                }
                // The user-level data is rewritten only if some merge changed the copy. The first
                // entry titled achievement with non-null content gets achievement2's JSON, the
                // whole user-level object is saved, and the merged JSON replaces the local one as
                // the payload.
                if (z2 || z3) {
                    UserLevelObject userLevel = AppPreferences.getInstanceOrCreate(activity).getUserLevel();
                    if (userLevel != null && userLevel.getUser() != null && !userLevel.getUser().isEmpty()) {
                        Iterator<UserLevelObject.User> it = userLevel.getUser().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            UserLevelObject.User next = it.next();
                            if (next.getTitle() != null && next.getContent() != null && next.getTitle().equals("achievement")) {
                                next.setContent(new Gson().toJson(achievement2));
                                AppPreferences.getInstanceOrCreate(activity).setJsonLevelUserSyncAccFree(new Gson().toJson(userLevel));
                                json = new Gson().toJson(achievement2);
                                break;
                            }
                        }
                    }
                }
            }
            // Returning here means stepsDone[1] is not set on the save path.
            activity.userRepository.parseAchievement(json, new AchievementRewardCallback(activity, achievement, 0));
            return;
        }
        // With nothing to save, step 1 is marked done here, instead of being passed to
        // parseAchievement.
        activity.stepsDone[1] = true;
        activity.finishIfAllStepsDone();
    }
}
