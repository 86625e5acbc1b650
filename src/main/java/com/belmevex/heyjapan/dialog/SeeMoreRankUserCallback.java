package com.belmevex.heyjapan.dialog;

import com.belmevex.heyjapan.model.rank_user.ObjectRankUser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.callbacks3.ValueListener;

/**
 * The reply of a BsSeeMoreRankUser page request (mode 0): the JSON page is parsed as
 * ObjectRankUser and handed to the sheet; an empty reply or one that fails to parse counts as a
 * failed request. Written from its caller, FeedScrollListener mode 1, after RankUserCallback.
 */
public final class SeeMoreRankUserCallback implements ValueListener {
    public final BsSeeMoreRankUser sheet;
    public final int mode;

    public SeeMoreRankUserCallback(BsSeeMoreRankUser sheet, int mode) {
        this.sheet = sheet;
        this.mode = mode;
    }

    @Override
    public void onResult(String json) {
        ObjectRankUser page = null;
        if (json != null && !json.isEmpty()) {
            try {
                page = new Gson().fromJson(json, ObjectRankUser.class);
            } catch (JsonSyntaxException ignored) {
                page = null;
            }
        }
        sheet.onPageLoaded(page);
    }
}
