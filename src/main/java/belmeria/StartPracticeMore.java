/*
 * StartState value holding the includesDueToday flag. Instances compare and hash by that flag
 * alone, so there are only two distinct values: Boolean.hashCode gives 1231 for true and 1237 for
 * false. toString passes the prefix, the suffix and the flag to ToStringHelper.formatBoolean.
 */
package belmeria;

import app.ads3.ToStringHelper;

public final class StartPracticeMore implements StartState {
    public final boolean includesDueToday;

    public StartPracticeMore(boolean includesDueToday) {
        this.includesDueToday = includesDueToday;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StartPracticeMore)) {
            return false;
        }
        StartPracticeMore startPracticeMore = (StartPracticeMore) other;
        return this.includesDueToday == startPracticeMore.includesDueToday;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.includesDueToday);
    }

    @Override
    public final String toString() {
        return ToStringHelper.formatBoolean("StartPracticeMore(includesDueToday=", ")", this.includesDueToday);
    }
}
