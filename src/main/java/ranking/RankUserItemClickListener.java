/*
 * Click handler for one of three rank-user items. On a click, it runs animatePressScale on the
 * view at 0.98 with a RankUserItemAction that carries the same fragment, the same points list and
 * the matching index. Codes 0 and 1 map to themselves, and every other code maps to index 2.
 */
package ranking;

import android.view.View;

import com.belmevex.heyjapan.fragment.charts.RanksUserFragment;

import app.events.persistence.ContentMappers;

import java.util.ArrayList;

public final class RankUserItemClickListener implements View.OnClickListener {
    public final int action;
    public final RanksUserFragment fragment;
    public final ArrayList points;

    public RankUserItemClickListener(RanksUserFragment ranksUserFragment, ArrayList arrayList, int i) {
        this.action = i;
        this.fragment = ranksUserFragment;
        this.points = arrayList;
    }

    public final void onClick(View view) {
        RanksUserFragment ranksUserFragment = this.fragment;
        // The same list reference goes into every action created, so the list's contents when the
        // action runs, not when the click happens, decide what is sent.
        ArrayList arrayList = this.points;
        switch (this.action) {
            case 0:
                ContentMappers.animatePressScale(view, new RankUserItemAction(ranksUserFragment, arrayList, 0), 0.98f);
                return;
            case 1:
                ContentMappers.animatePressScale(view, new RankUserItemAction(ranksUserFragment, arrayList, 1), 0.98f);
                return;
            default:
                ContentMappers.animatePressScale(view, new RankUserItemAction(ranksUserFragment, arrayList, 2), 0.98f);
                return;
        }
    }
}
