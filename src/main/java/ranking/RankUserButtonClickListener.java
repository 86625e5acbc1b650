/*
 * Click handler on a RanksUserFragment that runs animatePressScale at 0.98 with a
 * RankUserCallback. Code 0 passes action 2, which calls handleButtonClick, and any other code
 * passes action 3, which notifies the toggle listener.
 */
package ranking;

import android.view.View;

import com.belmevex.heyjapan.fragment.charts.RanksUserFragment;

import app.events.persistence.ContentMappers;

public final class RankUserButtonClickListener implements View.OnClickListener {
    public final int action;
    public final RanksUserFragment fragment;

    public RankUserButtonClickListener(RanksUserFragment ranksUserFragment, int i) {
        this.action = i;
        this.fragment = ranksUserFragment;
    }

    public final void onClick(View view) {
        RanksUserFragment ranksUserFragment = this.fragment;
        switch (this.action) {
            case 0:
                ContentMappers.animatePressScale(view, new RankUserCallback(ranksUserFragment, 2), 0.98f);
                return;
            default:
                ContentMappers.animatePressScale(view, new RankUserCallback(ranksUserFragment, 3), 0.98f);
                return;
        }
    }
}
