/*
 * Records today's experience in the daily progress list, sends the list, and starts the
 * achievement step. The locally stored list keeps one entry per day key, which is overwritten
 * rather than added to, and the list is saved. When user-level sync applies, the matching synced
 * entry is updated the same way, and that list becomes the payload. The payload is sent as
 * process_daily with AchievementCallback as the next step, and an int event is posted on the
 * default EventBus.
 */
package com.belmevex.heyjapan.activity.practice.answer;

import com.belmevex.heyjapan.activity.CompleteActivity;

import app.callbacks3.ValueListener;
import app.support3.AppHelpers;
import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProcessDailyCallback implements ValueListener {
    public final CompleteActivity activity;
    public final int expValue;
    public final int unitCount;
    public final int lessonIndex;
    public final int correctCount;
    public final int totalCount;
    public final float timeSpent;
    public final int flags;
    /**
     * extraFlags is never read here; it is only forwarded to AchievementCallback.
     */
    public final int extraFlags;

    public ProcessDailyCallback(
            CompleteActivity activity, int expValue, int unitCount,
            int lessonIndex, int correctCount, int totalCount,
            float timeSpent, int flags, int extraFlags) {
        this.activity = activity;
        this.expValue = expValue;
        this.unitCount = unitCount;
        this.lessonIndex = lessonIndex;
        this.correctCount = correctCount;
        this.totalCount = totalCount;
        this.timeSpent = timeSpent;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final void onResult(String str) {
        List<ProcessDailyObject> processDaily = AppPreferences.getInstanceOrCreate(activity).getProcessDaily();
        // An empty list simply gets today's entry. The day key is getDayOfMonth() trimmed, and it
        // is built the same way for every lookup below.
        if (processDaily.isEmpty()) {
            processDaily.add(new ProcessDailyObject(AppPreferences.getInstanceOrCreate(activity).getDayOfMonth().trim(), expValue));
        } else {
            boolean flag = false;
            Iterator<ProcessDailyObject> it = processDaily.iterator();
            // flag is reset at the start of each pass and set only on a match, so after the loop
            // it is true exactly when today's entry existed. With keys 3 and 4 and today being 4,
            // the second entry is updated; with today being 5, a new entry is appended.
            while (true) {
                flag = false;
                if (!it.hasNext()) {
                    break;
                }
                ProcessDailyObject next = it.next();
                if (next.getDate().equals(AppPreferences.getInstanceOrCreate(activity).getDayOfMonth().trim())) {
                    // The day's value is replaced with expValue, not summed with it.
                    next.setExp(expValue);
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                processDaily.add(new ProcessDailyObject(AppPreferences.getInstanceOrCreate(activity).getDayOfMonth().trim(), expValue));
            }
        }
        // The local list is saved before any sync handling, so it is kept even when the synced
        // copy is missing or malformed.
        AppPreferences.getInstanceOrCreate(activity).saveProcessDaily(processDaily);
        String json = new Gson().toJson(processDaily);
        if (AppPreferences.getInstanceOrCreate(activity).isShowButtonSyncLevelUser()) {
            if (!AppPreferences.getInstanceOrCreate(activity).getUserLevelJson().isEmpty()) {
                UserLevelObject userLevel = AppPreferences.getInstanceOrCreate(activity).getUserLevel();
                if (userLevel != null && userLevel.getUser() != null && !userLevel.getUser().isEmpty()) {
                    Iterator<UserLevelObject.User> it2 = userLevel.getUser().iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        UserLevelObject.User next2 = it2.next();
                        // Only the first user entry titled process_daily that has non-null content
                        // is rewritten.
                        if (next2.getTitle() != null && next2.getContent() != null && next2.getTitle().equals("process_daily")) {
                            List<ProcessDailyObject> list;
                            if (next2.getContent().isEmpty()) {
                                list = new ArrayList<>();
                            } else {
                                // Both empty content and malformed JSON produce an empty list, so
                                // today's entry is then added fresh.
                                Type listType = new ProcessDailyListTypeTokenA().getType();
                                try {
                                    // stored content encodes quotes as "()"
                                    list = (List) new Gson().fromJson(next2.getContent().replace("()", "\""), listType);
                                } catch (com.google.gson.JsonSyntaxException e) {
                                    list = new ArrayList<>();
                                }
                            }
                            // This is the same update-or-append step as for the local list, except
                            // that entries with a null date are skipped.
                            Iterator<ProcessDailyObject> it3 = list.iterator();
                            while (true) {
                                if (it3.hasNext()) {
                                    ProcessDailyObject next3 = it3.next();
                                    if (next3.getDate() != null && next3.getDate().equals(AppPreferences.getInstanceOrCreate(activity).getDayOfMonth().trim())) {
                                        next3.setExp(expValue);
                                        break;
                                    }
                                } else {
                                    list.add(new ProcessDailyObject(AppPreferences.getInstanceOrCreate(activity).getDayOfMonth().trim(), expValue));
                                    break;
                                }
                            }
                            // The synced list replaces the local list as the payload, so the
                            // request carries the synced history.
                            next2.setContent(new Gson().toJson(list));
                            AppPreferences.getInstanceOrCreate(activity).setJsonLevelUserSyncAccFree(new Gson().toJson(userLevel));
                            json = new Gson().toJson(list);
                            break;
                        }
                    }
                }
            }
        }
        // Quotes are encoded as () for the request, matching the decoding above: the text "ab"
        // becomes ()ab(). The response continues in AchievementCallback.
        activity.userRepository.sendRequest("process_daily", json.replace("\"", "()"), new AchievementCallback(activity, correctCount, totalCount, timeSpent, expValue, unitCount, flags, extraFlags));
        AppHelpers.postIntEvent(2, org.greenrobot.eventbus.EventBus.getDefault());
    }
}
