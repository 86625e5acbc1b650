/*
 * Opens the unit at a fixed position through the adapter callback, passing the unit's type and the
 * keepOpen flag unchanged, with no gating.
 */
package answer.ui;

import app.callbacks3.ActionCallback;

import app.sort.CallbackAdapter;

import com.belmevex.heyjapan.model.lesson.UnitObject;

public final class UnitOpenAction implements ActionCallback {
    public final UnitViewHolder holder;
    public final CallbackAdapter opener;
    public final int position;
    public final UnitObject unit;
    public final boolean keepOpen;

    public UnitOpenAction(UnitViewHolder holder, CallbackAdapter opener, int position,
                          UnitObject unit, boolean keepOpen) {
        this.holder = holder;
        this.opener = opener;
        this.position = position;
        this.unit = unit;
        this.keepOpen = keepOpen;
    }

    @Override
    public final void execute() {
        // All fields are final, so the click uses the unit, position and flag exactly as they were
        // when this action was built.
        int type = unit.getType();
        String string = holder.itemView.getContext().getString(2131954623);
        Object[] formatArgs = new Object[1];
        formatArgs[0] = position + 1;
        String.format(string, formatArgs);
        opener.openUnit(position, type, keepOpen);
    }
}
