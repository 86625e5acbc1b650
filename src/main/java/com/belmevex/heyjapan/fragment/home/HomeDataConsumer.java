/*
 * Consumes values for a MainHomeFragment, with type choosing how the object is read. Type 0 takes
 * a LessonEvent of event type 1 and pairs each lesson key with its encoded status. It pushes the
 * progress into the matching LessonItemView, writes the unit into the lesson list or, for one
 * special lesson, into preferences, and reports completion to the fragment. Type 1 passes a
 * Boolean to updateState and any other type passes one to updateVisibility; a null Boolean throws
 * when unboxed.
 */
package com.belmevex.heyjapan.fragment.home;

import com.belmevex.heyjapan.R;
import events.LessonEvent;
import lesson.LessonItemView;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import billing.SubscriptionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Consumer;

public final class HomeDataConsumer implements Consumer {
    public final int type;
    public final MainHomeFragment fragment;

    public HomeDataConsumer(MainHomeFragment mainHomeFragment, int i) {
        this.type = i;
        this.fragment = mainHomeFragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                ArrayList list;
                ArrayList arrayList;
                LessonListJSONObject lessonListObject;
                Iterator<LessonListJSONObject.Lesson> it;
                LessonEvent xhr = (LessonEvent) obj;
                MainHomeFragment mainHomeFragment = fragment;
                // Other event types are ignored. So are events that arrive once the fragment has
                // no context, since the key strings below come from getContext().
                if (xhr.type == 1 && mainHomeFragment.getContext() != null) {
                    list = xhr.keyIds;
                    arrayList = xhr.statuses;
                    lessonListObject = LessonListInstance.getInstance().getLessonListObject(mainHomeFragment.language_code);
                    // The two lists are read at the same index, so they must be non-null,
                    // non-empty and equal in size. Otherwise the whole event is dropped.
                    if (list == null || arrayList == null || arrayList.size() != list.size() || list.isEmpty() || lessonListObject == null) {
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        String str = (String) list.get(i);
                        int intValue = (Integer) arrayList.get(i);
                        // A status packs two values as hundreds and remainder: 305 gives 3 as the
                        // first updateProgress argument and 5 as the unit.
                        int i2 = intValue / 100;
                        int i3 = intValue % 100;
                        LessonItemView[] lessonItemViewArr = mainHomeFragment.lessonItemViews;
                        if (lessonItemViewArr != null && lessonItemViewArr.length > 0) {
                            // Holds the completed lesson's count id for the current key and is
                            // reset for each key; -1 means no completion was found.
                            int i6 = -1;
                            for (LessonItemView lessonItemView : lessonItemViewArr) {
                                // This pairing is tested before the plain key match. A
                                // review-named view reached by this resource key therefore takes
                                // the preferences path and never the branch below.
                                if (lessonItemView.getKeyID().equals(mainHomeFragment.getContext().getString(R.string.review_name)) && str.equals(mainHomeFragment.getContext().getString(2131952937))) {
                                    // The katakana alphabet lesson keeps its unit progress in the preferences
                                    lessonItemView.updateProgress(i2, lessonItemView.getCurrentUnit());
                                    // The item's lock is cleared only when hasSubscription returns
                                    // false.
                                    if (!SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) {
                                        lessonItemView.setLockLesson(false);
                                    }
                                    it = lessonListObject.getLessons().iterator();
                                    while (it.hasNext()) {
                                        LessonListJSONObject.Lesson next = it.next();
                                        if (next.getType() != null && next.getKeyId() != null && next.getKeyId().equals(mainHomeFragment.getContext().getString(R.string.review_name))) {
                                            AppPreferences.getInstance().setCurrentUnitAlphabetKatakana(i3);
                                            int idCountLesson;
                                            boolean booleanValue;
                                            // A lesson counts as finished when it has units and
                                            // subtractTagFree of its unit count is at most the
                                            // stored unit, for example a result of 8 against
                                            // stored unit 8. A lesson with zero units is never
                                            // finished.
                                            if (next.getUnitsCount() != 0 && PracticeHelpers.subtractTagFree(next, next.getUnitsCount()) <= AppPreferences.getInstance().getCurrentUnitAlphabetKatakana()) {
                                                idCountLesson = next.getIdCountLesson();
                                                booleanValue = true;
                                            } else {
                                                idCountLesson = -1;
                                                booleanValue = false;
                                            }
                                            // This path reports through its own local, so i6 stays
                                            // -1 and this path alone does not lead to
                                            // onLessonCompleted.
                                            mainHomeFragment.updateLessonCompletion(idCountLesson, next.getKeyId(), booleanValue);
                                            break;
                                        }
                                    }
                                    // Stops at the first view handled, so later views with the
                                    // same key are not updated.
                                    break;
                                }
                                if (lessonItemView.getKeyID().equals(str)) {
                                    lessonItemView.updateProgress(i2, i3);
                                    if (!SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) {
                                        lessonItemView.setLockLesson(false);
                                    }
                                    it = lessonListObject.getLessons().iterator();
                                    while (it.hasNext()) {
                                        LessonListJSONObject.Lesson next = it.next();
                                        if (next.getType() != null && next.getKeyId() != null && next.getKeyId().equals(str)) {
                                            // Here the unit is written onto the lesson object
                                            // returned by getLessonListObject rather than into
                                            // preferences.
                                            next.setCurrentUnit(i3);
                                            boolean booleanValue;
                                            if (next.getUnitsCount() != 0 && PracticeHelpers.subtractTagFree(next, next.getUnitsCount()) <= next.getCurrentUnit()) {
                                                i6 = next.getIdCountLesson();
                                                booleanValue = true;
                                            } else {
                                                booleanValue = false;
                                                i6 = -1;
                                            }
                                            mainHomeFragment.updateLessonCompletion(i6, next.getKeyId(), booleanValue);
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            // Runs once per key after its view scan, so several completed keys in
                            // one event call onLessonCompleted several times.
                            if (i6 != -1) {
                                mainHomeFragment.onLessonCompleted();
                            }
                        }
                    }
                    return;
                }
                return;
            case 1:
                fragment.updateState(((Boolean) obj).booleanValue());
                return;
            default:
                fragment.updateVisibility(((Boolean) obj).booleanValue());
                return;
        }
    }
}
