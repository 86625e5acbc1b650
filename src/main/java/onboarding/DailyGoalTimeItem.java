/*
 * List entry for a daily goal choice: a minute count, a text resource id and a mutable selected
 * flag. equals and hashCode both include selected, so toggling it changes both, and an item placed
 * in a hash-based collection before the change may no longer be found there.
 */
package onboarding;

import app.ads3.ToStringHelper;
import app.dispatch.HashUtils;
import app.helpers.StringHelpers;

public final class DailyGoalTimeItem {
    public final int minutes;
    public final int textResId;
    public boolean selected;

    public DailyGoalTimeItem(int minutes, int textResId, boolean selected) {
        this.minutes = minutes;
        this.textResId = textResId;
        this.selected = selected;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DailyGoalTimeItem)) {
            return false;
        }
        DailyGoalTimeItem dailyGoalTimeItem = (DailyGoalTimeItem) obj;
        return this.minutes == dailyGoalTimeItem.minutes && this.textResId == dailyGoalTimeItem.textResId && this.selected == dailyGoalTimeItem.selected;
    }

    public final int hashCode() {
        // Combines minutes times 31 with textResId via HashUtils.combineInt using 31, then adds
        // the selected flag's Boolean hash.
        return Boolean.hashCode(this.selected) + HashUtils.combineInt(this.textResId, Integer.hashCode(this.minutes) * 31, 31);
    }

    public final String toString() {
        int minutes = this.minutes;
        int textResId = this.textResId;
        boolean selected = this.selected;
        // The label printed is OnboardingDailyGoalTimeItem rather than the class name;
        // appendBoolean receives the flag and the closing ")".
        StringBuilder builder = ToStringHelper.builderOf("OnboardingDailyGoalTimeItem(minutes=", minutes, ", textResId=", ", isSelected=", textResId);
        return StringHelpers.appendBoolean(builder, selected, ")");
    }
}
