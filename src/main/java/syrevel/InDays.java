/*
 * ReminderSpec holding a day count. Two InDays are equal exactly when their counts match, for
 * example InDays(7) equals InDays(7), and the hash is that count.
 */
package syrevel;

import viewutils.StringBuilderHelper;

public final class InDays implements ReminderSpec {
    public final int days;

    public InDays(int i) {
        this.days = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InDays)) {
            return false;
        }
        return this.days == ((InDays) obj).days;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.days);
    }

    @Override
    public final String toString() {
        return StringBuilderHelper.wrapInt(this.days, "InDays(days=", ")");
    }
}
