/*
 * Shows user feedback entries in a RecyclerView. Each row has a themed card background, up to five
 * star icons plus the numeric rating, the reviewer's name, a reformatted date, the text and an
 * image loaded by Glide. Rows are inflated from item_feedback_user and filled through
 * MyViewHolder, whose ButterKnife bindings supply both the views and the drawables used for
 * theming and for a failed image. The adapter keeps the list object it was given, and setNewList
 * refills that same object in place.
 */
package com.belmevex.heyjapan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.JSONFeedBack;

import java.util.ArrayList;

public class UserFeedBackAdapter extends RecyclerView.Adapter<UserFeedBackAdapter.MyViewHolder> {
    /**
     * This is the caller's own list object, not a copy. setNewList clears and refills it, so the
     * caller sees those changes too.
     */
    private final ArrayList<JSONFeedBack> arrayFeedBack;
    private final Context context;
    /**
     * 0 selects the light card background; any other value selects the dark one.
     */
    private final int themeID;

    public UserFeedBackAdapter(ArrayList<JSONFeedBack> arrayFeedBack, Context context, int themeID) {
        this.arrayFeedBack = arrayFeedBack;
        this.context = context;
        this.themeID = themeID;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_user, parent,false);
        return  new MyViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final JSONFeedBack feedBack = arrayFeedBack.get(position);

        // Both backgrounds come from the holder's bound drawables, so each row uses its own
        // drawable instances.
        Drawable bgCard = themeID == 0 ? holder.bg_button_white_17_light : holder.bg_button_black_1;
        holder.card_item_user_feedback.setBackground(bgCard);

        // recycled holders may still have stars hidden from a previous item
        holder.img_star1.setVisibility(View.VISIBLE);
        holder.img_star2.setVisibility(View.VISIBLE);
        holder.img_star3.setVisibility(View.VISIBLE);
        holder.img_star4.setVisibility(View.VISIBLE);
        holder.img_star5.setVisibility(View.VISIBLE);

        // Each case hides the stars above the rating. For example, 3 hides stars 4 and 5 and
        // leaves 1 to 3 shown. A rating of 5, or any value outside 0 to 4, falls to default and
        // keeps all five visible.
        switch (feedBack.getStar()){
            case 0:
                holder.img_star1.setVisibility(View.GONE);
                holder.img_star2.setVisibility(View.GONE);
                holder.img_star3.setVisibility(View.GONE);
                holder.img_star4.setVisibility(View.GONE);
                holder.img_star5.setVisibility(View.GONE);
                break;
            case 1:
                holder.img_star2.setVisibility(View.GONE);
                holder.img_star3.setVisibility(View.GONE);
                holder.img_star4.setVisibility(View.GONE);
                holder.img_star5.setVisibility(View.GONE);
                break;
            case 2:
                holder.img_star3.setVisibility(View.GONE);
                holder.img_star4.setVisibility(View.GONE);
                holder.img_star5.setVisibility(View.GONE);
                break;
            case 3:
                holder.img_star4.setVisibility(View.GONE);
                holder.img_star5.setVisibility(View.GONE);
                break;
            case 4:
                holder.img_star5.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Shows the raw rating number, even when default has left five stars showing for a value
        // outside 0 to 5.
        holder.txt_number_start.setText(feedBack.getStar() + "");
        // Hidden on every row; INVISIBLE rather than GONE, so it still takes up its layout space.
        holder.line_vote_1.setVisibility(View.INVISIBLE);
        holder.txt_nameuser_feedback.setText(feedBack.getName());
        String date = feedBack.getDate();
        String time = feedBack.getTime();

        // Only a date with exactly two dashes is reformatted: "a-b-c" with time "t" becomes "a/b -
        // t", dropping the third part. Any other date is shown unchanged, and the time is then not
        // shown.
        String[] array = {};
        if(date.contains("-")){
            array = date.split("-");
        }
        if(array.length == 3){
            date = array[0] + "/" + array[1] + " - " + time;
        }
        holder.txt_date.setText( date );
        holder.txt_content_feedback.setText(feedBack.getContent());

        // Disk and memory caching are both turned off, so every bind fetches the image again. If
        // the load fails, the trophy drawable is shown instead.
        Glide.with(context)
                .load(feedBack.getUrlImage())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .error(holder.ic_trophy_cunnhanguoita)
                .into(holder.img_userfeedback);
    }

    @Override
    public int getItemCount() {
        return arrayFeedBack.size();
    }

    /** Replaces the shown feedback with newList (the premium screens reload it) and redraws. */
    public void setNewList(ArrayList<JSONFeedBack> newList) {
        // The copy comes first because newList may be the very same object as arrayFeedBack.
        // Clearing before copying would then empty both lists and leave the screen blank.
        ArrayList<JSONFeedBack> copy = new ArrayList<>(newList);
        arrayFeedBack.clear();
        arrayFeedBack.addAll(copy);
        // Every row is rebound, since no per-item change is worked out.
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views and themed drawables. ButterKnife.bind in the constructor fills the
     * annotated fields, so they are null until that call returns.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_item_user_feedback)
        CardView card_item_user_feedback;
        @BindView(R.id.img_star1)
        ImageView img_star1;
        @BindView(R.id.img_star2)
        ImageView img_star2;
        @BindView(R.id.img_star3)
        ImageView img_star3;
        @BindView(R.id.img_star4)
        ImageView img_star4;
        @BindView(R.id.img_star5)
        ImageView img_star5;
        @BindView(R.id.txt_nameuser_feedback)
        TextView txt_nameuser_feedback;
        @BindView(R.id.txt_date)
        TextView txt_date;
        @BindView(R.id.txt_content_feedback)
        TextView txt_content_feedback;
        @BindView(R.id.line_vote_1)
        LinearLayout line_vote_1;
        @BindView(R.id.txt_number_start)
        TextView txt_number_start;
        @BindView(R.id.img_userfeedback)
        ImageView img_userfeedback;

        /**
         * Shown in img_userfeedback when Glide cannot load the feedback image.
         */
        @BindDrawable(R.drawable.ic_trophy_cunnhanguoita)
        Drawable ic_trophy_cunnhanguoita;
        @BindDrawable(R.drawable.bg_button_white_17_light)
        Drawable bg_button_white_17_light;
        @BindDrawable(R.drawable.bg_button_black_1)
        Drawable bg_button_black_1;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
