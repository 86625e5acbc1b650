/*
 * Lists conversation units as cards numbered from 1, marks each one passed, current or locked
 * relative to currentIndex, and attaches a click callback that carries the row position. colorMode
 * picks the card colour, and the activity supplies the context for building the background.
 */
package com.belmevex.heyjapan.adapter.conversation;

import com.belmevex.heyjapan.R;
import android.view.LayoutInflater;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.callbacks3.IndexListener;

import vocab.notebook.dialog.AdapterCallback;

import com.belmevex.heyjapan.activity.conversation.DetailUnitConversationActivity;
import com.belmevex.heyjapan.model.conversation.ObjectUnitConversation4;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;


import java.util.ArrayList;

import listener.UnitItemClickListener;

public final class UnitConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final DetailUnitConversationActivity activity;
    public final ArrayList units;
    public final int colorMode;
    /**
     * Position of the current unit: rows below it show the pass icon, the row equal to it shows
     * the current icon, and rows above it show the lock.
     */
    public int currentIndex;
    /**
     * Stored from the UnitItemClickListener given to the constructor.
     */
    public final IndexListener clickListener;

    public UnitConversationAdapter(DetailUnitConversationActivity detailUnitConversationActivityV1, ArrayList arrayList, int i, int i2, UnitItemClickListener iIndexClickListener) {
        this.activity = detailUnitConversationActivityV1;
        this.units = arrayList;
        this.colorMode = i;
        this.currentIndex = i2;
        this.clickListener = iIndexClickListener;
    }

    @Override
    public final int getItemCount() {
        return this.units.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        String string;
        UnitConversationAdapter4$MyViewHolder myViewHolder = (UnitConversationAdapter4$MyViewHolder) viewHolder;
        ArrayList arrayList = this.units;
        // A position past the end of the list leaves the holder unbound.
        if (i < arrayList.size()) {
            View view = myViewHolder.item_view;
            DetailUnitConversationActivity detailUnitConversationActivityV1 = this.activity;
            Integer obj = this.colorMode == 0 ? R.color.text_color : 2131099713;
            Float f = 16.0f;
            // The card background is built by DrawableHelper from the colour chosen by colorMode
            // and the value 16.
            view.setBackground(DrawableHelper.rectangle(detailUnitConversationActivityV1, obj, f));
            ObjectUnitConversation4 objectUnitConversation4 = (ObjectUnitConversation4) arrayList.get(i);
            // Numbering is 1-based, so row 0 is formatted with 1 through the unit_number pattern.
            myViewHolder.tv_unit.setText(String.format(myViewHolder.unit_number, Integer.valueOf(i + 1)));
            if (objectUnitConversation4.getName() != null) {
                string = objectUnitConversation4.getName();
            } else {
                string = "";
            }
            myViewHolder.tv_title.setText(string);
            // units before the current one are passed, units after it are locked
            if (i == 0 && this.currentIndex != 0) {
                myViewHolder.iv_lock.setVisibility(View.INVISIBLE);
                myViewHolder.iv_current.setVisibility(View.VISIBLE);
                myViewHolder.iv_background_lock.setVisibility(View.GONE);
                myViewHolder.iv_current.setImageDrawable(myViewHolder.ic_pass_3);
            } else {
                int i2 = this.currentIndex;
                if (i < i2) {
                    myViewHolder.iv_lock.setVisibility(View.INVISIBLE);
                    myViewHolder.iv_current.setVisibility(View.VISIBLE);
                    myViewHolder.iv_background_lock.setVisibility(View.GONE);
                    myViewHolder.iv_current.setImageDrawable(myViewHolder.ic_pass_3);
                } else if (i == i2) {
                    myViewHolder.iv_lock.setVisibility(View.INVISIBLE);
                    myViewHolder.iv_current.setVisibility(View.VISIBLE);
                    myViewHolder.iv_background_lock.setVisibility(View.GONE);
                    myViewHolder.iv_current.setImageDrawable(myViewHolder.ic_current);
                } else {
                    myViewHolder.iv_background_lock.setVisibility(View.VISIBLE);
                    myViewHolder.iv_lock.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps iv_current's space in the layout, matching
                    // how iv_lock is hidden in the other states.
                    myViewHolder.iv_current.setVisibility(View.INVISIBLE);
                }
            }
            // AdapterCallback gets this adapter, the bound position and code 4; it is rebuilt on
            // each bind so the position matches the row.
            myViewHolder.item_view.setOnClickListener(new AdapterCallback(this, i, 4));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // There is a single view type, so every holder uses this layout.
        View viewC = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_unit_conversation, viewGroup, false);
        UnitConversationAdapter4$MyViewHolder myViewHolder = new UnitConversationAdapter4$MyViewHolder(viewC);
        ButterKnife.bind(myViewHolder, viewC);
        return myViewHolder;
    }
}
