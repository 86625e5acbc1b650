/*
 * Command naming one BudgetTier kind; equality compares the kind by reference, and the hash and
 * text form come from that kind alone.
 */
package app.command;

import app.popup.BudgetTier;

public final class RecordPopupToday
implements Command {
    public final BudgetTier kind;

    public RecordPopupToday(BudgetTier budgetTier) {
        this.kind = budgetTier;
    }

    public final int hashCode() {
        // Delegates to the kind's own hash, so a null kind makes this throw while equals and
        // toString still return normally.
        return this.kind.hashCode();
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("RecordPopupToday(kind=");
        stringBuilder.append(this.kind);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RecordPopupToday)) {
            return false;
        }
        object = (RecordPopupToday)object;
        return this.kind == ((RecordPopupToday)object).kind;
    }
}
