/*
 * Handles the reply to a lesson-status request for MainHomeFragment. While the fragment has a
 * context, it stores the flag and tag and parses the JSON body into a StatusLessonJSONObject. When
 * the body has user records and a lesson list is cached for the fragment's language, it rebuilds
 * each lesson's current unit, the basic unit progress, the number of finished lessons and the
 * highest finished lesson id. It then saves these to AppPreferences, the achievement record and
 * LessonListInstance, sets load state 5, finishes loading and posts event 9. With no body, $ equal
 * to 200 only finishes loading, and any other value shows an error placeholder chosen by
 * connection state.
 */
package com.belmevex.heyjapan.fragment.home;

import com.google.gson.reflect.TypeToken;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.StatusLessonJSONObject;
import com.belmevex.heyjapan.model.lesson.StatusLessonObject;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.google.gson.Gson;
import app.callbacks3.ItemEventListener;
import app.support3.AppHelpers;
import dailymission.DailyMissionManager;

import java.util.List;

public final class LessonStatusCallback implements ItemEventListener {
    public final MainHomeFragment fragment;

    public LessonStatusCallback(MainHomeFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onEvent(int $, String json, String s, boolean b) {
        var f = this.fragment;
        if (f.getContext() != null) {
            // The flag is stored before the body is checked, so it is saved even for an empty or
            // failed reply.
            AppPreferences.getInstance().setLessonStatusFlag(b);
            // The tag is kept only when b is true and s is non-empty; otherwise it is reset to an
            // empty string.
            if (b && !s.isEmpty()) {
                AppPreferences.getInstance().setLessonStatusTag(s);
            } else AppPreferences.getInstance().setLessonStatusTag("");
            StatusLessonJSONObject lessonStatus = null;
            if (json != null && !json.isEmpty()) {
                try {
                    // A malformed body leaves lessonStatus null, which skips all progress work and
                    // goes straight to onLoadFinished.
                    lessonStatus = (StatusLessonJSONObject) new Gson().fromJson(json, TypeToken.get(StatusLessonJSONObject.class));
                } catch (com.google.gson.JsonSyntaxException ex) {
                }
                // With b true, the records still update progress, but the stored status JSON keeps
                // its earlier value.
                if (!b && lessonStatus != null && lessonStatus.getUser() != null)
                    AppPreferences.getInstance().setLessonStatusJson(new Gson().toJson(lessonStatus.getUser()));
                if (lessonStatus != null && lessonStatus.getUser() != null) {
                    // With no cached list for the language nothing is saved or reset, but load
                    // state 5, onLoadFinished and event 9 still follow.
                    var lessonListJSONObject = LessonListInstance.getInstance().getLessonListObject(f.language_code);
                    if (lessonListJSONObject != null) {
                        List<StatusLessonObject> lesson_status = lessonStatus.getUser();
                        // An empty record list skips the rebuild, but the list is still saved and
                        // the missions and progress counters are still reset.
                        if (!lesson_status.isEmpty()) {
                            List<LessonListJSONObject.Lesson> list_lesson = lessonListJSONObject.getLessons();
                            // Starting at -1 lets any finished lesson id, even 0, raise it; if no
                            // lesson finishes, a stored current lesson of -1 or more is left as it
                            // is.
                            int idCountLesson = -1;
                            int total_lessons_done = 0;
                            // Basic progress and every lesson's current unit are zeroed first, so
                            // the values below come only from this reply's records, and Math.max
                            // merges records within it.
                            AppPreferences.getInstance().setBasicUnitProgress(0);
                            for (LessonListJSONObject.Lesson lesson : list_lesson) {
                                if (lesson == null) continue;
                                lesson.setCurrentUnit(0);
                            }
                            for (StatusLessonObject lessonObject : lesson_status) {
                                // A record whose id equals a fixed string resource feeds the basic
                                // unit progress instead of a lesson in the list.
                                if (f.getContext().getString(2131952937).equals(lessonObject.getId())) {
                                    int learned_units = lessonObject.getStatus();
                                    // The status modulo 100 is used as the unit count and the
                                    // largest wins; for example, statuses 203 then 105 give max(0,
                                    // 3) = 3, then max(3, 5) = 5.
                                    int currentUnit = Math.max(AppPreferences.getInstance().getBasicUnitProgress(), learned_units % 100);
                                    AppPreferences.getInstance().setBasicUnitProgress(currentUnit);
                                } else {
                                    for (LessonListJSONObject.Lesson lesson : list_lesson) {
                                        if (lesson.getKeyId() != null && lessonObject.getId() != null && lesson.getKeyId().equals(lessonObject.getId())) {
                                            int learned_units = lessonObject.getStatus();
                                            int currentUnit = Math.max(lesson.getCurrentUnit(), learned_units % 100);
                                            // Conversation lessons only get their current unit and
                                            // never count as finished; lessons of other types keep
                                            // the 0 set above.
                                            if (lesson.getType() != null && lesson.getType().equals("conversation")) {
                                                lesson.setCurrentUnit(currentUnit);
                                            } else if (lesson.getType() != null && lesson.getType().equals("lesson")) {
                                                lesson.setCurrentUnit(currentUnit);
                                                // A lesson counts as finished when its current unit
                                                // reaches the total that
                                                // PracticeHelpers.subtractTagFree returns for its
                                                // units count.
                                                boolean isUnitsTotalMap = lesson.getCurrentUnit() >= PracticeHelpers.subtractTagFree(lesson, lesson.getUnitsCount());
                                                // Keeps the largest id among finished lessons that
                                                // have a positive current unit and units count.
                                                if (lesson.getCurrentUnit() > 0 && idCountLesson < lesson.getIdCountLesson() && lesson.getUnitsCount() > 0 && isUnitsTotalMap)
                                                    idCountLesson = lesson.getIdCountLesson();
                                                if (lesson.getCurrentUnit() > 0 && lesson.getUnitsCount() > 0 && isUnitsTotalMap) {
                                                    total_lessons_done += 1;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // The total replaces the stored count instead of adding to it.
                            AppPreferences.getInstance().setTotalLessonsDone(total_lessons_done);

                            AchievementJSONObject achievementJO = AppPreferences.getInstance().getAchievement();
                            // The achievement's current lesson only moves forward: a stored 12
                            // with idCountLesson 15 saves 15, while a stored 15 with 12 is left
                            // unchanged.
                            if (achievementJO.getCurrentLesson() < idCountLesson) {
                                achievementJO.setCurrentLesson(idCountLesson);
                                AppPreferences.getInstance().setAchievementJson(new Gson().toJson(achievementJO));
                            }
                        }

                        // The list now holds the rebuilt current units; after saving it, daily
                        // missions are reset, the progress count is set to 0 and the progress
                        // index to -1.
                        LessonListInstance.getInstance().saveLessonListObject(lessonListJSONObject, f.language_code);
                        (DailyMissionManager.getInstance(f.getContext())).reset();
                        AppPreferences.getInstance().setLessonProgressCount(0);
                        AppPreferences.getInstance().setLessonProgressIndex(-1);
                    }

                    // Load state 5 is set before onLoadFinished, and event 9 goes to the default
                    // EventBus after it.
                    f.homeViewModel.setLoadState(5);
                    f.onLoadFinished();

                    AppHelpers.postIntEvent(9, org.greenrobot.eventbus.EventBus.getDefault());

                } else f.onLoadFinished();
            } else if ($ == 200) f.onLoadFinished();
            else {
                // With a working connection the placeholder shows the loading-error text and
                // wifi-error icon, otherwise the no-connection text and icon; both cases call
                // setViewState(false, true, false).
                if (RetrofitRouter.getInstance().checkConnection(f.getContext())) {
                    f.tv_place_holder.setText(f.loadingError);
                    f.iv_place_holder.setImageResource(R.drawable.ic_connect_wifi_error);
                    f.setViewState(false, true, false);
                } else {
                    f.tv_place_holder.setText(f.no_connect);
                    f.iv_place_holder.setImageResource(R.drawable.ic_connect_to_internet);
                    f.setViewState(false, true, false);
                }
            }
        } else {
            // When the fragment has lost its context only a 200 status is handled; no views are
            // updated and nothing is stored.
            if ($ == 200) f.onLoadFinished();
            else if (f.getContext() != null) {
                if (RetrofitRouter.getInstance().checkConnection(f.getContext())) {
                    f.tv_place_holder.setText(f.loadingError);
                    f.iv_place_holder.setImageResource(R.drawable.ic_connect_wifi_error);
                    f.setViewState(false, true, false);
                } else {
                    f.tv_place_holder.setText(f.no_connect);
                    f.iv_place_holder.setImageResource(R.drawable.ic_connect_to_internet);
                    f.setViewState(false, true, false);
                }
            }
        }
    }
}
