/*
 * Merges an incoming achievement snapshot into the stored one and then either sends the result or
 * saves it locally. When AppHelpers.isUserFlagSet() is true and AppHelpers.hasNoItems() is false,
 * the stored achievement is loaded and only the fields chosen by type_update are merged. If
 * anything changed, the merged data is written into the first "achievement" entry of the stored
 * user level. The chosen JSON is then passed to UserRepository.parseAchievement when sign-ins
 * exist and a connection is available; otherwise it is saved to AppPreferences and int event 3 is
 * posted.
 */
package com.belmevex.heyjapan.utils.helper;

import app.support3.AppHelpers;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.utils.retrofit.UserRepository;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public abstract class AchievementMerger {
    public static void syncAchievement(BaseActivity activity, AchievementJSONObject achievementNewer, int type_update) {
        // The newer snapshot is serialized up front, so it is what gets sent or saved unless the
        // merge below replaces it.
        String achievementStr = new Gson().toJson(achievementNewer);
        boolean isUpdate = false;

        if (AppHelpers.isUserFlagSet() && !AppHelpers.hasNoItems()) {
            // Merge the newer achievement into the stored one; only real changes count as an update
            AchievementJSONObject achievementOlder = AppPreferences.getInstance().getAchievement();
            // Case 1 and any value outside 1–5 merge nothing and leave isUpdate false.
            switch (type_update) {
                case 1: {
                    break;
                }
                case 5: {
                    // Flags only move from false to true: a false in the newer snapshot never
                    // clears a stored true.
                    if (achievementNewer.isPumpkins() && !achievementOlder.isPumpkins()) {
                        achievementOlder.setPumpkins(true);
                        isUpdate = true;
                    }
                    break;
                }
                case 2: {
                    if (achievementNewer.isNotifyReminder() && !achievementOlder.isNotifyReminder()) {
                        achievementOlder.setNotifyReminder(true);
                        isUpdate = true;
                    }
                    break;
                }
                case 3: {
                    if (achievementNewer.isPremium() && !achievementOlder.isPremium()) {
                        achievementOlder.setPremium(true);
                        isUpdate = true;
                    }
                    break;
                }
                case 4: {
                    // Time counters keep the larger value, so a smaller incoming count never
                    // lowers the stored one.
                    if (achievementNewer.getTimeOnlineADay() > achievementOlder.getTimeOnlineADay()) {
                        achievementOlder.setTimeOnlineADay(achievementNewer.getTimeOnlineADay());
                        isUpdate = true;
                    }
                    if (achievementNewer.getTimeOnline() > achievementOlder.getTimeOnline()) {
                        achievementOlder.setTimeOnline(achievementNewer.getTimeOnline());
                        isUpdate = true;
                    }
                    // Only when the stored list is no longer than the incoming one: equal
                    // non-empty lists raise the last entry to the newer value, e.g. [10,20] and
                    // [5,30] give [10,30]. A longer incoming list, or two empty lists, replaces
                    // the stored list, e.g. [10] and [5,30] give [5,30].
                    if (achievementOlder.getlistTimeOnEveryDay().size() <= achievementNewer.getlistTimeOnEveryDay().size()) {
                        if (achievementOlder.getlistTimeOnEveryDay().size() - 1 == achievementNewer.getlistTimeOnEveryDay().size() - 1 && achievementOlder.getlistTimeOnEveryDay().size() - 1 >= 0) {
                            if (achievementOlder.getlistTimeOnEveryDay().get(achievementOlder.getlistTimeOnEveryDay().size() - 1) < achievementNewer.getlistTimeOnEveryDay().get(achievementNewer.getlistTimeOnEveryDay().size() - 1)) {
                                achievementOlder.getlistTimeOnEveryDay().set(achievementOlder.getlistTimeOnEveryDay().size() - 1, achievementNewer.getlistTimeOnEveryDay().get(achievementNewer.getlistTimeOnEveryDay().size() - 1));
                            }
                        } else {
                            achievementOlder.setlistTimeOnEveryDay(achievementNewer.getlistTimeOnEveryDay());
                        }

                        // This is set whenever the size check above passes, even if no entry
                        // changed.
                        isUpdate = true;
                    }
                    // Takes the union of IDs: new ones are appended in the incoming order and
                    // duplicates are skipped.
                    if (achievementNewer.getListDanhHieu() != null && !achievementNewer.getListDanhHieu().isEmpty()) {
                        if (achievementOlder.getListDanhHieu() == null) {
                            achievementOlder.setListDanhHieu(new ArrayList<>());
                        }

                        for (int id : achievementNewer.getListDanhHieu()) {
                            if (!achievementOlder.getListDanhHieu().contains(id)) {
                                achievementOlder.getListDanhHieu().add(id);
                                isUpdate = true;
                            }
                        }
                    }

                    if (achievementNewer.isCuDem() && !achievementOlder.isCuDem()) {
                        achievementOlder.setCuDem(true);
                        isUpdate = true;
                    }
                    break;
                }
            }

            if (isUpdate) {
                UserLevelObject userLevel = AppPreferences.getInstance().getUserLevel();
                if (userLevel != null && userLevel.getUser() != null && !userLevel.getUser().isEmpty()) {
                    // Only the first "achievement" entry is updated
                    for (UserLevelObject.User userItem : userLevel.getUser()) {
                        if (userItem.getTitle() != null && userItem.getContent() != null && userItem.getTitle().equals("achievement")) {
                            AppHelpers.setContentFromAchievement(achievementOlder, userItem).setJsonLevelUserSyncAccFree(new Gson().toJson(userLevel));
                            // The JSON is switched to the merged snapshot only when an
                            // "achievement" entry exists; otherwise the newer snapshot's JSON is
                            // still the one used below.
                            achievementStr = new Gson().toJson(achievementOlder);
                            break;
                        }
                    }
                }
            }
        }

        // The network path gets the JSON with a MultiDispatcher(3) callback and does not write
        // AppPreferences here; the offline path stores it and posts event 3 directly.
        if (AppPreferences.getInstance().getSignInCount() != 0 && RetrofitRouter.getInstance().checkConnection(activity)){
            new UserRepository().parseAchievement(achievementStr, new MultiDispatcher(3));
        } else {
            AppPreferences.getInstance().setAchievement(achievementStr);
            AppHelpers.postIntEvent(3, EventBus.getDefault());
        }
    }
}
