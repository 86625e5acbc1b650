/*
 * Command carrying a single int count; value equality compares the counts, and the printed form is
 * SetLessonFinishCount(count=N).
 */
package app.command;

public final class SetLessonFinishCount
implements Command {
    public final int count;

    public SetLessonFinishCount(int n) {
        this.count = n;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SetLessonFinishCount)) {
            return false;
        }
        object = (SetLessonFinishCount)object;
        return this.count == ((SetLessonFinishCount)object).count;
    }

    public final int hashCode() {
        // Integer.hashCode returns the int unchanged, so the hash is the count itself, e.g. 5 for
        // count 5; negative counts are not rejected anywhere here.
        return Integer.hashCode(this.count);
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("SetLessonFinishCount(count=");
        stringBuilder.append(this.count);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
