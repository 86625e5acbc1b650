/*
 * Draws trophy progress as a vertical timeline in which each row has a dot, an upper connector and
 * a lower connector. The item's integer status chooses between a solid and a dashed connector at
 * each end, picks the dot drawable and shows iv_current only when it equals 2. The first row never
 * shows an upper connector and the last row never shows a lower one. For example, a middle row
 * with status 1 gets a solid top, a dashed bottom and the white dot.
 */
package com.belmevex.heyjapan.adapter.trophy;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.trophy.TrophyProcessObject;
import dashline.DashedLineView;

import java.util.List;

/**
 * Adapter over a caller-owned list; rows are views bound through ButterKnife.
 */
public class TrophyProcessAdapter extends RecyclerView.Adapter<TrophyProcessAdapter.ViewHolder> {

    /**
     * Held by reference and must be non-null, since getItemCount calls size() on it.
     */
    private List<TrophyProcessObject> trophyList;

    public TrophyProcessAdapter(List<TrophyProcessObject> trophyList) {
        this.trophyList = trophyList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trophy_process, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position < getItemCount()) {
            TrophyProcessObject object = trophyList.get(position);
            holder.tv_trophy.setText(object.getTrophy());
            holder.tv_require.setText(object.getRequire());
            int status = object.getStatus();
            // iv_current is INVISIBLE rather than GONE, so rows keep the same layout whether or
            // not it shows.
            holder.iv_current.setVisibility(status == 2 ? View.VISIBLE : View.INVISIBLE);
            // Status 2 and above get the green dot; statuses 0 and 1 get the white one.
            holder.iv_dot.setImageDrawable(status > 1 ? holder.bg_button_green_3 : holder.bg_button_white_10);
            // On all rows except the first, exactly one upper connector shows: dashed for status
            // 0, solid for any status above 0.
            holder.view_top.setVisibility(position != 0 && status > 0 ? View.VISIBLE : View.INVISIBLE);
            holder.dash_view_top.setVisibility(position != 0 && status == 0 ? View.VISIBLE : View.INVISIBLE);
            // On all rows except the last, exactly one lower connector shows: solid for status
            // above 1, dashed for status below 2.
            holder.view_bottom.setVisibility(position != getItemCount()-1 && status > 1 ? View.VISIBLE : View.INVISIBLE);
            holder.dash_view_bottom.setVisibility(position != getItemCount()-1 && status < 2 ? View.VISIBLE : View.INVISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the list's current size, so changes show only after the adapter is
        // notified.
        return trophyList.size();
    }

    /**
     * Row holder whose views and drawables are filled in by ButterKnife.bind in its constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_trophy)
        TextView tv_trophy;
        @BindView(R.id.tv_require)
        TextView tv_require;
        @BindView(R.id.iv_current)
        ImageView iv_current;
        @BindView(R.id.iv_dot)
        ImageView iv_dot;
        @BindView(R.id.view_top)
        View view_top;
        @BindView(R.id.dash_view_top)
        DashedLineView dash_view_top;
        @BindView(R.id.view_bottom)
        View view_bottom;
        @BindView(R.id.dash_view_bottom)
        DashedLineView dash_view_bottom;

        @BindDrawable(R.drawable.bg_button_green_3)
        Drawable bg_button_green_3;
        @BindDrawable(R.drawable.bg_button_white_10)
        Drawable bg_button_white_10;

        public ViewHolder(@NonNull View view) {
            super(view);
            // Must run before onBindViewHolder reads any field, or those fields are still null.
            ButterKnife.bind(this, view);
        }
    }
}
