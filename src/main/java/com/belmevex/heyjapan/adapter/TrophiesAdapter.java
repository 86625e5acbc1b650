/*
 * Shows a list of trophies, one row each with title, requirement text, image and a "new" badge.
 * Rows come from item_trophies, and ButterKnife fills the holder's views when the holder is
 * created. The list and the new-id string can be swapped later through the two setters, each of
 * which rebinds every row. Taps report the trophy id when a callback was given.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

import java.util.List;

public class TrophiesAdapter extends RecyclerView.Adapter<TrophiesAdapter.ViewHolder> {
    private List<TrophyJSONObject> trophyList;
    /**
     * Searched for "(id)", so for "(3)(12)" the badge shows for ids 3 and 12 but not for 1,
     * whereas a bare "1" would have matched inside "12"; null means no badges.
     */
    private String idsNew;

    /**
     * Null until onAttachedToRecyclerView; the title and image lookups in onBindViewHolder use it
     * as is.
     */
    private Context context;

    public TrophiesAdapter(List<TrophyJSONObject> trophyList, String idsNew) {
        this.trophyList = trophyList;
        this.idsNew = idsNew;
    }

    /** Reports the tapped trophy's id; null leaves the rows without a click. */
    private IntegerCallback onTrophyClick;

    public TrophiesAdapter(List<TrophyJSONObject> trophyList, String idsNew, IntegerCallback onTrophyClick) {
        this(trophyList, idsNew);
        this.onTrophyClick = onTrophyClick;
    }

    @Override
    public TrophiesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trophies, parent, false);
        return new TrophiesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrophiesAdapter.ViewHolder holder, int position) {
        // Positions beyond the current list size are left unbound.
        if (position < getItemCount()) {
            TrophyJSONObject trophyJSONObject = trophyList.get(position);

            holder.tv_trophy.setText(GlobalHelper.getTrophyTitle(context,
                    trophyJSONObject.getId(), true));
            holder.tv_require.setText(GlobalHelper.getTrophyTitle(context,
                    trophyJSONObject.getId(), false));

            holder.iv_trophy.setImageDrawable(GlobalHelper.getTrophyImage(context,
                    trophyJSONObject.getId()));

            holder.iv_new.setVisibility(idsNew != null && idsNew.contains("(" +
                    trophyJSONObject.getId() + ")") ? View.VISIBLE : View.GONE);
            // The listener is set only when a callback exists, and it captures this row's trophy,
            // so a recycled holder gets a new listener on each bind.
            if (onTrophyClick != null) {
                holder.itemView.setOnClickListener(v -> onTrophyClick.execute(trophyJSONObject.getId()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return trophyList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    public void setNewData(List<TrophyJSONObject> trophyList) {
        this.trophyList = trophyList;
        // Every row is rebound; no item-level change events are sent.
        notifyDataSetChanged();
    }

    public void setNewIds(String idsNew) {
        this.idsNew = idsNew;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_trophy)
        TextView tv_trophy;
        @BindView(R.id.tv_require)
        TextView tv_require;
        @BindView(R.id.iv_trophy)
        ImageView iv_trophy;
        @BindView(R.id.iv_new)
        ImageView iv_new;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
