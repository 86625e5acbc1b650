/*
 * Turns the progress totals in a LessonProgressCounts into newly earned achievement numbers by
 * comparing each total with the value last stored on the AchievementJSONObject.
 * collectAchievements checks four totals in turn. For the first three it hands a descending table
 * of (required count, achievement) pairs to addAchievementIfReached, which appends at most one
 * achievement per table, and then writes the new total back onto the object. The caller gets the
 * list together with a flag telling whether any stored value was updated, because the object is
 * changed in place.
 */
package app.course.model;

import com.belmevex.heyjapan.model.AchievementJSONObject;
import app.model2.LessonAchievementOutcome;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class AchievementChecker {

    /**
     * A LinkedHashSet keeps the two strings in the order given, so iteration yields them in that
     * order; the field is final, but the set it points to can still be changed.
     */
    public static final Set lessonTypes = new java.util.LinkedHashSet<>(java.util.Arrays.asList("lesson", "lesson_topic"));

    // Each pair maps a required count to the achievement it unlocks, highest count first.
    public static LessonAchievementOutcome collectAchievements(AchievementJSONObject achievementJSONObject, LessonProgressCounts lessonProgressCounts) {
        int maxLessonNumber = lessonProgressCounts.maxLessonNumber;
        int reviewLessons = lessonProgressCounts.reviewLessons;
        int speakingLessons = lessonProgressCounts.speakingLessons;
        ArrayList achievements = new ArrayList<>();
        int lessonsCompleted = lessonProgressCounts.lessonsCompleted;
        // It starts as the result of the first check and is only ever set to true afterwards, so
        // one updated total is enough to report a change.
        boolean changed;
        // Only a strict increase triggers a check, and an equal or lower total leaves both the
        // stored value and the list untouched. The old value is read before it is overwritten so
        // that thresholds already passed are not awarded again.
        if (achievementJSONObject.getHocPhan() < lessonsCompleted) {
            int previous = achievementJSONObject.getHocPhan();
            kotlin.Pair[] thresholds = new kotlin.Pair[]{
                    new kotlin.Pair<>(100, 5),
                    new kotlin.Pair<>(50, 4),
                    new kotlin.Pair<>(20, 3),
                    new kotlin.Pair<>(10, 2),
                    new kotlin.Pair<>(1, 1)
            };
            // For example, with 8 stored and 12 completed the scan stops at (10, 2), and since 8
            // is below 10, 2 is added. Going from 0 to 25 adds only 3, not 1 and 2 as well.
            addAchievementIfReached(lessonsCompleted, previous, com.bumptech.glide.BindingHelpers.listOfElements(thresholds), achievements);
            achievementJSONObject.setHocPhan(lessonsCompleted);
            changed = true;
        } else {
            changed = false;
        }
        if (achievementJSONObject.getLuyenNoi() < speakingLessons) {
            int previous = achievementJSONObject.getLuyenNoi();
            kotlin.Pair[] thresholds = new kotlin.Pair[]{
                    new kotlin.Pair<>(21, 22),
                    new kotlin.Pair<>(14, 21),
                    new kotlin.Pair<>(7, 20),
                    new kotlin.Pair<>(3, 19),
                    new kotlin.Pair<>(1, 18)
            };
            addAchievementIfReached(speakingLessons, previous, com.bumptech.glide.BindingHelpers.listOfElements(thresholds), achievements);
            achievementJSONObject.setLuyenNoi(speakingLessons);
            changed = true;
        }
        if (achievementJSONObject.getOnTap() < reviewLessons) {
            int previous = achievementJSONObject.getOnTap();
            kotlin.Pair[] thresholds = new kotlin.Pair[]{
                    new kotlin.Pair<>(14, 25),
                    new kotlin.Pair<>(7, 24),
                    new kotlin.Pair<>(1, 23)
            };
            addAchievementIfReached(reviewLessons, previous, com.bumptech.glide.BindingHelpers.listOfElements(thresholds), achievements);
            achievementJSONObject.setOnTap(reviewLessons);
            changed = true;
        }
        if (achievementJSONObject.getCurrentLesson() < maxLessonNumber) {
            // This total has one fixed threshold instead of a table: 48 is added only on the call
            // where the stored value goes from below 54 to 54 or more.
            if (maxLessonNumber >= 54 && achievementJSONObject.getCurrentLesson() < 54) {
                achievements.add(Integer.valueOf(48));
            }
            achievementJSONObject.setCurrentLesson(maxLessonNumber);
            changed = true;
        }
        // The list holds the second elements of the chosen pairs, in the order the totals were
        // checked.
        return new LessonAchievementOutcome(achievements, changed);
    }

    // Adds the achievement of the highest threshold reached by count, unless previous had already reached it.
    public static void addAchievementIfReached(int count, int previous, List thresholds, ArrayList result) {
        Iterator it = ((Iterable) thresholds).iterator();
        Object next;
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            // Pairs are tested in list order and the first whose required count is at or below
            // count wins, so the table must run from the highest count down; for count 5 with the
            // second table that pair is (3, 19).
            if (count >= ((Number) ((kotlin.Pair) next).getFirst()).intValue()) {
                break;
            }
        }
        kotlin.Pair threshold = (kotlin.Pair) next;
        // A null pair means count is below every threshold. With previous 3 and count 5 nothing is
        // added, because (3, 19) had already been reached.
        if (threshold != null && previous < ((Number) threshold.getFirst()).intValue()) {
            result.add(threshold.getSecond());
        }
    }
}
