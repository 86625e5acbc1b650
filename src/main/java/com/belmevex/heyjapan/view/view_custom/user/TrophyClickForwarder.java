/*
 * Relays trophy list events to the listeners held by an AccountTrophiesView: flag changes go to
 * its listener and actions go to its progress listener, each only when that listener is set. Every
 * action also logs the account_trophylist_click analytics event, even when no progress listener is
 * set.
 */
package com.belmevex.heyjapan.view.view_custom.user;

import app.callbacks3.ActionCallback;
import app.callbacks3.IndexToggleListener;

import com.belmevex.heyjapan.utils.instance.AnalyticsManager;

public final class TrophyClickForwarder implements IndexToggleListener, ActionCallback {
    public final AccountTrophiesView trophiesView;

    public TrophyClickForwarder(AccountTrophiesView trophiesView) {
        this.trophiesView = trophiesView;
    }

    @Override public void onFlagChanged(int position, boolean isSeeMore) {
        if (trophiesView.listener != null) trophiesView.listener.onFlagChanged(position, isSeeMore);
    }

    @Override public void execute() {
        if (trophiesView.progressListener != null) trophiesView.progressListener.execute();
        AnalyticsManager.getInstance().trackEvent(null, "account_trophylist_click");
    }
}
