/*
 * A mutable pair of flags, both false at first, compared and hashed by value, so two instances
 * with the same flags are equal.
 */
package app.course.model;

public final class CourseProgressState {

    public boolean openLesson = false;
    public boolean done = false;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CourseProgressState)) {
            return false;
        }
        CourseProgressState courseProgressState = (CourseProgressState) obj;
        if (this.openLesson != courseProgressState.openLesson) {
            return false;
        }
        return this.done == courseProgressState.done;
    }

    @Override
    public final int hashCode() {
        // Both flags feed the hash, so changing one while the object sits in a hashed collection
        // changes its hash; two false flags give 1237 * 31 + 1237 = 39584.
        return Boolean.hashCode(this.done) + (Boolean.hashCode(this.openLesson) * 31);
    }

    public final String toString() {
        return "CourseProgressState(openLesson=" + this.openLesson + ", done=" + this.done + ")";
    }
}
