/*
 * ActionCallback that serializes one element of a points list to JSON with Gson and hands it to
 * the fragment's valueListener. Action 0 sends element 0, action 1 sends element 1, and any other
 * code sends element 2. RankUserItemClickListener builds these actions with codes 0 to 2.
 */
package ranking;

import com.belmevex.heyjapan.fragment.charts.RanksUserFragment;
import com.google.gson.Gson;

import java.util.ArrayList;

import app.callbacks3.ActionCallback;
import app.callbacks3.ValueListener;

public final class RankUserItemAction implements ActionCallback {
    public final int action;
    public final RanksUserFragment fragment;
    public final ArrayList points;

    public RankUserItemAction(RanksUserFragment ranksUserFragment, ArrayList arrayList, int i) {
        this.action = i;
        this.fragment = ranksUserFragment;
        this.points = arrayList;
    }

    /**
     * The list must hold at least index + 1 elements, or get throws IndexOutOfBoundsException.
     * When valueListener is null, no element is read and nothing is serialized.
     */
    public final void execute() {
        switch (this.action) {
            case 0:
                ValueListener valueListener = this.fragment.valueListener;
                if (valueListener != null) {
                    valueListener.onResult(new Gson().toJson(this.points.get(0)));
                    return;
                } else {
                    return;
                }
            case 1:
                ValueListener valueListener2 = this.fragment.valueListener;
                if (valueListener2 != null) {
                    valueListener2.onResult(new Gson().toJson(this.points.get(1)));
                    return;
                } else {
                    return;
                }
            default:
                ValueListener valueListener3 = this.fragment.valueListener;
                if (valueListener3 != null) {
                    valueListener3.onResult(new Gson().toJson(this.points.get(2)));
                    return;
                } else {
                    return;
                }
        }
    }
}
