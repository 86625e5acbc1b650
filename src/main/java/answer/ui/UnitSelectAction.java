/*
 * Handles a click on a unit row. While a forced choice is pending the click is blocked; otherwise
 * the same position and selection gate as the footer check applies. For a gated unit past the
 * selection, it looks for a saved wrong-answer file under the app's files directory. If that file
 * exists, the progress callback is told instead of opening the unit; on every other opening path
 * the adapter callback opens the unit with its type.
 */
package answer.ui;

import app.callbacks3.ActionCallback;

import app.dispatch6.CallbackDispatcher;

import app.logging.LogHolder;
import app.logging.Logger2;

import app.sort.CallbackAdapter;

import app.quiz.ui2.ChoiceState;

import com.belmevex.heyjapan.model.lesson.UnitObject;

import java.io.File;

public final class UnitSelectAction implements ActionCallback {
    public final UnitViewHolder holder;
    public final ChoiceState choiceState;
    public final boolean forced;
    public final int position;
    public final int itemCount;
    public final int lockedCount;
    public final boolean isLockedOut;
    public final int selectedPosition;
    public final CallbackAdapter opener;
    public final UnitObject unit;
    public final String lessonId;
    public final CallbackDispatcher progressState;
    public final boolean wrongCount;

    public UnitSelectAction(UnitViewHolder holder, ChoiceState choiceState, boolean forced,
                            int position, int itemCount, int lockedCount, boolean isLockedOut,
                            int selectedPosition, CallbackAdapter opener, UnitObject unit,
                            String lessonId, CallbackDispatcher progressState, boolean wrongCount) {
        this.holder = holder;
        this.choiceState = choiceState;
        this.forced = forced;
        this.position = position;
        this.itemCount = itemCount;
        this.lockedCount = lockedCount;
        this.isLockedOut = isLockedOut;
        this.selectedPosition = selectedPosition;
        this.opener = opener;
        this.unit = unit;
        this.lessonId = lessonId;
        this.progressState = progressState;
        this.wrongCount = wrongCount;
    }

    @Override
    public final void execute() {
        // Any non-null choice state stops the click before the gate, so nothing is opened or
        // reported.
        if (choiceState != null) {
            Logger2 logger = LogHolder.logger;
            logger.tag("JohnD");
            logger.log("Prevent click root view when force user chose option");
            return;
        }
        if (!forced && position != 0 && position < itemCount - lockedCount && !isLockedOut) {
            if (selectedPosition != position) {
                if (selectedPosition > position) {
                    // The path is the formatted lesson directory followed by unit_wrong and the
                    // position, for example ending in unit_wrong/4.json for position 4. It is
                    // resolved relative to getFilesDir.
                    String wrongPath = String.format(holder.itemView.getContext().getString(2131952113), lessonId)
                            + "/unit_wrong/" + position + ".json";
                    // Without a saved wrong-answer file the unit is opened directly
                    if (!new File(holder.itemView.getContext().getFilesDir() + "/" + wrongPath).exists()) {
                        int type = unit.getType();
                        String.format(holder.itemView.getContext().getString(2131954623), position + 1);
                        opener.openUnit(position, type, false);
                        return;
                    }
                    // The wrongCount flag is passed through unchanged, and the unit is not opened
                    // on this path.
                    progressState.onWrongFileFound(wrongCount);
                }
                return;
            }
        }
        // This is the same fallback as the footer check: the third argument carries isLockedOut.
        int type = unit.getType();
        String.format(holder.itemView.getContext().getString(2131954623), position + 1);
        opener.openUnit(position, type, isLockedOut);
    }
}
