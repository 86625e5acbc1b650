/*
 * When triggered from a footer row, decides whether to open the unit at a position through the
 * adapter callback. The decision depends on the forced flag, the position, the locked count and
 * the current selection.
 */
package answer.ui;

import app.callbacks3.ActionCallback;

import app.sort.CallbackAdapter;

import com.belmevex.heyjapan.model.lesson.UnitObject;

public final class UnitCheckAction implements ActionCallback {
    public final FooterViewHolder holder;
    public final boolean forced;
    public final int position;
    public final int itemCount;
    public final int lockedCount;
    public final boolean isLockedOut;
    public final int selectedPosition;
    public final CallbackAdapter opener;
    public final UnitObject unit;

    public UnitCheckAction(FooterViewHolder holder, boolean forced, int position, int itemCount,
                           int lockedCount, boolean isLockedOut, int selectedPosition,
                           CallbackAdapter opener, UnitObject unit) {
        this.holder = holder;
        this.forced = forced;
        this.position = position;
        this.itemCount = itemCount;
        this.lockedCount = lockedCount;
        this.isLockedOut = isLockedOut;
        this.selectedPosition = selectedPosition;
        this.opener = opener;
        this.unit = unit;
    }

    @Override
    public final void execute() {
        // The gate applies only to a non-forced, non-first position below the unlocked range while
        // not locked out. For example, with itemCount 10 and lockedCount 3, position 5 enters the
        // gate because 5 < 7.
        if (!forced && position != 0 && position < itemCount - lockedCount && !isLockedOut) {
            if (selectedPosition != position) {
                // Inside the gate, only a selection past this position opens the unit, and it
                // passes false. A smaller selection returns without opening anything.
                if (selectedPosition > position) {
                    int type = unit.getType();
                    String.format(holder.itemView.getContext().getString(2131954623), position + 1);
                    opener.openUnit(position, type, false);
                }
                return;
            }
        }
        // Reached when any gate condition fails or when the selection equals the position. The
        // third argument then carries isLockedOut.
        int type = unit.getType();
        String.format(holder.itemView.getContext().getString(2131954623), position + 1);
        opener.openUnit(position, type, isLockedOut);
    }
}
