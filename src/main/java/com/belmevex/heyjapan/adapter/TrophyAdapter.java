/*
 * Shows the trophies of one day of a study plan, styling each row by how day compares with toDay
 * and, when they are equal, by whether the trophy is done. A trophy counts as done when current
 * reaches total, and that hides the gray overlay image. The greater and smaller cases share one
 * style, themed by themeID, and put the up arrow on their last row. Holders load their colors,
 * check drawable and two typefaces once, at creation.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.ModelPlanStudyDaily;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TrophyAdapter extends RecyclerView.Adapter<TrophyAdapter.MyViewHolderV2> {
    private Context context;
    private final ArrayList<ModelPlanStudyDaily.Trophy> arrayList;
    /**
     * Compared with toDay in onBindViewHolder: equal, greater and smaller each pick their own
     * branch.
     */
    private final int day;
    private final int toDay;
    /**
     * 0 picks black text on the greater and smaller branches; any other value picks white.
     */
    private final int themeID;

    public TrophyAdapter(ArrayList<ModelPlanStudyDaily.Trophy> arrayList, int day, int toDay, int themeID) {
        this.arrayList = arrayList;
        this.day = day;
        this.toDay = toDay;
        this.themeID = themeID;
    }

    @Override
    public MyViewHolderV2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trophu_v2, parent, false);
        return new MyViewHolderV2(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolderV2 holder, int position) {
        if (arrayList != null && arrayList.size() > 0) {
            ModelPlanStudyDaily.Trophy trophy = arrayList.get(position);

            // Example: current 5 of total 5 is done and hides the overlay, while current 4 keeps
            // it visible over the image.
            boolean done = trophy.getCurrent() >= trophy.getTotal();
            holder.ima_trophyv2_hide.setVisibility(done ? View.GONE : View.VISIBLE);

            holder.txt_name_trophy.setText(GlobalHelper.getTrophyTitle(context,
                    trophy.getId(), true));
            holder.txt_conten_trophy.setText(GlobalHelper.getTrophyTitle(context,
                    trophy.getId(), false));

            try {
                holder.ima_trophy_v2.setImageDrawable(GlobalHelper.getTrophyImage(context,
                        trophy.getId()));
            } catch (OutOfMemoryError e) {
                holder.ima_trophy_v2.setImageDrawable(null);
            }

            // Reset on every bind so that a recycled last row does not keep its arrow.
            holder.img_up.setVisibility(View.GONE);
            if (day == toDay) {
                // When day equals toDay the content line always uses the regular typeface; its
                // color is set again in both branches below.
                holder.txt_conten_trophy.setTypeface(holder.typeface_svn_avo);
                holder.txt_conten_trophy.setTextColor(holder.colorWhite_3);
                // Not done: dimmed text and a dimmed border, with the check hidden.
                if (!done) {
                    holder.txt_name_trophy.setTextColor(holder.colorWhite_4);
                    holder.txt_name_trophy.setTypeface(holder.typeface_svn_avo);
                    holder.txt_conten_trophy.setTextColor(holder.colorWhite_4);
                    holder.txt_conten_trophy.setTypeface(holder.typeface_svn_avo);
                    holder.img_circle_check.setVisibility(View.GONE);
                    holder.ima_trophy_v2.setVisibility(View.VISIBLE);
                    // Here the border goes on the overlay, which is visible because the trophy is
                    // not done.
                    holder.ima_trophyv2_hide.setBorderWidth(4);
                    holder.ima_trophyv2_hide.setBorderColor(holder.colorWhite_4);
                } else {
                    // Done: white bold title, the check shown, and a white border on the trophy
                    // image itself.
                    holder.txt_name_trophy.setTextColor(holder.colorWhite);
                    holder.txt_name_trophy.setTypeface(holder.typeface_svn_avo_bold);
                    holder.txt_conten_trophy.setTextColor(holder.colorWhite);
                    holder.txt_conten_trophy.setTypeface(holder.typeface_svn_avo);
                    holder.img_circle_check.setImageDrawable(holder.ic_check_circle);
                    holder.img_circle_check.setVisibility(View.VISIBLE);
                    holder.ima_trophy_v2.setVisibility(View.VISIBLE);
                    holder.ima_trophy_v2.setBorderWidth(4);
                    holder.ima_trophy_v2.setBorderColor(holder.colorWhite);
                }
            } else if (day > toDay) {
                // The greater and smaller branches set identical styles: a bold title, themed text
                // and a green overlay border.
                holder.txt_name_trophy.setTextColor(themeID == 0 ? holder.colorTextBlack : holder.colorWhite);
                holder.txt_name_trophy.setTypeface(holder.typeface_svn_avo_bold);
                holder.txt_conten_trophy.setTypeface(holder.typeface_svn_avo);
                holder.txt_conten_trophy.setTextColor(themeID == 0 ? holder.colorTextBlack : holder.colorWhite);
                holder.ima_trophy_v2.setVisibility(View.VISIBLE);
                holder.ima_trophyv2_hide.setBorderWidth(4);
                holder.ima_trophyv2_hide.setBorderColor(holder.colorGreen);

                // Only the last row gets the up arrow; with five trophies that is position 4.
                if (position == getItemCount() - 1) {
                    holder.img_up.setVisibility(View.VISIBLE);
                }
            } else if (day < toDay) {
                holder.txt_name_trophy.setTextColor(themeID == 0 ? holder.colorTextBlack : holder.colorWhite);
                holder.txt_name_trophy.setTypeface(holder.typeface_svn_avo_bold);
                holder.txt_conten_trophy.setTypeface(holder.typeface_svn_avo);
                holder.txt_conten_trophy.setTextColor(themeID == 0 ? holder.colorTextBlack : holder.colorWhite);
                holder.ima_trophy_v2.setVisibility(View.VISIBLE);
                holder.ima_trophyv2_hide.setBorderWidth(4);
                holder.ima_trophyv2_hide.setBorderColor(holder.colorGreen);
                if (position == getItemCount() - 1) {
                    holder.img_up.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // Fallback for an empty list: clears both texts and hides the check and the overlay.
            holder.txt_name_trophy.setText(new String());
            holder.txt_conten_trophy.setText(new String());
            holder.img_circle_check.setVisibility(View.GONE);
            holder.ima_trophyv2_hide.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Context is null until attach; titles and images read it on each bind.
        context = recyclerView.getContext();
    }

    /**
     * Inner and non-static, so each holder keeps a reference to its adapter.
     */
    public class MyViewHolderV2 extends RecyclerView.ViewHolder {
        private Typeface typeface_svn_avo;
        private Typeface typeface_svn_avo_bold;
        @BindView(R.id.ima_trophy_v2)
        CircleImageView ima_trophy_v2;
        @BindView(R.id.ima_trophyv2_hide)
        CircleImageView ima_trophyv2_hide;
        @BindView(R.id.txt_name_trophy)
        TextView txt_name_trophy;
        @BindView(R.id.img_circle_check)
        ImageView img_circle_check;
        @BindView(R.id.txt_conten_trophy)
        TextView txt_conten_trophy;
        @BindView(R.id.img_up)
        ImageView img_up;

        @BindColor(R.color.colorWhite)
        int colorWhite;
        @BindColor(R.color.colorWhite_3)
        int colorWhite_3;
        @BindColor(R.color.colorWhite_4)
        int colorWhite_4;
        @BindColor(R.color.colorTextBlack)
        int colorTextBlack;
        @BindColor(R.color.colorGreen)
        int colorGreen;
        @BindColor(R.color.colorGray_8)
        int colorGray_8;

        @BindDrawable(R.drawable.ic_check_circle)
        Drawable ic_check_circle;

        public MyViewHolderV2(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // ButterKnife does not bind the typefaces, so each holder loads both fonts here
            // through ResourcesCompat.
            typeface_svn_avo = ResourcesCompat.getFont
                    (itemView.getContext(), R.font.svn_avo);
            typeface_svn_avo_bold = ResourcesCompat.getFont
                    (itemView.getContext(), R.font.svn_avo_bold);
        }
    }
}
