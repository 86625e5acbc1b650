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

/**
 * Listener whose result string is ignored. It overwrites today's local daily exp, optionally
 * merges into the synced level JSON, sends the list as "process_daily", then posts event 2.
 * Variant 0 needs a CompleteActivity; any other value needs a CompleteTestOutActivity, or the cast
 * throws.
 */
public final class DailyProgressCallback implements ValueListener {
    public final int variant;

    public final BaseActivity activity;
    public final int exp;
    public final int bonusExp;
    public final int lessonIndex;
    public final int questionCount;
    public final float accuracy;
    public final int totalQuestions;

    /**
     * n picks the branch in onResult and must match the runtime type of activity. The other values
     * are only forwarded to DailyProcessResponseCallback.
     */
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
            // case 0 moved to com.belmevex.heyjapan.activity.practice.answer.DailyProgressCompleteActivityStep (nothing creates DailyProgressCallback with 0).
            default: {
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
                        processDailyList.add(new ProcessDailyObject(AppPreferences.getInstanceOrCreate(completeTestOutActivity).getDayOfMonth(), this.exp));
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
                                    // The test-out branch doubles the bonus. For example, 40 with
                                    // bonusExp 10 gives 60.
                                    processDailyObject3.setExp(processDailyObject3.getExp() + this.bonusExp * 2); // Bonus x2
                                    bl3 = true;
                                    break;
                                }
                            }
                            if (!bl3) {
                                processDailyObjects3.add(new ProcessDailyObject(AppPreferences.getInstanceOrCreate(completeTestOutActivity).getDayOfMonth(), this.exp));
                            }
                            user.setContent(new Gson().toJson(processDailyObjects3));
                            AppPreferences.getInstanceOrCreate(completeTestOutActivity).setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                            string3 = new Gson().toJson(processDailyObjects3);
                            break;
                        }
                    }
                }
                
                ServiceFactory.createHeyjApi();
                // This branch sends through RetrofitRouter, not the activity's repository, and its
                // response callback gets variant 1.
                RetrofitRouter.getInstance().sendPair("process_daily", string3.replace("\"", "()"), new TaskResultCallback(new DailyProcessResponseCallback(completeTestOutActivity, this.lessonIndex, this.questionCount, this.accuracy, this.exp, this.totalQuestions, 1), 3));
                break;
            }
        }
        // Event 2 is posted right after the request is queued, before any server response, for
        // both variants.
        AppHelpers.postIntEvent(2, EventBus.getDefault());
    }
}
