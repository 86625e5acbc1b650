/*
 * Binds a day cell holder to its layout for ButterKnife. The constructor finds the card and day
 * text by id. It also resolves the white and green colors and three green backgrounds once from
 * the cell's context. unbind may run once and clears only the two view references.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class DayAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private DayAdapter.MyViewHolder target;

    @UiThread
    public DayAdapter$MyViewHolder_ViewBinding(DayAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.card_day = Utils.findRequiredViewAsType(source, R.id.card_day, "field 'card_day'", CardView.class);
        target.txtDay = Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'txtDay'", TextView.class);
        Context context = source.getContext();
        // getColor resolves the color resource to a packed ARGB int, stored in plain int fields.
        target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
        target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
        target.bg_button_green_5 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_5);
        target.bg_button_green_24 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_24);
        target.bg_button_green_11 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_11);
    }

    @Override
    @CallSuper
    public void unbind() {
        DayAdapter.MyViewHolder target = this.target;
        // A repeated unbind fails here because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Colors and drawables stay on the holder; only the views are released.
        target.card_day = null;
        target.txtDay = null;
    }
}
