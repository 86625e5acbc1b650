/*
 * Lists ProcessDay items as tappable day cards and reports a tap as a position through
 * IntegerCallback. Each bind styles the card from two inputs: the day's own selected flag, and the
 * adapter-wide posDaySelect index, which the caller moves with setPosDaySelect so that only the
 * old and new rows are redrawn. Holders look up their views, colors and typefaces when created.
 * The Context used for backgrounds is captured in onCreateViewHolder, so binding depends on a
 * holder having been created first.
 */
package com.belmevex.heyjapan.adapter.plan_study;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.model.ProcessDay;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;

import java.util.ArrayList;

/**
 * Shows one card per ProcessDay. A day's own selected flag gives the filled green style, and
 * posDaySelect only adds an outline to a card that is not selected.
 */
public class DayAdapter extends RecyclerView.Adapter<DayAdapter.MyViewHolder> {
    /**
     * Null until the first onCreateViewHolder call, then reused by every bind to build card
     * backgrounds.
     */
    private Context context;
    private final IntegerCallback itemClick;
    private ArrayList<ProcessDay> arrayDay;
    /**
     * Starts at 0, so the first card gets the outline until setPosDaySelect moves it.
     */
    private int posDaySelect = 0;

    /**
     * The list is kept by reference, so later changes to it show up after a notify call.
     */
    public DayAdapter(ArrayList<ProcessDay> arrayDay, IntegerCallback itemClick) {
        this.arrayDay = arrayDay;
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Guards the list lookup, so an out-of-range position simply leaves the holder unchanged.
        if (position < getItemCount()) {
            ProcessDay day = arrayDay.get(position);
            holder.txtDay.setText(day.getDay());
            // Both branches set background, text color and typeface, because a recycled holder
            // would otherwise keep the previous row's styling.
            if (day.isSelected()) {
                holder.card_day.setBackground(DrawableHelper.rectangle(context, "#78AB4F", 8f));
                holder.txtDay.setTextColor(holder.colorWhite);
                holder.txtDay.setTypeface(holder.typeface_svn_avo_bold);
            } else {
                // The five-argument rectangle adds the "#78ab4f" value with 1f on top of the same
                // fill, which gives the outline.
                if (posDaySelect == position) {
                    holder.card_day.setBackground(DrawableHelper.rectangle(context, "#D3E7C9", "#78ab4f", 1f, 8f));
                } else
                    holder.card_day.setBackground(DrawableHelper.rectangle(context, "#D3E7C9", 8f));

                holder.txtDay.setTextColor(holder.colorGreen);
                holder.txtDay.setTypeface(holder.typeface_svn_avo);
            }

            // Taps on the card at posDaySelect are ignored. With posDaySelect 0, tapping row 2
            // calls execute(2) and tapping row 0 does nothing. The click itself never changes
            // posDaySelect; only setPosDaySelect does.
            holder.itemView.setOnClickListener(v -> {
                if (posDaySelect != position)
                    itemClick.execute(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayDay.size();
    }

    /**
     * Moving the index from 0 to 3 rebinds rows 0 and 3, so row 0 loses the outline and row 3
     * gains it. Passing the current index returns early without any redraw.
     */
    public void setPosDaySelect(int newPos) {
        if (posDaySelect == newPos) return;
        int tmp = posDaySelect;
        posDaySelect = newPos;
        notifyItemChanged(tmp);
        notifyItemChanged(newPos);
    }

    /**
     * Swaps in a new list and redraws every row, while posDaySelect keeps its old index.
     */
    public void setNewList(ArrayList<ProcessDay> newList) {
        arrayDay = newList;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills every annotated field from the item view. The two fonts are loaded
     * once per holder and reused on every bind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtDay)
        TextView txtDay;
        @BindView(R.id.card_day)
        CardView card_day;
        @BindView(R.id.view_notify)
        View view_notify;

        @BindDrawable(R.drawable.bg_button_green_5_light)
        Drawable bg_button_green_5;
        @BindDrawable(R.drawable.bg_button_green_24)
        Drawable bg_button_green_24;
        @BindDrawable(R.drawable.bg_button_green_11)
        Drawable bg_button_green_11;

        @BindColor(R.color.colorWhite)
        int colorWhite;
        @BindColor(R.color.colorGreen)
        int colorGreen;

        private final Typeface typeface_svn_avo;
        private final Typeface typeface_svn_avo_bold;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            typeface_svn_avo = ResourcesCompat.getFont(itemView.getContext(), R.font.svn_avo);
            typeface_svn_avo_bold = ResourcesCompat.getFont(itemView.getContext(), R.font.svn_avo_bold);
        }
    }
}
