/*
 * Runs one of a fixed set of home-screen actions against the held HomeFragment, picked by the
 * integer code given at construction, so one Runnable class can be posted for many tasks. Most
 * codes forward straight to a fragment method. A few carry their own logic: showing the
 * theme-guide tooltip, publishing lesson ids through the status view model, and resetting the
 * current unit of lessons in stored course lists before the theme is reapplied. Any code outside 0
 * to 11 marks the banner as pending and posts false to the progress view model.
 */
package com.belmevex.heyjapan.fragment.home;

import android.view.View;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.model.Event;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.lesson_topic.LessonTopicsJSONObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import bus.EventBusHolder;
import app.support3.AppHelpers;
import tooltip.Builder;
import app.viewmodel.ScreenViewModel;

import java.util.ArrayList;
import java.util.List;

public final class HomeActionRunnable implements Runnable {
    /**
     * Selects the branch in run(): codes 0 to 11 each have a case, and every other value takes the
     * default branch.
     */
    public final int action;
    public final HomeFragment fragment;

    public HomeActionRunnable(HomeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        HomeFragment f = this.fragment;
        int a = this.action;
        switch (a) {
            case 0 -> f.applyHomeTheme();
            case 1 -> f.showWhenVisible();
            case 2 -> f.refreshButtons();
            case 3 -> {
                // The tooltip is anchored to the content layout, so it is built only when the
                // activity and binding exist and that view is visible; otherwise a null value
                // event goes to the status view model instead.
                boolean canShow = f.activity != null
                        && f.binding != null
                        && ((ImageButton) f.binding.contentLayout).getVisibility() == View.VISIBLE;
                if (!canShow) {
                    AppHelpers.postValueEvent(null, f.statusViewModel.event);
                } else {
                    AnalyticsManager.getInstance().trackEvent(null, "home_themeguide_scr_view");
                    // 16 dp converted to pixels for the current density, e.g. 48 px at density 3,
                    // then truncated to int for HomeViewCallback; type 0 there selects the
                    // guide-line drawing path.
                    float dpMargin = HeyJapanHelper.dpToPx(f.activity, (float) 16);
                    Builder builder = new Builder(f.activity);
                    builder.anchor = ((ImageButton) f.binding.contentLayout);
                    builder.layoutRes = 2131559268;
                    builder.listener = new HomeViewCallback(f, (int) dpMargin, 0);
                    builder.build().show();
                }
            }
            case 4 -> f.scrollToLastGame();
            case 5 -> f.refreshLessons();
            case 6 -> f.updateCourseLevelText();
            case 7 -> {
                ScreenViewModel ev = f.statusViewModel;
                // Stays empty when the fragment has no activity, so observers still get an event,
                // just with an empty list.
                ArrayList list = new ArrayList();
                if (f.activity != null) {
                    // The lesson list is picked by the saved roadmap level and a string resource
                    // read from the activity.
                    list = HomeFragment.collectLessonIds(LessonListInstance.getInstance().getLessonLevelList(AppPreferences.getInstance().getLevelRoadMap(), f.activity.getString(2131953020), false));
                }
                ev.events.k(new Event<>(list));
            }
            case 8 -> {
                // Hidden first, so the button is gone whichever courses are found below.
                f.binding.secondaryButton.setVisibility(View.GONE);

                // Each entry of the string array resource is a course key; entries with no stored
                // list or an empty lesson list are skipped.
                for (String arrayStrings : f.getResources().getStringArray(2130903056)) {
                    LessonListJSONObject json = LessonListInstance.getInstance().getLessonListObject(arrayStrings);
                    if (json != null && json.getLessons() != null && !json.getLessons().isEmpty()) {
                        // Reset once for each course that passes the check, not once overall.
                        AppPreferences.getInstance().setCurrentUnitAlphabetKatakana(0);
                        List<LessonListJSONObject.Lesson> list = json.getLessons();

                        for (int i = 0; i < list.size(); i++) {
                            LessonListJSONObject.Lesson lesson = (LessonListJSONObject.Lesson) list.get(i);
                            // Only these four type values get their current unit set to 0; lessons
                            // with a null or any other type keep theirs.
                            if (lesson.getType() != null
                                    && (
                                    lesson.getType().equals("lesson")
                                            || lesson.getType().equals("lesson_topic")
                                            || lesson.getType().equals("conversation")
                                            || lesson.getType().equals("conversation_topic")
                            )) {
                                lesson.setCurrentUnit(0);
                            }
                        }

                        LessonTopicsJSONObject.Lesson selectedLesson = AppPreferences.getInstance().getSelectedLesson();
                        // Each course is saved under its own array entry.
                        String courseId = arrayStrings;
                        LessonListInstance.getInstance().saveLessonListObject(json, courseId);
                        // Posted after each save, so with three matching courses the int event 9
                        // fires three times on the default bus.
                        AppHelpers.postIntEvent(9, EventBusHolder.getDefault());
                    }
                }

                // The same reset, for the home screen's course, loaded and saved under its language
                // code. A course without a lesson list is skipped; an empty list is still saved and
                // announced.
                String homeCourseId = f.language_code;
                LessonListJSONObject json = LessonListInstance.getInstance().getLessonListObject(homeCourseId);
                if (json != null && json.getLessons() != null) {
                    List<LessonListJSONObject.Lesson> list = json.getLessons();
                    AppPreferences.getInstance().setCurrentUnitAlphabetKatakana(0);

                    for (int i = 0; i < list.size(); i++) {
                        LessonListJSONObject.Lesson lesson = (LessonListJSONObject.Lesson) list.get(i);
                        if (lesson.getType() != null
                                && (
                                lesson.getType().equals("lesson")
                                        || lesson.getType().equals("lesson_topic")
                                        || lesson.getType().equals("conversation")
                                        || lesson.getType().equals("conversation_topic")
                        )) {
                            lesson.setCurrentUnit(0);
                        }
                    }

                    LessonListInstance.getInstance().saveLessonListObject(json, homeCourseId);
                    AppHelpers.postIntEvent(9, EventBusHolder.getDefault());
                }

                // Reapplied last, after every list has been reset and saved.
                f.applyHomeTheme();
            }
            case 9 -> f.scrollToTop();
            case 10 -> {
                // Scrolls only while the fragment is attached and onboarding is set.
                if (f.isAdded() && f.onboarding) {
                    f.scrollToCurrentLesson(true);
                }
            }
            case 11 -> {
                // Clears showPending before the same call that code 1 makes without touching the
                // flag.
                f.showPending = false;
                f.showWhenVisible();
            }
            default -> {
                f.bannerPending = true;
                f.progressViewModel.events.k(new Event<>(false));
            }
        }
    }
}
