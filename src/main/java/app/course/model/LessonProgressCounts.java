package app.course.model;

import D3.U3_2;

/**
 * Immutable counters read by AchievementChecker.collectAchievements. Each counter is compared
 * against its stored value there, and only increases count. Equality covers all four fields.
 */
public final class LessonProgressCounts {
    public final int lessonsCompleted;
    public final int speakingLessons;
    public final int reviewLessons;
    public final int maxLessonNumber;

    public LessonProgressCounts(int lessonsCompleted, int speakingLessons, int reviewLessons, int maxLessonNumber) {
        this.lessonsCompleted = lessonsCompleted;
        this.speakingLessons = speakingLessons;
        this.reviewLessons = reviewLessons;
        this.maxLessonNumber = maxLessonNumber;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LessonProgressCounts)) {
            return false;
        }
        LessonProgressCounts lessonProgressCounts = (LessonProgressCounts) obj;
        if (this.lessonsCompleted != lessonProgressCounts.lessonsCompleted) {
            return false;
        }
        if (this.speakingLessons != lessonProgressCounts.speakingLessons) {
            return false;
        }
        if (this.reviewLessons != lessonProgressCounts.reviewLessons) {
            return false;
        }
        return this.maxLessonNumber == lessonProgressCounts.maxLessonNumber;
    }

    public final int hashCode() {
        // Uses all four fields that equals compares, so equal instances produce equal hashes.
        return Integer.hashCode(this.maxLessonNumber) + A2.g_2.c(this.reviewLessons, A2.g_2.c(this.speakingLessons, Integer.hashCode(this.lessonsCompleted) * 31, 31), 31);
    }

    public final String toString() {
        StringBuilder builder = U3_2.o("LessonProgressCounts(lessonsCompleted=", this.lessonsCompleted, ", speakingLessons=", ", reviewLessons=", this.speakingLessons);
        return com.google.android.gms.internal.consent_sdk.a_2.j(this.reviewLessons, this.maxLessonNumber, ", maxLessonNumber=", ")", builder);
    }
}
