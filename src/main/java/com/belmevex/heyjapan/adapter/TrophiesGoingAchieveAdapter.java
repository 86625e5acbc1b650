/*
 * Lists trophies with their progress toward completion: each row shows title, requirement, image,
 * a "new" badge, a current/total count and a progress bar. Binding derives a percentage from
 * current and total, and that value drives the click payload, the lock overlay and, when hideView
 * is set, the colors and backgrounds of the row. The context comes from the RecyclerView on
 * attach, and no row is bound before then. The second constructor adds a click callback and a
 * membership flag used for the lock.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntegerBooleanCallback;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

import java.util.List;
import java.util.Locale;

public class TrophiesGoingAchieveAdapter extends RecyclerView.Adapter<TrophiesGoingAchieveAdapter.ViewHolder> {
    private List<TrophyJSONObject> trophyList;
    /**
     * When true, rows below 100 percent are grayed out and show iv_hide; when false, colors and
     * backgrounds are left as the layout sets them.
     */
    private boolean hideView;
    private String idsNew;
    /**
     * 0 selects black text, bg_button_gray_5 and progress_bar_horizontal_gray_1; any other value
     * selects white text, bg_button_gray_5_1 and progress_bar_horizontal_gray_2.
     */
    private int themeID;

    private Context context;

    public TrophiesGoingAchieveAdapter(List<TrophyJSONObject> trophyList, boolean hideView, String idsNew, int themeID) {
        this.trophyList = trophyList;
        this.hideView = hideView;
        this.idsNew = idsNew;
        this.themeID = themeID;
    }

    /** Reports (trophy id, reached); null leaves the rows without a click. */
    private IntegerBooleanCallback onTrophyClick;
    /**
     * Set only by the account screens' form. With the member flag set no lock is shown; otherwise
     * unfinished trophies of the premium groups (the ones whose tap opens the premium offer) show
     * view_lock. Null leaves view_lock as the layout has it.
     */
    private Boolean isMember;

    /**
     * The primitive isMember is boxed, so rows built this way always run the lock logic, unlike
     * the four-argument constructor, which leaves it null.
     */
    public TrophiesGoingAchieveAdapter(List<TrophyJSONObject> trophyList, boolean hideView, String idsNew, int themeID, IntegerBooleanCallback onTrophyClick, boolean isMember) {
        this(trophyList, hideView, idsNew, themeID);
        this.onTrophyClick = onTrophyClick;
        this.isMember = isMember;
    }

    @Override
    public TrophiesGoingAchieveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trophies_going_achieve, parent, false);
        return new TrophiesGoingAchieveAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrophiesGoingAchieveAdapter.ViewHolder holder, int position) {
        // Before attach nothing is bound, so a row keeps whatever it showed last.
        if (context == null) return;
        if (position < getItemCount()) {
            TrophyJSONObject trophyJSONObject = trophyList.get(position);
            holder.tv_trophy.setText(GlobalHelper.getTrophyTitle(context,
                    trophyJSONObject.getId(), true));
            holder.tv_require.setText(GlobalHelper.getTrophyTitle(context,
                    trophyJSONObject.getId(), false));

            // An OutOfMemoryError while loading the image is swallowed so the rest of the row
            // still binds. The image view is then cleared.
            try {
                holder.iv_trophy.setImageDrawable(GlobalHelper.getTrophyImage(context,
                        trophyJSONObject.getId()));
            } catch (OutOfMemoryError e) {
                holder.iv_trophy.setImageDrawable(null);
            }

            // Badge rule: idsNew must contain "(id)"; for id 4, "(4)(14)" shows the badge and "14"
            // alone does not.
            holder.iv_new.setVisibility(idsNew != null && idsNew.contains("(" +
                    trophyJSONObject.getId() + ")") ? View.VISIBLE : View.GONE);

            // Progress beyond the total is capped, e.g. current 12 of total 10 shows "10/10".
            int current = Math.min(trophyJSONObject.getCurrent(), trophyJSONObject.getTotal());
            holder.tv_percent.setText(String.format(Locale.getDefault(), "%d/%d",
                    current, trophyJSONObject.getTotal()));

            // Integer division truncates, so 2 of 3 gives 66. Total must be nonzero, or this
            // divides by zero.
            int percent = current * 100 / trophyJSONObject.getTotal();
            holder.pb_question.setProgress(percent);
            // Because of the cap, reached is true exactly when current >= total; 99 of 100 gives
            // 99 and stays unreached.
            boolean reached = percent == 100;
            if (onTrophyClick != null) {
                holder.itemView.setOnClickListener(v -> onTrophyClick.execute(trophyJSONObject.getId(), reached));
            }
            // view_lock is not a bound field, so it is looked up on every bind; a layout without
            // it skips the lock step.
            View lock = holder.itemView.findViewById(R.id.view_lock);
            if (lock != null && isMember != null) {
                boolean premiumGroup = GlobalHelper.isTrophyPremiumV1(trophyJSONObject.getId())
                        || GlobalHelper.isTrophyPremiumChildrenDay(trophyJSONObject.getId());
                // Example: for a non-member, a premium-group trophy at 40 percent shows the lock,
                // while the same trophy at 100 percent, or any trophy for a member, hides it.
                lock.setVisibility(!isMember && !reached && premiumGroup ? View.VISIBLE : View.GONE);
            }

            // These nine ids show no count or progress bar; both branches set visibility because
            // holders are recycled between trophies.
            if (trophyJSONObject.getId() == 29 || trophyJSONObject.getId() == 30 || trophyJSONObject.getId() == 41
            || trophyJSONObject.getId() == 35 || trophyJSONObject.getId() == 45 || trophyJSONObject.getId() == 46
                    || trophyJSONObject.getId() == 47 || trophyJSONObject.getId() == 48 || trophyJSONObject.getId() == 44) {
                holder.tv_percent.setVisibility(View.GONE);
                holder.layout_progress.setVisibility(View.GONE);
            } else {
                holder.tv_percent.setVisibility(View.VISIBLE);
                holder.layout_progress.setVisibility(View.VISIBLE);
            }

            if (hideView) {
                // Complete rows use the theme's text color, the white background and the full
                // progress drawable; incomplete rows use the grays.
                holder.iv_hide.setVisibility(percent == 100 ? View.GONE : View.VISIBLE);
                holder.tv_trophy.setTextColor(percent == 100 ? (themeID == 0 ? holder.colorTextBlack :
                        holder.colorWhite) : holder.colorGray_6);
                holder.tv_require.setTextColor(percent == 100 ? (themeID == 0 ? holder.colorTextBlack :
                        holder.colorWhite) : holder.colorGray_7);
                holder.tv_percent.setTextColor(percent == 100 ? (themeID == 0 ? holder.colorTextBlack :
                        holder.colorWhite) : holder.colorGray_7);
                holder.layout_progress.setBackground(percent == 100 ? holder.bg_button_white_8 :
                        (themeID == 0 ? holder.bg_button_gray_5 : holder.bg_button_gray_5_1));
                holder.pb_question.setProgressDrawable(percent == 100 ? holder.progress_bar_horizontal :
                        (themeID == 0 ? holder.progress_bar_horizontal_gray : holder.progress_bar_horizontal_gray_2));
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

    /**
     * Rebinds every row; idsNew, hideView and themeID stay as given to the constructor.
     */
    public void setNewData(List<TrophyJSONObject> trophyList) {
        this.trophyList = trophyList;
        notifyDataSetChanged();
    }

    /**
     * Views, colors and drawables are all resolved once per holder by ButterKnife.bind in the
     * constructor, so per-bind styling only swaps references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_trophy)
        ImageView iv_trophy;
        @BindView(R.id.tv_trophy)
        TextView tv_trophy;
        @BindView(R.id.tv_require)
        TextView tv_require;
        @BindView(R.id.layout_progress)
        RelativeLayout layout_progress;
        @BindView(R.id.pb_question)
        ProgressBar pb_question;
        @BindView(R.id.tv_percent)
        TextView tv_percent;
        @BindView(R.id.iv_hide)
        ImageView iv_hide;
        @BindView(R.id.iv_new)
        ImageView iv_new;

        @BindColor(R.color.colorGray_6)
        int colorGray_6;
        @BindColor(R.color.colorGray_7)
        int colorGray_7;
        @BindColor(R.color.colorTextBlack)
        int colorTextBlack;
        @BindColor(R.color.colorWhite)
        int colorWhite;

        //bound drawable
        @BindDrawable(R.drawable.bg_button_white_8)
        Drawable bg_button_white_8;
        @BindDrawable(R.drawable.bg_button_gray_5)
        Drawable bg_button_gray_5;
        @BindDrawable(R.drawable.bg_button_gray_5_1)
        Drawable bg_button_gray_5_1;
        @BindDrawable(R.drawable.progress_bar_horizontal)
        Drawable progress_bar_horizontal;
        @BindDrawable(R.drawable.progress_bar_horizontal_gray_1)
        Drawable progress_bar_horizontal_gray;
        @BindDrawable(R.drawable.progress_bar_horizontal_gray_2)
        Drawable progress_bar_horizontal_gray_2;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
