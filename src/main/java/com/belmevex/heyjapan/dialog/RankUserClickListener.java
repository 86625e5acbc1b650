/*
 * Handles a click on a BsDetailRankUser sheet according to its mode. Mode 0 replaces the trophy
 * adapter's list with allTrophies, refreshes it and hides tv_more_trophies. Any other mode
 * dismisses the sheet.
 */
package com.belmevex.heyjapan.dialog;

import android.view.View;

import app.adapter2.TrophyAdapter;

public final class RankUserClickListener implements View.OnClickListener {
    public final BsDetailRankUser rankUser;

    public final int mode;

    public RankUserClickListener(BsDetailRankUser bsDetailRankUser, int i) {
        this.mode = i;
        this.rankUser = bsDetailRankUser;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                BsDetailRankUser bsDetailRankUser = this.rankUser;
                TrophyAdapter trophyAdapter = bsDetailRankUser.trophyAdapter;
                // While the adapter is null the click does nothing, and tv_more_trophies stays
                // visible for a later click.
                if (trophyAdapter != null) {
                    // The adapter now holds the same list object as allTrophies, so later changes
                    // to either are seen by both.
                    trophyAdapter.trophies = bsDetailRankUser.allTrophies;
                    trophyAdapter.notifyDataSetChanged();
                    bsDetailRankUser.tv_more_trophies.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                this.rankUser.dismiss();
                return;
        }
    }
}
