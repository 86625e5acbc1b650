package app.sheet;

import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.callbacks3.ValueListener;
import app.dailymission.ui.MissionViewHolder;

/**
 * The daily mission's trophy press on the mission's day (TrophyClickAction, kind 1): the screen's trophy listener
 * gets the pressed trophy's id, as the lesson row's press hands its lesson on. Written from its caller.
 */
public final class ActionSheetFragment implements ActionCallback {
    public final MissionViewHolder holder;
    public final int trophyId;
    public final IndexListener onClick;
    public final ValueListener callback;
    public final int kind;

    public ActionSheetFragment(MissionViewHolder holder, int trophyId, IndexListener onClick, ValueListener callback, int kind) {
        this.holder = holder;
        this.trophyId = trophyId;
        this.onClick = onClick;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void execute() {
        if (onClick != null) {
            onClick.onIndexSelected(trophyId);
        }
    }
}
