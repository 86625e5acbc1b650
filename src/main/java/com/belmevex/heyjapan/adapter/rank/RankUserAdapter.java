/*
 * Shows a ranked user list in a RecyclerView. Each row has a rank badge or number, avatar, premium
 * crown, change arrow, name, and an experience or trophy score for the selected period. One
 * constructor takes the charts activity's RankDialogCallbacks; the other wraps a StringCallback
 * into the same ValueListener. setNewData swaps the list and display settings together and redraws
 * every row. getItemViewType gives type 0, a plain load-more row, only to a trailing typeView -2
 * item while showLoadMore is set. All other rows are type 1, bound through MyViewHolder, and their
 * taps go to a ClickDispatcher with the bound rank.
 */
package com.belmevex.heyjapan.adapter.rank;

import com.belmevex.heyjapan.R;
import app.adapter.DefaultViewHolder;

import app.click.ClickDispatcher;

import fonts.FontLoader;

import ranking.charts.RankDialogCallbacks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ImageView;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cache.CacheStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belmevex.heyjapan.activity.charts.UserChartsActivity;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.rank_user.ObjectRankUser;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;

import java.util.ArrayList;

import app.callbacks3.ValueListener;

public final class RankUserAdapter extends RecyclerView.Adapter {
    /**
     * Chooses the score field: 0, 1 and 2 each read a different field of the rank, and any other
     * value prints the missing-score text.
     */
    public int period;
    /**
     * 0 picks ic_status_0_rank and one line color; any other value picks the white status icon and
     * the other color.
     */
    public final int theme;
    /**
     * Null when the second constructor gets a null rankClick.
     */
    public final ValueListener callback;
    public boolean showExperience;
    /**
     * Together with userName it marks the current user's row; both must match for view_line to
     * show.
     */
    public int userRank;
    public String userName;
    /** The list style the account screen passes (2, its short rank list); the charts screen's lists leave it 0. */
    public final int listType;
    /**
     * Starts false, so no row uses the load-more type until it is set.
     */
    public boolean showLoadMore;
    public final Context context;
    /**
     * Not final, since setNewData swaps in a new list.
     */
    public ArrayList<ObjectRankUser.Rank> ranks;

    public RankUserAdapter(UserChartsActivity userChartsActivity, ArrayList ranks, int theme, boolean showExperience, RankDialogCallbacks rankDialogCallbacks, int userRank, int period, String userName) {
        this.context = userChartsActivity;
        this.ranks = ranks;
        this.theme = theme;
        this.showExperience = showExperience;
        this.callback = rankDialogCallbacks;
        this.userRank = userRank;
        this.period = period;
        this.userName = userName;
        this.listType = 0;
    }

    /**
     * The account screen's short rank list: a row tap hands the rank's key to [rankClick] as the
     * charts' dialog callbacks do.
     */
    public RankUserAdapter(Context context, int listType, ArrayList<ObjectRankUser.Rank> ranks, int theme, boolean showExperience, StringCallback rankClick, int userRank, int period, String userName) {
        this.context = context;
        this.listType = listType;
        this.ranks = ranks;
        this.theme = theme;
        this.showExperience = showExperience;
        // A method reference on a null receiver throws NullPointerException when evaluated, so a
        // null rankClick is passed through as a null callback instead.
        this.callback = rankClick == null ? null : rankClick::execute;
        this.userRank = userRank;
        this.period = period;
        this.userName = userName;
    }

    /** New ranks and the settings they are shown with (the account screen's reload). */
    public void setNewData(ArrayList<ObjectRankUser.Rank> ranks, boolean showExperience, int userRank, int period, String userName) {
        this.ranks = ranks;
        this.showExperience = showExperience;
        this.userRank = userRank;
        this.period = period;
        this.userName = userName;
        // A full refresh is needed because the list and the settings every row uses, such as
        // period and the highlight match, may all have changed.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.ranks.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // With 10 ranks whose last has typeView -2 and showLoadMore true, position 9 is type 0.
        // With showLoadMore false, the same item binds as a normal type 1 row.
        return (this.ranks.get(i).getTypeView() == -2 && i == this.ranks.size() - 1 && this.showLoadMore) ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only MyViewHolder rows are filled; a type 0 DefaultViewHolder fails the instanceof check
        // and stays as inflated.
        if (i < this.ranks.size()) {
            ObjectRankUser.Rank rank = this.ranks.get(i);
            if (viewHolder instanceof MyViewHolder) {
                MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
                // For an empty or null avatar, any pending Glide load into the reused view is
                // cleared first, so an earlier user's image cannot arrive after the default is
                // set.
                if (rank.getAvatar() != null && !rank.getAvatar().isEmpty()) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).load(rank.getAvatar()).diskCacheStrategy(CacheStrategy.PRESET)).skipMemoryCache(false)).into(myViewHolder.iv_avt);
                } else {
                    Glide.with(this.context).clear(myViewHolder.iv_avt);
                    myViewHolder.iv_avt.setImageDrawable(myViewHolder.avatar_default);
                }
                // typeView -1 is a placeholder row with wrap-content height, dashes and no avatar
                // or crown. It has no click listener and returns early, so the line background
                // below is not set on it.
                if (rank.getTypeView() == -1) {
                    myViewHolder.relative_parent.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    myViewHolder.iv_status.setVisibility(View.INVISIBLE);
                    myViewHolder.iv_stt.setVisibility(View.GONE);
                    myViewHolder.tv_stt.setVisibility(View.VISIBLE);
                    myViewHolder.tv_type_null.setVisibility(View.VISIBLE);
                    myViewHolder.iv_avt.setVisibility(View.GONE);
                    myViewHolder.iv_crown.setVisibility(View.GONE);
                    myViewHolder.tv_exp.setVisibility(View.VISIBLE);
                    myViewHolder.tv_name.setVisibility(View.VISIBLE);
                    myViewHolder.view_line.setVisibility(View.GONE);
                    // Placeholder rows use a different font from regular rows, which reset both
                    // fonts below.
                    myViewHolder.tv_stt.setTypeface(FontLoader.getFont(2131296281, this.context));
                    myViewHolder.tv_exp.setTypeface(FontLoader.getFont(2131296281, this.context));
                    myViewHolder.tv_stt.setText("-");
                    myViewHolder.tv_name.setText("");
                    myViewHolder.tv_exp.setText("-");
                    myViewHolder.tv_type_null.setText("- - -");
                    // Cleared because the holder may be reused from a clickable row, whose
                    // listener would otherwise still fire for this placeholder.
                    myViewHolder.itemView.setOnClickListener(null);
                    return;
                }
                myViewHolder.tv_type_null.setVisibility(View.GONE);
                // Resets the fixed height from onCreateViewHolder, since the holder may last have
                // held a wrap-content placeholder row.
                myViewHolder.relative_parent.setLayoutParams(new RelativeLayout.LayoutParams(-1, myViewHolder.itemHeight));
                myViewHolder.tv_stt.setTypeface(FontLoader.getFont(2131296280, this.context));
                myViewHolder.tv_exp.setTypeface(FontLoader.getFont(2131296280, this.context));
                // With userRank 7 and userName B, a row with rank index 7 and name B shows
                // view_line. A typeView 1 row shows it whatever its index or name.
                if ((rank.getRankIndex() != null && rank.getRankIndex().intValue() == this.userRank && rank.getName() != null && rank.getName().equals(this.userName)) || rank.getTypeView() == 1) {
                    myViewHolder.view_line.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.view_line.setVisibility(View.GONE);
                }
                myViewHolder.iv_status.setVisibility(View.VISIBLE);
                myViewHolder.iv_avt.setVisibility(View.VISIBLE);
                // A positive change shows the up icon, a negative one the down icon, and zero or
                // null the theme's neutral icon.
                if (rank.getChange() != null && rank.getChange().intValue() > 0) {
                    myViewHolder.iv_status.setImageDrawable(myViewHolder.ic_up_rank);
                } else if (rank.getChange() != null && rank.getChange().intValue() < 0) {
                    myViewHolder.iv_status.setImageDrawable(myViewHolder.ic_down_rank);
                } else {
                    myViewHolder.iv_status.setImageDrawable(this.theme == 0 ? myViewHolder.ic_status_0_rank : myViewHolder.ic_status_0_rank_white);
                }
                // Index 0 to 4 shows the badges ic_top_1 to ic_top_5, so index 2 shows ic_top_3.
                // Larger indexes show text instead.
                if (rank.getRankIndex() != null && (rank.getRankIndex().intValue() == 3 || rank.getRankIndex().intValue() == 4 || rank.getRankIndex().intValue() == 0 || rank.getRankIndex().intValue() == 2 || rank.getRankIndex().intValue() == 1)) {
                    myViewHolder.iv_stt.setVisibility(View.VISIBLE);
                    myViewHolder.tv_stt.setVisibility(View.GONE);
                    if (rank.getRankIndex().intValue() == 0) {
                        myViewHolder.iv_stt.setImageDrawable(myViewHolder.ic_top_1);
                    } else if (rank.getRankIndex().intValue() == 1) {
                        myViewHolder.iv_stt.setImageDrawable(myViewHolder.ic_top_2);
                    } else if (rank.getRankIndex().intValue() == 2) {
                        myViewHolder.iv_stt.setImageDrawable(myViewHolder.ic_top_3);
                    } else if (rank.getRankIndex().intValue() == 3) {
                        myViewHolder.iv_stt.setImageDrawable(myViewHolder.ic_top_4);
                    } else {
                        myViewHolder.iv_stt.setImageDrawable(myViewHolder.ic_top_5);
                    }
                } else {
                    myViewHolder.iv_stt.setVisibility(View.GONE);
                    myViewHolder.tv_stt.setVisibility(View.VISIBLE);
                    if (rank.getRankIndex() != null) {
                        // Printed one higher than the stored index, so index 9 shows 10.
                        myViewHolder.tv_stt.setText((rank.getRankIndex() != null ? rank.getRankIndex().intValue() + 1 : 0) + "");
                    } else {
                        myViewHolder.tv_stt.setText("-");
                    }
                }
                if (rank.getIsPremium() != null && rank.getIsPremium()) {
                    myViewHolder.iv_crown.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.iv_crown.setVisibility(View.GONE);
                }
                if (rank.getName() == null || rank.getName().isEmpty()) {
                    myViewHolder.tv_name.setText("---");
                } else {
                    myViewHolder.tv_name.setText(rank.getName());
                }
                if (this.showExperience) {
                    // Experience mode reads getExperienceDay for period 0, getAchievementMonth for
                    // 1 and getExperience for 2. A null field or another period gives -1, printed
                    // as -- exp; period 0 with 120 shows 120 exp.
                    int intValue = this.period == 0 ? rank.getExperienceDay() != null ? rank.getExperienceDay().intValue() : -1 : this.period == 1 ? rank.getAchievementMonth() != null ? rank.getAchievementMonth().intValue() : -1 : (this.period != 2 || rank.getExperience() == null) ? -1 : rank.getExperience().intValue();
                    if (intValue != -1) {
                        myViewHolder.tv_exp.setText(intValue + " exp");
                    } else {
                        myViewHolder.tv_exp.setText("-- exp");
                    }
                } else {
                    // Trophy mode reads getAchievementDay, getAchievementMonth or getAchievement
                    // for periods 0, 1 and 2, and fills the holder's number_trophies format with
                    // the count. A -1 from a null field or another period prints -- exp, as in the
                    // experience branch.
                    int intValue2 = this.period == 0 ? rank.getAchievementDay() != null ? rank.getAchievementDay().intValue() : -1 : this.period == 1 ? rank.getAchievementMonth() != null ? rank.getAchievementMonth().intValue() : -1 : (this.period != 2 || rank.getAchievement() == null) ? -1 : rank.getAchievement().intValue();
                    if (intValue2 != -1) {
                        myViewHolder.tv_exp.setText(String.format(myViewHolder.number_trophies, Integer.valueOf(intValue2)));
                    } else {
                        myViewHolder.tv_exp.setText("-- exp");
                    }
                }
                // Set on every regular bind, including rows whose line stays hidden; the first
                // color argument follows theme.
                myViewHolder.view_line.setBackground(DrawableHelper.rectangle(this.context, this.theme == 0 ? 2131099751 : 2131099750, R.color.selected_color, 1.0f, 30.0f));
                // The dispatcher gets this adapter and the rank bound now, so a tap reports the
                // rank of this bind.
                myViewHolder.itemView.setOnClickListener(new ClickDispatcher(24, this, rank));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Type 0 is the load-more row from getItemViewType; it uses item_rank_user_1 with a
        // DefaultViewHolder.
        if (i == 0) {
            View view = inflater.inflate(R.layout.item_rank_user_1, viewGroup, false);
            DefaultViewHolder defaultViewHolder = new DefaultViewHolder(view);
            ButterKnife.bind(defaultViewHolder, view);
            return defaultViewHolder;
        }
        View itemView = inflater.inflate(R.layout.item_rank, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        ButterKnife.bind(myViewHolder, itemView);
        // 56 dp is converted to pixels once per holder. onBindViewHolder reapplies it to regular
        // rows, since a placeholder may have left the holder at wrap-content.
        myViewHolder.itemHeight = (int) HeyJapanHelper.dpToPx(itemView.getContext(), 56.0f);
        return myViewHolder;
    }

    /**
     * One ranked user row (layout 2131559129). RankUserAdapter$MyViewHolder_ViewBinding fills the
     * views, drawables and string through ButterKnife; itemHeight is set by onCreateViewHolder.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_status;
        ImageView iv_stt;
        TextView tv_stt;
        ImageView iv_crown;
        TextView tv_exp;
        TextView tv_name;
        TextView tv_type_null;
        ImageView iv_avt;
        RelativeLayout relative_parent;
        View view_line;
        Drawable ic_top_1;
        Drawable ic_top_2;
        Drawable ic_top_3;
        Drawable ic_top_4;
        Drawable ic_top_5;
        Drawable avatar_default;
        Drawable ic_status_0_rank;
        Drawable ic_status_0_rank_white;
        Drawable ic_up_rank;
        Drawable ic_down_rank;
        String number_trophies;
        int itemHeight;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
