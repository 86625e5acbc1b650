/*
 * Toggle callback that, on a true toggle, merges a batch of lesson statuses into local lesson
 * data. The statuses arrive as parallel lists of keys and encoded values. Type 0 serves a
 * MainHomeFragment and also updates its item views, pass and lock flags and test-out views; any
 * other type serves a HomeFragment and ends with refreshLessons. Both keep the larger unit in the
 * LessonListInstance list and the larger status in two stored lists, save the list and post int
 * event 9. The callback is cast to DeferredAction and always executed last.
 */
package com.belmevex.heyjapan.fragment.home;

import lesson.LessonItemView;
import lesson.TestOutItemView;
import app.profile.DeferredAction;
import org.greenrobot.eventbus.EventBus;
import app.support3.AppHelpers;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.StatusLessonJSONObject;
import com.belmevex.heyjapan.model.lesson.StatusLessonObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;
import app.telveno.OpenFragment;
import app.callbacks3.ActionCallback;
import app.callbacks3.ToggleListener;

import java.util.ArrayList;
import java.util.List;

public final class HomeStatusSaveCallback implements ToggleListener {
    public final int type;
    public final OpenFragment target;
    /**
     * Lesson keys, read in step with levels by index.
     */
    public final ArrayList keyIds;
    /**
     * Encoded statuses for keyIds, split as lesson and unit by hundreds and remainder. Sizes are
     * never compared, so this list must be at least as long as keyIds or the loop throws.
     */
    public final ArrayList levels;
    /**
     * Must be a DeferredAction; any other ActionCallback throws ClassCastException before any
     * merge.
     */
    public final ActionCallback callback;

    public HomeStatusSaveCallback(OpenFragment openFragment, ArrayList arrayList, ArrayList arrayList2, ActionCallback actionCallback, int i) {
        this.type = i;
        target = openFragment;
        keyIds = arrayList;
        levels = arrayList2;
        callback = actionCallback;
    }

    @Override
    public final void onToggled(boolean z) {
        LessonListJSONObject availableLevels;
        switch (type) {
            case 0:
                MainHomeFragment mainHomeFragment = (MainHomeFragment) target;
                ArrayList levels2 = keyIds;
                ArrayList callback2 = levels;
                DeferredAction callback1 = (DeferredAction) callback;
                // A false toggle skips all merging, but the deferred action below still runs.
                if (z) {
                    availableLevels = LessonListInstance.getInstance().getLessonListObject(mainHomeFragment.language_code);
                    // If no list is stored for the language code, nothing is merged or saved.
                    if (availableLevels != null) {
                        AppPreferences.getInstance().setSyncLater("");
                        LessonItemView[] lessonItemViewArr = mainHomeFragment.lessonItemViews;
                        // Without lesson item views, type 0 merges nothing, not even the stored
                        // statuses, unlike the other branch.
                        if (lessonItemViewArr != null && lessonItemViewArr.length > 0) {
                            ArrayList statusUserList = AppPreferences.getInstance().getJsonStatusUser();
                            StatusLessonJSONObject statusJson = AppPreferences.getInstance().getStatusLessonJson();
                            boolean isStatusAccFreeChanged = false;
                            boolean isStatusUserChanged = false;
                            for (int i = 0; i < levels2.size(); i++) {
                                String lessonId2 = (String) levels2.get(i);
                                Integer status = (Integer) callback2.get(i);
                                int statusValue = status;
                                // Example: status 305 gives lesson index 3 and unit 5.
                                int lessonIndex = statusValue / 100;
                                int unitIndex = statusValue % 100;
                                LessonItemView[] lessonItemViews = mainHomeFragment.lessonItemViews;
                                int length = lessonItemViews.length;
                                for (int j = 0; j < length; ++j) {
                                    LessonItemView lessonItemView = lessonItemViews[j];
                                    // Only keys that have a lesson item view are merged here. The
                                    // first matching view is used, and the break below ends the
                                    // view scan.
                                    if (!lessonItemView.getKeyID().equals(lessonId2)) {
                                        continue;
                                    }
                                    // Every lesson with the key is visited, not just the first;
                                    // lessons with a null type are skipped.
                                    for (LessonListJSONObject.Lesson lesson : availableLevels.getLessons()) {
                                        Object type = lesson.getType();
                                        if (type == null || lesson.getKeyId() == null || !lesson.getKeyId().equals(lessonId2)) {
                                            continue;
                                        }
                                        // Units only move forward: a view at unit 4 that receives
                                        // 2 keeps 4, while the lesson index always takes the
                                        // incoming value.
                                        lessonItemView.updateProgress(lessonIndex, Math.max(lessonItemView.getCurrentUnit(), unitIndex));
                                        lesson.setCurrentUnit(Math.max(lesson.getCurrentUnit(), unitIndex));
                                        boolean isFound = false;
                                        // The first status list is touched only while the
                                        // sync-status-button setting is on and its user list
                                        // exists. A matching entry is raised only by a strictly
                                        // greater status, so 205 becomes 310 but 310 is not
                                        // lowered to 150; a missing entry is appended.
                                        if (AppPreferences.getInstance().isShowButtonSyncStatusLesson() && statusJson.getUser() != null) {
                                            for (StatusLessonObject user : statusJson.getUser()) {
                                                if (user.getId() != null && user.getId().equals(lesson.getKeyId())) {
                                                    if (statusValue > user.getStatus()) {
                                                        user.setStatus(status);
                                                        isStatusUserChanged = true;
                                                    }
                                                    isFound = true;
                                                    break;
                                                }
                                            }
                                            if (!isFound) {
                                                statusJson.getUser().add(new StatusLessonObject(lesson.getKeyId(), status));
                                                isStatusUserChanged = true;
                                            }
                                        }
                                        // The same raise-or-append rule applies to the second
                                        // list, which also skips entries with an empty id.
                                        // isStatusAccFreeChanged tracks this list and
                                        // isStatusUserChanged tracks the first.
                                        if (statusUserList != null) {
                                            isFound = false;
                                            for (Object statusUser : statusUserList) {
                                                if (((StatusLessonObject) statusUser).getId() != null && !((StatusLessonObject) statusUser).getId().isEmpty() && ((StatusLessonObject) statusUser).getId().equals(lesson.getKeyId())) {
                                                    if (statusValue > ((StatusLessonObject) statusUser).getStatus()) {
                                                        ((StatusLessonObject) statusUser).setStatus(status);
                                                        isStatusAccFreeChanged = true;
                                                    }
                                                    isFound = true;
                                                    break;
                                                }
                                            }
                                            if (!isFound) {
                                                statusUserList.add(new StatusLessonObject(lesson.getKeyId(), status));
                                                isStatusAccFreeChanged = true;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                            // The pass and unlock id lists come from the lesson level list for the
                            // stored road-map level.
                            List<LessonListJSONObject.Lesson> lessonLevelList = LessonListInstance.getInstance().getLessonLevelList(AppPreferences.getInstance().getLevelRoadMap(), mainHomeFragment.language_code, false);
                            ArrayList passedLessonIds = MainHomeFragment.getPassedLessonIds(lessonLevelList);
                            ArrayList unlockedLessonIds = MainHomeFragment.getUnlockedLessonIds(lessonLevelList);
                            // The list is saved even when no key matched, and event 9 is posted
                            // after the save.
                            LessonListInstance.getInstance().saveLessonListObject(availableLevels, mainHomeFragment.language_code);
                            AppHelpers.postIntEvent(9, EventBus.getDefault());
                            // Each status list is serialized with Gson and written back only if an
                            // entry in it was raised or appended.
                            if (isStatusUserChanged) {
                                AppPreferences.getInstance().setJsonStatusDalbeNexAccFree(new Gson().toJson(statusJson));
                            }
                            if (isStatusAccFreeChanged) {
                                AppPreferences.getInstance().setJsonStatusUser(new Gson().toJson(statusUserList));
                            }
                            int o = mainHomeFragment.getMaxIndexMap();
                            int n = mainHomeFragment.getTestOutLevel();
                            // Every view gets fresh flags. A view counts as passed when its count
                            // id is among the passed ids or the max map index has reached its map
                            // index; for example, a max of 6 passes a view at map index 5. Locking
                            // is decided by isLessonLocked.
                            for (LessonItemView itemView : mainHomeFragment.lessonItemViews) {
                                itemView.setPass(passedLessonIds.contains(itemView.getIdCountLesson()) || o >= itemView.getIndexMap());
                                itemView.setLockLesson(MainHomeFragment.isLessonLocked(itemView.getIdCountLesson(), itemView.getIndexMap(), o, unlockedLessonIds));
                            }
                            ArrayList testOutItemViews = mainHomeFragment.testOutItemViews;
                            int size = testOutItemViews.size();
                            // Each test-out view gets the test-out level and whether the max map
                            // index has reached its minimum index.
                            for (int k = 0; k < size; k++) {
                                TestOutItemView testOutItemView = (TestOutItemView) testOutItemViews.get(k);
                                testOutItemView.updateState(n, o >= testOutItemView.getMinIndex(), true);
                            }
                        }
                    }
                }
                // Runs after the merge or the skip, so the follow-up happens for both toggle
                // values.
                callback1.execute();
                return;
            default:
                HomeFragment homeFragment = (HomeFragment) target;
                ArrayList arrayList = keyIds;
                ArrayList arrayList2 = levels;
                DeferredAction deferredAction = (DeferredAction) callback;
                // This branch also needs a context; without one, nothing is merged.
                if (z && homeFragment.getContext() != null) {
                    // The list is loaded and saved under the home screen's language code, as in
                    // the type 0 branch.
                    String topicId = homeFragment.language_code;
                    availableLevels = LessonListInstance.getInstance().getLessonListObject(topicId);
                    if (availableLevels != null) {
                        AppPreferences.getInstance().setSyncLater("");
                        ArrayList jsonStatusUser = AppPreferences.getInstance().getJsonStatusUser();
                        StatusLessonJSONObject statusLessonJson = AppPreferences.getInstance().getStatusLessonJson();
                        boolean z7 = false;
                        int i2 = 0;
                        for (int i = 0; i < arrayList.size(); i++) {
                            String str2 = (String) arrayList.get(i);
                            Integer num = (Integer) arrayList2.get(i);
                            int numValue = num;
                            // Only the unit part of each status is used here, since no item views
                            // are updated.
                            int i4 = numValue % 100;
                            for (LessonListJSONObject.Lesson next : availableLevels.getLessons()) {
                                Object obj = next.getType();
                                if (obj == null || next.getKeyId() == null || !next.getKeyId().equals(str2)) {
                                    continue;
                                }
                                // Same forward-only unit rule as type 0.
                                next.setCurrentUnit(Math.max(next.getCurrentUnit(), i4));
                                // Same raise-or-append rules as type 0, with z7 marking the first
                                // status list changed and i2 the second.
                                if (AppPreferences.getInstance().isShowButtonSyncStatusLesson() && statusLessonJson.getUser() != null) {
                                    int i5 = 0;
                                    for (StatusLessonObject obj2 : statusLessonJson.getUser()) {
                                        if (obj2.getId() != null && obj2.getId().equals(next.getKeyId())) {
                                            if (numValue > obj2.getStatus()) {
                                                obj2.setStatus(num);
                                                z7 = true;
                                            }
                                            i5 = 1;
                                            break;
                                        }
                                    }
                                    if (i5 == 0) {
                                        statusLessonJson.getUser().add(new StatusLessonObject(next.getKeyId(), num));
                                        z7 = true;
                                    }
                                }
                                if (jsonStatusUser != null) {
                                    int i6 = 0;
                                    for (Object statusUser : jsonStatusUser) {
                                        StatusLessonObject obj22 = (StatusLessonObject) statusUser;
                                        if (obj22.getId() != null && !obj22.getId().isEmpty() && obj22.getId().equals(next.getKeyId())) {
                                            if (numValue > obj22.getStatus()) {
                                                obj22.setStatus(num);
                                                i2 = 1;
                                            }
                                            i6 = 1;
                                            break;
                                        }
                                    }
                                    if (i6 == 0) {
                                        jsonStatusUser.add(new StatusLessonObject(next.getKeyId(), num));
                                        i2 = 1;
                                    }
                                }
                            }
                        }
                        // Unlike type 0, the save and event 9 do not depend on any item views.
                        // refreshLessons on the fragment follows the write-backs.
                        LessonListInstance.getInstance().saveLessonListObject(availableLevels, topicId);
                        AppHelpers.postIntEvent(9, EventBus.getDefault());
                        if (z7) {
                            AppPreferences.getInstance().setJsonStatusDalbeNexAccFree(new Gson().toJson(statusLessonJson));
                        }
                        if (i2 != 0) {
                            AppPreferences.getInstance().setJsonStatusUser(new Gson().toJson(jsonStatusUser));
                        }
                        homeFragment.refreshLessons();
                    }
                }
                // Always executed, as in type 0.
                deferredAction.execute();
                return;
        }
    }
}
