/*
 * Lists a lesson's units in a RecyclerView and marks each one as passed, current, locked behind
 * progress, or locked until a reward is earned. Taps go to UnitClickCallBack with the position, a
 * locked flag and a label. The adapter holds the progress index current_unit and a string of
 * reward-unlock keys. setNewData and setKeyRewards replace these values and trigger a rebind.
 * Binding follows one of three paths: when keyID equals id_bang_chu_cai, when tag_free exceeds the
 * item count, or otherwise.
 */
package com.belmevex.heyjapan.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.UnitClickCallBack;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

import java.util.List;

public class UnitAdapter extends RecyclerView.Adapter<UnitAdapter.ViewHolder> {

    private final List<String> unitList;

    /**
     * Index of the user's current unit. Units after it may show the lock overlay, and units before
     * it show the pass icon.
     */
    private int current_unit;

    private final String id_bang_chu_cai;
    private final String keyID;
    /**
     * Holds keys like "(l3_u2)" for units unlocked by reward. Binding checks it with contains(),
     * and setKeyRewards can replace it.
     */
    private String keyRewards;
    /**
     * Number of units at the end of the list that can never show the green reward lock, and that
     * limit the progress overlay, when the count is at least tag_free.
     */
    private final int tag_free;
    private final UnitClickCallBack unitClickListener;
    /**
     * When this is false, no unit gets the green reward lock. Progress-based locking still
     * applies.
     */
    private final boolean checkRewardedAds;
    /**
     * Icon sizes converted to pixels once at construction: 28 dp for open units and 20 dp for the
     * reward lock.
     */
    private final int dp_20;
    private final int dp_28;
    /**
     * 0 selects the light background and ic_pass. Any other value selects the night background and
     * ic_pass_2.
     */
    private final int themeID;
    private final int id_lesson;

    public UnitAdapter(Activity activity, List<String> unitList, UnitClickCallBack unitClickListener, int current_unit, int id_lesson, String id_bang_chu_cai, String keyID, int tag_free, int themeID, boolean checkRewardedAds, String keyRewards) {
        this.unitList = unitList;
        this.unitClickListener = unitClickListener;
        this.current_unit = current_unit;
        this.id_bang_chu_cai = id_bang_chu_cai;
        this.keyID = keyID;
        this.checkRewardedAds = checkRewardedAds;
        this.tag_free = tag_free;
        this.themeID = themeID;
        this.keyRewards = keyRewards;
        this.id_lesson = id_lesson;

        this.dp_20 = (int) GlobalHelper.convertDpToPixel(20f, activity);
        this.dp_28 = (int) GlobalHelper.convertDpToPixel(28f, activity);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_view)
        CardView item_view;

        @BindView(R.id.tv_unit)
        TextView tv_unit;

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.iv_lock)
        ImageView iv_lock;

        @BindView(R.id.iv_current)
        ImageView iv_current;

        @BindView(R.id.item_content)
        RelativeLayout item_content;

        @BindView(R.id.iv_background_lock)
        ImageView iv_background_lock;

        @BindDrawable(R.drawable.ic_next_2)
        Drawable ic_next;

        @BindDrawable(R.drawable.ic_pass)
        Drawable ic_pass;

        @BindDrawable(R.drawable.ic_pass_2)
        Drawable ic_pass_2;

        @BindDrawable(R.drawable.ic_arrow_right)
        Drawable ic_arrow_right;

        @BindDrawable(R.drawable.ic_lock)
        Drawable ic_lock;

        @BindDrawable(R.drawable.ic_lock_green_2)
        Drawable ic_lock_green_2;

        @BindDrawable(R.drawable.bg_button_white_28_light)
        Drawable bg_button_white_28_light;

        @BindDrawable(R.drawable.bg_button_white_28_night)
        Drawable bg_button_white_28_night;

        @BindString(R.string.unit_number)
        String unit_number;

        @BindColor(R.color.colorWhite)
        int colorWhite;

        @BindColor(R.color.colorTextBlack)
        int colorTextBlack;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Consumes clicks on the lock overlay so the item underneath does not react
            this.iv_background_lock.setOnClickListener(v -> {
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if(position<getItemCount()) {
            holder.item_view.setBackground(themeID == 0 ? holder.bg_button_white_28_light : holder.bg_button_white_28_night);
            holder.tv_unit.setText(String.format(holder.unit_number, position + 1));
            holder.tv_title.setText(unitList.get(position));
            // A one-element array lets the click lambda made below read the value set inside the
            // branches. It stays true only where the green reward lock is shown.
            final boolean[] locked = {true};
            // Key of this unit within the rewarded-unlock string
            String key = "(l" + id_lesson + "_u" + position + ")";
            // Assumes iv_current sits inside a FrameLayout. The same params object is resized in
            // each branch and then reapplied.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.iv_current.getLayoutParams();
            // In this path, every unit is reported as unlocked to the click callback, although
            // units after current_unit still show the lock and overlay. If current_unit is at or
            // past the count, nothing is locked. For example, with 5 units and current_unit 2:
            // positions 0 and 1 show pass, position 2 shows next, and positions 3 and 4 are
            // locked.
            if (keyID.equals(id_bang_chu_cai)) {
                holder.iv_lock.setVisibility(current_unit < position && current_unit < getItemCount() ? View.VISIBLE : View.GONE);
                holder.iv_background_lock.setVisibility(current_unit < position && current_unit < getItemCount() ? View.VISIBLE : View.GONE);
                holder.iv_current.setVisibility(current_unit < position && current_unit < getItemCount() ? View.GONE : View.VISIBLE);
                holder.iv_current.setImageDrawable(current_unit > position ? (themeID == 0 ? holder.ic_pass : holder.ic_pass_2) : holder.ic_next);
                layoutParams.height = dp_28;
                layoutParams.width = dp_28;
                holder.iv_current.setLayoutParams(layoutParams);
                locked[0] = false;
            }
            else {
                // Covers tag_free being larger than the number of units. The progress overlay then
                // depends only on current_unit.
                if(getItemCount() - tag_free < 0) {
                    holder.iv_current.setVisibility(current_unit < position ? View.GONE : View.VISIBLE);
                    holder.iv_lock.setVisibility(current_unit < position ? View.VISIBLE : View.GONE);
                    holder.iv_background_lock.setVisibility(current_unit < position ? View.VISIBLE : View.GONE);
                    // The unit is open (pass or next icon at 28 dp) if it is the first unit, if
                    // reward locking is off, if it is already passed, or if its key was rewarded.
                    // Otherwise it gets the green lock at 20 dp and is reported as locked.
                    if (position == 0 || !checkRewardedAds || current_unit > position || keyRewards.contains(key)) {
                        holder.iv_current.setImageDrawable(current_unit > position ? (themeID == 0 ? holder.ic_pass : holder.ic_pass_2) : holder.ic_next);
                        layoutParams.height = dp_28;
                        layoutParams.width = dp_28;
                        locked[0] = false;
                    } else {
                        holder.iv_current.setImageDrawable(holder.ic_lock_green_2);
                        layoutParams.height = dp_20;
                        layoutParams.width = dp_20;
                    }
                    // Setting the params again makes the size change take effect.
                    holder.iv_current.setLayoutParams(layoutParams);
                } else {
                    // The overlay appears only while current_unit is below count - tag_free. For
                    // example, with 10 units and tag_free 3 the limit is 7: current_unit 4 locks
                    // positions 5 to 9, while current_unit 7 locks nothing.
                    holder.iv_current.setVisibility(current_unit < position && current_unit < getItemCount() - tag_free ? View.GONE : View.VISIBLE);
                    holder.iv_lock.setVisibility(current_unit < position && current_unit < getItemCount() - tag_free ? View.VISIBLE : View.GONE);
                    holder.iv_background_lock.setVisibility(current_unit < position && current_unit < getItemCount() - tag_free ? View.VISIBLE : View.GONE);
                    // Adds the rule that positions at or past count - tag_free (7 to 9 above)
                    // never get the green reward lock.
                    if (position == 0 || !checkRewardedAds || current_unit > position || position >= getItemCount() - tag_free || keyRewards.contains(key)) {
                        holder.iv_current.setImageDrawable(current_unit > position ? (themeID == 0 ? holder.ic_pass : holder.ic_pass_2) : holder.ic_next);
                        layoutParams.height = dp_28;
                        layoutParams.width = dp_28;
                        locked[0] = false;
                    } else {
                        holder.iv_current.setImageDrawable(holder.ic_lock_green_2);
                        layoutParams.height = dp_20;
                        layoutParams.width = dp_20;
                    }
                    holder.iv_current.setLayoutParams(layoutParams);
                    Log.d("MY_TEST_TEST", "1 = _" + position + "_" + locked[0]);
                }
            }

            // The listener is rebuilt on every bind, so it reports this bind's position and locked
            // value. The label is the formatted unit number, then "/", then the title.
            holder.item_content.setOnClickListener(view -> unitClickListener.execute(position, locked[0], String.format(holder.unit_number, (position + 1)) + "/" + unitList.get(position)));

        }
    }

    @Override
    public int getItemCount() {
        return unitList.size();
    }

    /**
     * Rebinds every row, because the lock and icon state of all units depends on current_unit.
     */
    public void setNewData(int currentUnit) {
        this.current_unit = currentUnit;
        notifyDataSetChanged();
    }

    /**
     * Only the row at position `unit` is rebound. Other rows whose keys changed keep their old
     * state until they are bound again.
     */
    public void setKeyRewards(String keyRewards, int unit) {
        this.keyRewards = keyRewards;
        notifyItemChanged(unit);
    }
}
