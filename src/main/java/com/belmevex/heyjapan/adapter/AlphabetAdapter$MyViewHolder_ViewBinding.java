/*
 * Binds an alphabet cell holder to its layout for ButterKnife. The constructor assigns the
 * container, the main and sub text views and the card by id. It then loads light and night card
 * backgrounds from the cell's context. unbind releases the view fields once per binding.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class AlphabetAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private AlphabetAdapter.MyViewHolder target;

    @UiThread
    public AlphabetAdapter$MyViewHolder_ViewBinding(AlphabetAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Every lookup is required, so a layout without one of these ids or with a different view
        // class fails at bind time.
        target.relative_alphabet = Utils.findRequiredViewAsType(source, R.id.relative_alphabet, "field 'relative_alphabet'", RelativeLayout.class);
        target.text_ques = Utils.findRequiredViewAsType(source, R.id.text_ques, "field 'text_ques'", TextView.class);
        target.text_sub = Utils.findRequiredViewAsType(source, R.id.text_sub, "field 'text_sub'", TextView.class);
        target.card_alphabet = Utils.findRequiredViewAsType(source, R.id.card_alphabet, "field 'card_alphabet'", CardView.class);
        Context context = source.getContext();
        // The light drawable goes into the field named bg_button_white_7; the night one goes into
        // bg_button_white_7_night.
        target.bg_button_white_7 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_7_light);
        target.bg_button_white_7_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_7_night);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlphabetAdapter.MyViewHolder target = this.target;
        // Calling unbind twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The drawable fields are left as they are; only view references are released.
        target.relative_alphabet = null;
        target.text_ques = null;
        target.text_sub = null;
        target.card_alphabet = null;
    }
}
