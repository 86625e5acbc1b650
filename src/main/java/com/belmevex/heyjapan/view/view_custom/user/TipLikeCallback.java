/*
 * Marks a tip as liked when its row reports an update without the notify flag, then refreshes only
 * that row. The tip is also appended to the tips list kept as JSON in DataStore, with data_tips
 * used as both the key and the table name.
 */
package com.belmevex.heyjapan.view.view_custom.user;

import android.database.sqlite.SQLiteException;

import com.belmevex.heyjapan.model.DataItem;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.callbacks3.UpdateListener;
import app.util6.DataStore;
import app.ui.adapter2.TipViewHolder;
import app.util2.MiscUtils;
import app.util2.MiscUtilsKt;

// ─── Callbacks / Listeners ────────────────────────────────────────────────────

/** Handles a tip being liked. */
public final class TipLikeCallback implements UpdateListener {
    public final AccountTipsView view;
    public TipLikeCallback(AccountTipsView view) { this.view = view; }

    /**
     * When isNotify is true, nothing happens.
     */
    @Override public void onItemUpdated(int position, boolean isNotify, TipViewHolder holder) {
        if (!isNotify) {
            view.tipList.get(position).setLike(true);
            view.tipAdapter.tips = view.tipList;
            view.tipAdapter.notifyItemChanged(position);
            ArrayList<TipsLearningJSONObject.Tip> tips;
            // A failed SQLite read leaves the data empty, and a JSON syntax error gives an empty
            // list. In that case the saved list ends up holding only this tip.
            if (DataStore.hasData("data_tips", "data_tips")) {
                String data = "";
                try {
                    data = DataStore.getData("data_tips", "data_tips");
                } catch (SQLiteException ignored) {}
                Type type = new TipListTokenA().getType();
                try {
                    tips = new Gson().fromJson(data, type);
                } catch (com.google.gson.JsonSyntaxException e) {
                    tips = new ArrayList<>();
                }
            } else {
                tips = new ArrayList<>();
            }
            // The tip is appended without checking for an existing copy, so liking the same tip
            // twice stores it twice.
            tips.add(view.tipList.get(position));
            DataStore.saveData(new DataItem(
                    "data_tips",
                    MiscUtilsKt.toJson(tips)
            ), "data_tips");
            return;
        }
    }
}
