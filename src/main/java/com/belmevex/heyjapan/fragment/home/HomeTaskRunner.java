/*
 * Runnable that performs one deferred MainHomeFragment action chosen by kind. Kind 0 publishes the
 * lesson level list to the view model, and 1 resets lesson progress for each listed language and
 * the current one, then reloads lessons. Kind 2 closes the guide, 3 shows the guide at the item
 * for the next lesson, 4 and 7 update the guide, and 5 sets guideReady. Kind 6 reloads data, 8
 * reloads lessons, and every other kind starts the tutorial.
 */
package com.belmevex.heyjapan.fragment.home;

import android.view.View;

import com.belmevex.heyjapan.model.Event;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import lesson.TestOutItemView;
import app.support3.AppHelpers;

import java.util.List;

public final class HomeTaskRunner implements Runnable {
    public final int kind;
    public final MainHomeFragment fragment;

    public HomeTaskRunner(MainHomeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                // Builds the level list for the saved road-map level and the fragment's language
                // code, converts it with toLessonLevelList and sets it wrapped in an Event.
                this.fragment.viewModel.lessonLevelList.setValue(new Event<>(MainHomeFragment.toLessonLevelList(LessonListInstance.getInstance().getLessonLevelList(AppPreferences.getInstance().getLevelRoadMap(), this.fragment.language_code, false))));
                break;
            case 1:
                MainHomeFragment mFragment = this.fragment;
                mFragment.tv_star.setVisibility(View.GONE);
                for(int i = 0; i < mFragment.testOutItemViews.size(); i++) {
                    TestOutItemView item = mFragment.testOutItemViews.get(i);
                    // Every test-out item goes back to state 0; the second flag is true only when
                    // its min index is 0 or less.
                    item.updateState(0, item.getMinIndex() <= 0, true);
                }
                // reset the saved progress of every language
                for (String code : mFragment.listLanguageCode) {
                    LessonListJSONObject mObject = LessonListInstance.getInstance().getLessonListObject(code);
                    // A language with no saved object or an empty lesson list is skipped, so
                    // nothing is saved or posted for it.
                    if(mObject == null || (mObject != null && (mObject.getLessons() == null || mObject.getLessons().isEmpty()))) {
                        continue;
                    }
                    AppPreferences.getInstance().setCurrentUnitAlphabetKatakana(0);
                    // Only items typed lesson or conversation have currentUnit set to 0; other
                    // types keep theirs.
                    for (LessonListJSONObject.Lesson item : mObject.getLessons()) {
                        if (item.getType() != null
                                && (item.getType().equals("lesson") ||
                                item.getType().equals("conversation"))) {
                            item.setCurrentUnit(0);
                        }
                    }
                    LessonListInstance.getInstance().saveLessonListObject(mObject, code);
                    // Integer event 9 is posted on the default EventBus once per language saved.
                    AppHelpers.postIntEvent(9, EventBus.getDefault());
                }
                // Here an empty lesson list still passes, so the current language is saved and
                // event 9 is posted; if it also appears in listLanguageCode, it is reset twice.
                LessonListJSONObject mObject = LessonListInstance.getInstance().getLessonListObject(mFragment.language_code);
                if (mObject != null && mObject.getLessons() != null) {
                    List<LessonListJSONObject.Lesson> lessons = mObject.getLessons();
                    AppPreferences.getInstance().setCurrentUnitAlphabetKatakana(0);
                    for (LessonListJSONObject.Lesson item : lessons) {
                        if (item.getType() != null
                                && (item.getType().equals("lesson") ||
                                item.getType().equals("conversation"))) {
                            item.setCurrentUnit(0);
                        }
                    }
                    LessonListInstance.getInstance().saveLessonListObject(mObject, mFragment.language_code);
                    AppHelpers.postIntEvent(9, EventBus.getDefault());
                }
                mFragment.reloadLessons();
                break;
            case 2:
                this.fragment.closeGuide();
                break;
            case 3:
                MainHomeFragment mFragment3 = this.fragment;
                // Runs only while the fragment is added and the guide helper reports the guide as
                // shown.
                if (mFragment3.isAdded() && mFragment3.guideHelper.isGuideShown()) {
                    int currentLesson = mFragment3.getCurrentLessonCount();
                    int target = 0;
                    if (mFragment3.lessonItemViews != null) {
                        for (int i = 0; i < mFragment3.lessonItemViews.length; i++) {
                            // Picks the first item whose lesson count id is one past the current
                            // count, e.g. count 4 selects id 5; with no match or a null array,
                            // target stays 0.
                            if (mFragment3.lessonItemViews[i].getIdCountLesson() == currentLesson + 1) {
                                target = i;
                                break;
                            }
                        }
                    }
                    mFragment3.showGuideAt(0, target);
                }
                break;
            case 4:
                this.fragment.updateGuide();
                break;
            case 5:
                this.fragment.guideReady = true;
                break;
            case 6:
                // Cases 6 and 7 clear their pending flag before acting.
                this.fragment.pendingReload = false;
                this.fragment.reloadData(false);
                break;
            case 7:
                this.fragment.pendingGuide = false;
                this.fragment.updateGuide();
                break;
            case 8:
                this.fragment.reloadLessons();
                break;
            default:
                this.fragment.startTutorial();
                break;
        }
    }

}
