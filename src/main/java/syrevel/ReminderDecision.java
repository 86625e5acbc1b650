/*
 * Pairs a schedule list with a list of slots to cancel; both lists decide equality through their
 * equals.
 */
package syrevel;

import java.util.List;

public final class ReminderDecision {
    public final List cancelSlots;
    /**
     * Declared as Object, although the constructor only accepts a List.
     */
    public final Object schedule;

    public ReminderDecision(List list, List list2) {
        this.schedule = list;
        this.cancelSlots = list2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReminderDecision)) {
            return false;
        }
        ReminderDecision reminderDecision = (ReminderDecision) obj;
        return this.schedule.equals(reminderDecision.schedule) && this.cancelSlots.equals(reminderDecision.cancelSlots);
    }

    @Override
    public final int hashCode() {
        // For example, a schedule hash of 2 and a cancelSlots hash of 5 give 5 + 2 × 31 = 67. A
        // null list makes this throw.
        return this.cancelSlots.hashCode() + (this.schedule.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "BelmeRiaReminderDecision(schedule=" + this.schedule + ", cancelSlots=" + this.cancelSlots + ")";
    }
}
