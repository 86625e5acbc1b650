/*
 * An immutable bundle of four lesson totals that collectAchievements reads field by field,
 * comparing each with the matching value stored on the achievement object. Equality and hashing
 * cover all four fields.
 */
package app.course.model;

public final class LessonProgressCounts {
    public final int lessonsCompleted;
    public final int speakingLessons;
    public final int reviewLessons;
    /**
     * collectAchievements compares this value with the stored current lesson rather than with a
     * threshold table, and only a crossing of 54 yields an achievement.
     */
    public final int maxLessonNumber;

    public LessonProgressCounts(int lessonsCompleted, int speakingLessons, int reviewLessons, int maxLessonNumber) {
        this.lessonsCompleted = lessonsCompleted;
        this.speakingLessons = speakingLessons;
        this.reviewLessons = reviewLessons;
        this.maxLessonNumber = maxLessonNumber;
    }

    /**
     * All four fields must match for two instances to be equal, and the first mismatch returns
     * false.
     */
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
        // The fields are combined in declaration order as ((lessonsCompleted * 31 +
        // speakingLessons) * 31 + reviewLessons) * 31 + maxLessonNumber, so counts (1, 0, 0, 0)
        // give 29791, and large values wrap around in int arithmetic.
        return Integer.hashCode(this.maxLessonNumber) + (Integer.hashCode(this.reviewLessons) + (Integer.hashCode(this.speakingLessons) + Integer.hashCode(this.lessonsCompleted) * 31) * 31) * 31;
    }

    public final String toString() {
        return "LessonProgressCounts(lessonsCompleted=" + this.lessonsCompleted + ", speakingLessons=" + this.speakingLessons
                + ", reviewLessons=" + this.reviewLessons + ", maxLessonNumber=" + this.maxLessonNumber + ")";
    }
}
