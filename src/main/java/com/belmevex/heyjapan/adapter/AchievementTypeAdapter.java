/*
 * Shows one card per achievement category, each holding a nested vertical list of that category's
 * trophies. Each row shows an "achieved/total" count. The adapter remembers the RecyclerView's
 * context when attached. Its inner ViewHolder uses that context to give each nested list its
 * LinearLayoutManager. Each bind builds a fresh TrophiesGoingAchieveAdapter from the category's
 * trophy list, passing on idsNew and themeID.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.AchieveObject;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;

import java.util.List;

public class AchievementTypeAdapter extends RecyclerView.Adapter<AchievementTypeAdapter.ViewHolder> {

    /**
     * Set in onAttachedToRecyclerView and read by the inner ViewHolder constructor, so the layout
     * managers use the host list's context.
     */
    private Context context;
    private final List<AchieveObject> achieveList;
    private final String idsNew;
    private final int themeID;

    public AchievementTypeAdapter(List<AchieveObject> achieveList, String idsNew, int themeID){
        this.achieveList = achieveList;
        this.idsNew = idsNew;
        this.themeID = themeID;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_achievement_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Positions outside the current list size leave the holder unchanged instead of throwing
        // from List.get.
        if (i < getItemCount()) {
            AchieveObject achieveObject = achieveList.get(i);

            // themeID 0 selects the light card background; any other value selects the night one.
            holder.card_trophy.setBackground(themeID == 0 ? holder.bg_button_white_28_light : holder.bg_button_white_28_night);
            holder.tv_title.setText(achieveObject.getType());
            List<TrophyJSONObject> trophyList = achieveObject.getTrophyList();
            // A new nested adapter is built on every bind, so a recycled row never keeps the
            // previous category's trophies.
            holder.rv_achieve.setAdapter(new TrophiesGoingAchieveAdapter(trophyList, true, idsNew, themeID));
            // A trophy counts as achieved when current reaches or exceeds total. For three
            // trophies with current/total 5/5, 7/5 and 2/5, ac is 2, all is 3, and the text reads
            // "2/3".
            int ac = 0, all = 0;
            for (TrophyJSONObject trophyObject : trophyList) {
                if (trophyObject.getCurrent() >= trophyObject.getTotal()) ac++;
                all++;
            }
            String achieve = ac + "/" + all;
            holder.tv_achieve.setText(achieve);
        }
    }

    @Override
    public int getItemCount() {
        return achieveList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    /**
     * Non-static so the constructor can read the adapter's context field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindDrawable(R.drawable.bg_button_white_28_light)
        Drawable bg_button_white_28_light;
        @BindDrawable(R.drawable.bg_button_white_28_night)
        Drawable bg_button_white_28_night;

        @BindView(R.id.card_trophy)
        CardView card_trophy;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_achieve)
        TextView tv_achieve;
        @BindView(R.id.rv_achieve)
        RecyclerView rv_achieve;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Nested scrolling is turned off so a drag on the inner trophy list scrolls the outer
            // list instead.
            rv_achieve.setNestedScrollingEnabled(false);
            rv_achieve.setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
