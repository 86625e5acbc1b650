/*
 * Callback tied to a RanksUserFragment with two roles. As a ValueListener, it parses a JSON string
 * into an ObjectRankUser with Gson and shows it. As an ActionCallback, its action code picks one
 * fragment step: 0 updates the view state, 2 handles the button, and anything else reports the
 * current selection.
 */
package ranking;

import com.belmevex.heyjapan.fragment.charts.RanksUserFragment;
import com.belmevex.heyjapan.model.rank_user.ObjectRankUser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.callbacks3.ActionCallback;
import app.callbacks3.IndexToggleListener;
import app.callbacks3.ValueListener;

import com.google.gson.reflect.TypeToken;

public final class RankUserCallback implements ActionCallback, ValueListener {
    public final int action;
    public final RanksUserFragment fragment;

    public RankUserCallback(RanksUserFragment ranksUserFragment, int i) {
        this.action = i;
        this.fragment = ranksUserFragment;
    }

    public void onResult(String str) {
        RanksUserFragment ranksUserFragment = this.fragment;
        // A null, empty or malformed string all end in updateViewState(false, false, true). Only
        // input that Gson parses reaches showRankUser.
        if (str != null && !str.isEmpty()) {
            try {
                ranksUserFragment.showRankUser((ObjectRankUser) new Gson().fromJson(str, TypeToken.get(ObjectRankUser.class)));
            } catch (JsonSyntaxException unused) {
                ranksUserFragment.updateViewState(false, false, true);
            }
        } else {
            ranksUserFragment.updateViewState(false, false, true);
        }
    }

    public void execute() {
        switch (this.action) {
            case 0:
                // Action 0 uses the flag pattern (false, true, false), which differs from the
                // parse-failure pattern above.
                this.fragment.updateViewState(false, true, false);
                return;
            case 2:
                this.fragment.handleButtonClick();
                return;
            default:
                // Every code other than 0 and 2, including 1 and the 3 sent by
                // RankUserButtonClickListener, reports selectedIndex and selectedFlag to the
                // toggle listener. Nothing happens when no listener is set.
                RanksUserFragment ranksUserFragment = this.fragment;
                IndexToggleListener indexToggleListener = ranksUserFragment.toggleListener;
                if (indexToggleListener != null) {
                    indexToggleListener.onFlagChanged(ranksUserFragment.selectedIndex, ranksUserFragment.selectedFlag);
                    return;
                }
                return;
        }
    }
}
