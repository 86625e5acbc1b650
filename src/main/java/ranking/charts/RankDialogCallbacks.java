/*
 * Serves UserChartsActivity as three listeners. onFlagChanged opens a see-more ranking sheet for a
 * tab index, onResult opens a detail sheet for a user id, and execute finishes the activity. Both
 * sheets read the theme and credentials from AppPreferences at the moment they are opened.
 */
package ranking.charts;

import android.os.Bundle;

import app.callbacks3.ActionCallback;

import app.callbacks3.IndexToggleListener;
import app.callbacks3.ValueListener;
import app.ui3.MultiHandler;

import com.belmevex.heyjapan.activity.charts.UserChartsActivity;
import com.belmevex.heyjapan.dialog.BsDetailRankUser;
import com.belmevex.heyjapan.dialog.BsSeeMoreRankUser;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class RankDialogCallbacks implements IndexToggleListener, ActionCallback, ValueListener {

    public final UserChartsActivity dialog;

    public RankDialogCallbacks(UserChartsActivity activity) {
        this.dialog = activity;
    }


    @Override
    public void onFlagChanged(int index, boolean isShowExp) {
        UserChartsActivity dialog = this.dialog;
        String accessToken = AppPreferences.getInstance(dialog).getAccessToken();
        int themeId = AppPreferences.getInstance(dialog).getThemeId();
        // The sheet's listener is the activity's rankCallbacks field, not necessarily this
        // instance.
        RankDialogCallbacks callback = dialog.rankCallbacks;
        Bundle args = new Bundle();
        args.putInt("THEME_ID", themeId);
        args.putInt("INDEX_TAB", index);
        args.putBoolean("IS_SHOW_EXP", isShowExp);
        args.putString("ACCESS_TOKEN", accessToken);
        BsSeeMoreRankUser dialogFragment = new BsSeeMoreRankUser();
        dialogFragment.setArguments(args);
        dialogFragment.listener = callback;
        // show throws IllegalStateException when the fragment manager has already saved its state.
        // The catch skips showing the sheet instead of crashing.
        try {
            if (!dialogFragment.isAdded()) {
                dialogFragment.show(dialog.getSupportFragmentManager(), dialogFragment.getTag());
            }
        } catch (IllegalStateException ignored) {
        }
    }


    @Override
    public void onResult(String userId) {
        UserChartsActivity dialog = this.dialog;
        // The detail sheet gets the theme id, the stored user key and the chosen user id.
        BsDetailRankUser dialogFragment = BsDetailRankUser.newInstance(AppPreferences.getInstance(dialog).getThemeId(), AppPreferences.getInstance(dialog).getUserKey(), userId, new MultiHandler(15));
        // Uses the same guard as onFlagChanged, so a show attempt after state is saved is dropped
        // silently.
        try {
            if (!dialogFragment.isAdded()) {
                dialogFragment.show(dialog.getSupportFragmentManager(), dialogFragment.getTag());
            }
        } catch (IllegalStateException ignored) {
        }
    }


    @Override
    public void execute() {
        dialog.finish();
    }

}
