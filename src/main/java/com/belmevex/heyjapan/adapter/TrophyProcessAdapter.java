/*
 * Shows TrophyProcessObject items as a vertical progress track in a RecyclerView. Each row
 * inflates item_trophy_process. The ViewHolder gets its views and two dot drawables through
 * ButterKnife. onBindViewHolder fills the texts and uses the item's status and the row's place in
 * the list to pick the marker, the dot and the solid or dashed connector lines. The adapter keeps
 * the caller's list object itself, so later changes to that list appear only once RecyclerView is
 * notified.
 */
package com.belmevex.heyjapan.adapter;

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
import com.belmevex.heyjapan.model.TrophyProcessObject;
import dashline.DashedLineView;

import java.util.List;

public class TrophyProcessAdapter extends RecyclerView.Adapter<TrophyProcessAdapter.ViewHolder> {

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
    public void onBindViewHolder(@NonNull TrophyProcessAdapter.ViewHolder holder, int position) {
        // Binds nothing for a position past the end of the list, so the holder keeps whatever it
        // showed before.
        if(position<getItemCount()) {
            TrophyProcessObject item = trophyList.get(position);
            holder.tv_trophy.setText(item.getTrophy());
            holder.tv_require.setText(item.getRequire());
            // The status drives the row. The current marker shows only at 2, and the dot turns
            // green only above 1. For example, status 1 gives a white dot and no marker.
            int status = item.getStatus();
            holder.iv_current.setVisibility(status == 2 ? View.VISIBLE : View.INVISIBLE);
            holder.iv_dot.setImageDrawable(status > 1 ? holder.bg_button_green_3 : holder.bg_button_white_10);
            // Top connector: solid when status is above 0 and dashed when it is 0. The first row
            // never draws either, since nothing sits above it. For example, a middle row with
            // status 1 gets a solid top line and a dashed bottom line.
            holder.view_top.setVisibility(position != 0 && status > 0 ? View.VISIBLE : View.INVISIBLE);
            holder.dash_view_top.setVisibility(position != 0 && status == 0 ? View.VISIBLE : View.INVISIBLE);
            // getItemCount() - 1 is the last row, which has no line below it. In a one-item list
            // both connectors stay hidden. Bottom connector: solid only when status is above 1,
            // and dashed otherwise.
            holder.view_bottom.setVisibility(position != getItemCount() - 1 && status > 1 ? View.VISIBLE : View.INVISIBLE);
            holder.dash_view_bottom.setVisibility(position != getItemCount() - 1 && status < 2 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return trophyList.size();
    }

    /**
     * This is an inner class, so each holder also keeps a reference to its adapter.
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

        @BindDrawable(R.drawable.bg_button_white_10)
        Drawable bg_button_white_10;

        @BindDrawable(R.drawable.bg_button_green_3)
        Drawable bg_button_green_3;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated binding class, so the fields can be
            // read only after this call.
            ButterKnife.bind(this, itemView);
        }
    }
}
