/*
 * Binds one achievement-category row holder to its layout for ButterKnife and later releases those
 * bindings. The constructor looks up the title, count and nested-list views and the trophy card by
 * id and assigns them to the holder. It also loads the light and night card backgrounds from the
 * row's context. unbind may run once per binding and clears only the view fields.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class AchievementTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AchievementTypeAdapter.ViewHolder target;

    @UiThread
    public AchievementTypeAdapter$ViewHolder_ViewBinding(AchievementTypeAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup fails with an exception if the id is missing from the inflated row
        // or the view is not of the stated class.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_achieve = Utils.findRequiredViewAsType(source, R.id.tv_achieve, "field 'tv_achieve'", TextView.class);
        target.rv_achieve = Utils.findRequiredViewAsType(source, R.id.rv_achieve, "field 'rv_achieve'", RecyclerView.class);
        target.card_trophy = Utils.findRequiredViewAsType(source, R.id.card_trophy, "field 'card_trophy'", CardView.class);
        // Drawables come from the row view's own context, so they resolve against the theme that
        // inflated the row.
        Context context = source.getContext();
        target.bg_button_white_28_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_28_light);
        target.bg_button_white_28_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_28_night);
    }

    @Override
    @CallSuper
    public void unbind() {
        AchievementTypeAdapter.ViewHolder target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the four view references are cleared; the two drawable fields keep their values.
        target.tv_title = null;
        target.tv_achieve = null;
        target.rv_achieve = null;
        target.card_trophy = null;
    }
}
