/*
 * Records today's experience in the locally saved daily progress list and, when level sync is
 * enabled, merges it into the "process_daily" entry of the cached user level data. It then sends
 * the resulting list to the server and posts an int event with code 2. Variant 0 runs for
 * CompleteActivity and sends through its userRepository. Any other variant runs for
 * CompleteTestOutActivity, doubles the bonus used in the level merge and sends through
 * RetrofitRouter. Both branches key days by the trimmed day-of-month string from AppPreferences
 * and pass the score fields on to DailyProcessResponseCallback.
 */
package com.belmevex.heyjapan.activity.practice.answer;

import com.belmevex.heyjapan.activity.CompleteActivity;
import com.belmevex.heyjapan.activity.CompleteTestOutActivity;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.TaskResultCallback;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.utils.retrofit.ServiceFactory;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.callbacks3.ValueListener;
import org.greenrobot.eventbus.EventBus;
import app.support3.AppHelpers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class DailyProgressCallback implements ValueListener {
    /**
     * 0 casts the activity to CompleteActivity and any other value casts it to
     * CompleteTestOutActivity, so passing the other activity type makes onResult throw
     * ClassCastException.
     */
    public final int variant;

    public final BaseActivity activity;
    /**
     * Replaces today's value in the local list and seeds a new day's entry in the level data.
     */
    public final int exp;
    /**
     * Added to an existing today entry in the level data only, and doubled in the test-out branch.
     */
    public final int bonusExp;
    /**
     * This and the three fields below are not used here; they are only handed to
     * DailyProcessResponseCallback.
     */
    public final int lessonIndex;
    public final int questionCount;
    public final float accuracy;
    public final int totalQuestions;

    public DailyProgressCallback(BaseActivity activity, int exp, int bonusExp, int lessonIndex, int questionCount, float accuracy, int totalQuestions, int n) {
        this.variant = n;
        this.activity = activity;
        this.exp = exp;
        this.bonusExp = bonusExp;
        this.lessonIndex = lessonIndex;
        this.questionCount = questionCount;
        this.accuracy = accuracy;
        this.totalQuestions = totalQuestions;
    }

    @Override
    public final void onResult(String string) {
        switch (this.variant) {
            case 0: {
                CompleteActivity completeActivity = (CompleteActivity)this.activity;
                
                // 1. Cập nhật tiến trình Daily cục bộ
                List<ProcessDailyObject> processDailyList = AppPreferences.getInstanceOrCreate(completeActivity).getProcessDaily();
                // An empty saved list skips the search, and today's entry is simply appended.
                boolean isGuest = processDailyList.isEmpty();
                boolean foundToday = false;
                
                if (!isGuest) {
                    for (ProcessDailyObject processDailyObject : processDailyList) {
                        // Only the first entry whose date equals today's key is changed, and exp
                        // overwrites it: a stored 40 with exp 25 leaves 25.
                        if (processDailyObject.getDate().equals(AppPreferences.getInstanceOrCreate(completeActivity).getDayOfMonth().trim())) {
                            foundToday = true;
                            processDailyObject.setExp(this.exp); // Cập nhật thẳng giá trị exp mới
                            break;
                        }
                    }
                    // With no match, one entry for today is appended, so each call adds at most
                    // one entry.
                    if (!foundToday) {
                        processDailyList.add(new ProcessDailyObject(AppPreferences.getInstanceOrCreate(completeActivity).getDayOfMonth().trim(), this.exp));
                    }
                } else {
                    processDailyList.add(new ProcessDailyObject(AppPreferences.getInstanceOrCreate(completeActivity).getDayOfMonth().trim(), this.exp));
                }

                // Lưu lại danh sách
                AppPreferences.getInstanceOrCreate(completeActivity).saveProcessDaily(processDailyList);
                
                Gson gson = new Gson();
                // This JSON is what gets sent unless a "process_daily" level entry is found and
                // replaces it below.
                String string2 = gson.toJson(processDailyList);
                
                // 2. Tích hợp với Level System (nếu có)
                if (AppPreferences.getInstanceOrCreate(completeActivity).isShowButtonSyncLevelUser() && !AppPreferences.getInstanceOrCreate(completeActivity).getUserLevelJson().isEmpty()) {
                    UserLevelObject userLevelObject = AppPreferences.getInstanceOrCreate(completeActivity).getUserLevel();
                    if (userLevelObject != null && userLevelObject.getUser() != null && !userLevelObject.getUser().isEmpty()) {
                        for (UserLevelObject.User user : userLevelObject.getUser()) {
                            // Only the first user entry titled "process_daily" with non-null
                            // content is merged; the loop breaks after handling it.
                            if (user.getTitle() == null || user.getContent() == null || !user.getTitle().equals("process_daily")) continue;
                            
                            List<ProcessDailyObject> processDailyObjects2;
                            if (user.getContent().isEmpty()) {
                                processDailyObjects2 = new ArrayList<ProcessDailyObject>();
                            } else {
                                Type listType = new ProcessDailyListTypeTokenB().getType();
                                try {
                                    // Stored content has "()" in place of double quotes, so they
                                    // are restored before parsing. Content that fails to parse
                                    // becomes an empty list, and the saved content then holds only
                                    // today's entry.
                                    processDailyObjects2 = (List)new Gson().fromJson(user.getContent().replace("()", "\""), listType);
                                } catch (JsonSyntaxException e) {
                                    processDailyObjects2 = new ArrayList<ProcessDailyObject>();
                                }
                            }
                            boolean bl2 = false;
                            for (ProcessDailyObject processDailyObject2 : processDailyObjects2) {
                                if (processDailyObject2.getDate() != null && processDailyObject2.getDate().equals(AppPreferences.getInstanceOrCreate(completeActivity).getDayOfMonth().trim())) {
                                    // Entries with a null date are skipped. A match adds bonusExp
                                    // to what is stored: 30 with bonusExp 10 gives 40.
                                    processDailyObject2.setExp(processDailyObject2.getExp() + this.bonusExp);
                                    bl2 = true;
                                    break;
                                }
                            }
                            if (!bl2) {
                                // A day missing from the level data starts at exp, not at
                                // bonusExp.
                                processDailyObjects2.add(new ProcessDailyObject(AppPreferences.getInstanceOrCreate(completeActivity).getDayOfMonth().trim(), this.exp));
                            }
                            user.setContent(new Gson().toJson(processDailyObjects2));
                            // The content is changed inside the user object, so re-serializing the
                            // whole level object stores the merged list.
                            AppPreferences.getInstanceOrCreate(completeActivity).setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                            // After a merge the server receives the level data's list instead of
                            // the local one.
                            string2 = new Gson().toJson(processDailyObjects2);
                            break;
                        }
                    }
                }
                
                // 3. Gửi yêu cầu lên Server (Cập nhật Progress Daily)
                completeActivity.userRepository.sendRequest("process_daily", string2.replace("\"", "()"), new DailyProcessResponseCallback(completeActivity, this.lessonIndex, this.questionCount, this.accuracy, this.exp, this.totalQuestions, 0));
                break;
            }
            default: {
                // The local list update here follows the same rules as in variant 0.
                CompleteTestOutActivity completeTestOutActivity = (CompleteTestOutActivity)this.activity;
                
                List<ProcessDailyObject> processDailyList = AppPreferences.getInstanceOrCreate(completeTestOutActivity).getProcessDaily();
                boolean isGuest = processDailyList.isEmpty();
                boolean foundToday = false;
                
                if (!isGuest) {
                    for (ProcessDailyObject processDailyObject : processDailyList) {
                        if (processDailyObject.getDate().equals(AppPreferences.getInstanceOrCreate(completeTestOutActivity).getDayOfMonth().trim())) {
                            foundToday = true;
                            processDailyObject.setExp(this.exp);
                            break;
                        }
                    }
                    if (!foundToday) {
                        processDailyList.add(new ProcessDailyObject(AppPreferences.getInstanceOrCreate(completeTestOutActivity).getDayOfMonth().trim(), this.exp));
                    }
                } else {
                    processDailyList.add(new ProcessDailyObject(AppPreferences.getInstanceOrCreate(completeTestOutActivity).getDayOfMonth().trim(), this.exp));
                }

                AppPreferences.getInstanceOrCreate(completeTestOutActivity).saveProcessDaily(processDailyList);
                
                Gson gson = new Gson();
                String string3 = gson.toJson(processDailyList);
                
                // Level Logic cho TestOut
                if (AppPreferences.getInstanceOrCreate(completeTestOutActivity).isShowButtonSyncLevelUser() && !AppPreferences.getInstanceOrCreate(completeTestOutActivity).getUserLevelJson().isEmpty()) {
                    UserLevelObject userLevelObject = AppPreferences.getInstanceOrCreate(completeTestOutActivity).getUserLevel();
                    if (userLevelObject != null && userLevelObject.getUser() != null && !userLevelObject.getUser().isEmpty()) {
                        for (UserLevelObject.User user : userLevelObject.getUser()) {
                            if (user.getTitle() == null || user.getContent() == null || !user.getTitle().equals("process_daily")) continue;
                            
                            List<ProcessDailyObject> processDailyObjects3;
                            if (user.getContent().isEmpty()) {
                                processDailyObjects3 = new ArrayList<ProcessDailyObject>();
                            } else {
                                Type listType = new ProcessDailyListTypeTokenC().getType();
                                try {
                                    processDailyObjects3 = (List)new Gson().fromJson(user.getContent().replace("()", "\""), listType);
                                } catch (JsonSyntaxException e) {
                                    processDailyObjects3 = new ArrayList<ProcessDailyObject>();
                                }
                            }
                            boolean bl3 = false;
                            for (ProcessDailyObject processDailyObject3 : processDailyObjects3) {
                                if (processDailyObject3.getDate() != null && processDailyObject3.getDate().equals(AppPreferences.getInstanceOrCreate(completeTestOutActivity).getDayOfMonth().trim())) {
                                    // The bonus is doubled here: a stored 30 with bonusExp 10
                                    // gives 50.
                                    processDailyObject3.setExp(processDailyObject3.getExp() + this.bonusExp * 2); // Bonus x2
                                    bl3 = true;
                                    break;
                                }
                            }
                            if (!bl3) {
                                processDailyObjects3.add(new ProcessDailyObject(AppPreferences.getInstanceOrCreate(completeTestOutActivity).getDayOfMonth().trim(), this.exp));
                            }
                            user.setContent(new Gson().toJson(processDailyObjects3));
                            AppPreferences.getInstanceOrCreate(completeTestOutActivity).setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                            string3 = new Gson().toJson(processDailyObjects3);
                            break;
                        }
                    }
                }
                
                // The return value is not used. The request goes through RetrofitRouter's shared
                // instance, with the response callback built as variant 1 and wrapped in a
                // TaskResultCallback with code 3.
                ServiceFactory.createHeyjApi();
                RetrofitRouter.getInstance().sendPair("process_daily", string3.replace("\"", "()"), new TaskResultCallback(new DailyProcessResponseCallback(completeTestOutActivity, this.lessonIndex, this.questionCount, this.accuracy, this.exp, this.totalQuestions, 1), 3));
                break;
            }
        }
        // Runs after either branch, once its send call has returned.
        AppHelpers.postIntEvent(2, EventBus.getDefault());
    }
}
