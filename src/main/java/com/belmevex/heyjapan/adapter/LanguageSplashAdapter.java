/*
 * Shows a list of selectable languages, each row with a flag, a country name and a chosen or
 * unchosen look. onBindViewHolder styles a row from its LanguageSplashModel, picking the flag from
 * the model's language code. It reports taps on rows that are not chosen to an IntergerCallback as
 * the row position. Which entry is chosen lives in the models, not in the adapter. A changed
 * choice appears once a list is passed to setNewList, which redraws every row.
 */
package com.belmevex.heyjapan.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.model.LanguageSplashModel;

import java.util.ArrayList;

public class LanguageSplashAdapter extends RecyclerView.Adapter<LanguageSplashAdapter.MyViewHolder> {

    /**
     * Source of every row; getItemCount reads it directly, so it must not be null.
     */
    private ArrayList<LanguageSplashModel> arrayModel;
    private Activity activity;
    /**
     * Receives the adapter position of a tapped row whose model is not chosen.
     */
    private IntergerCallback clickCallback;

    public LanguageSplashAdapter(ArrayList<LanguageSplashModel> arrayModel, Activity activity, IntergerCallback clickCallback) {
        this.arrayModel = arrayModel;
        this.activity = activity;
        this.clickCallback = clickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_language_splash, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Positions at or past the list size leave the holder untouched.
        if (position < getItemCount()) {
            final LanguageSplashModel model = arrayModel.get(position);
            holder.txt_name_country.setText(model.getNameCountry());
            // A chosen row gets the check mark and white text on colorGreen_7; any other row gets
            // no check mark and colorTextBlack text on colorPink. All three properties are set on
            // every bind, so a recycled holder does not keep another row's look.
            holder.img_choose.setVisibility(model.isChoose() ? View.VISIBLE : View.GONE);
            holder.txt_name_country.setTextColor(model.isChoose() ? holder.colorWhite : holder.colorTextBlack);
            holder.line_item.setBackgroundColor(model.isChoose() ? holder.colorGreen_7 : holder.colorPink);

            // Codes are matched exactly and are case-sensitive: "en" picks the English flag, but
            // "EN" matches no case. An unmatched code leaves the flag a recycled holder already
            // had. getLanguage must not return null, because a switch on a null String throws
            // NullPointerException.
            switch (model.getLanguage()) {
                case "vi":
                    holder.img_flag.setImageDrawable(holder.ic_flag_vietnam_round);
                    break;
                case "en":
                    holder.img_flag.setImageDrawable(holder.ic_flag_english_round);
                    break;
                case "es":
                    holder.img_flag.setImageDrawable(holder.ic_flag_spain_round);
                    break;
                case "fr":
                    holder.img_flag.setImageDrawable(holder.ic_flag_french_round);
                    break;
                case "ru":
                    holder.img_flag.setImageDrawable(holder.ic_flag_russia_round);
                    break;
                case "de":
                    holder.img_flag.setImageDrawable(holder.ic_flag_germany_round);
                    break;
                case "pt":
                    holder.img_flag.setImageDrawable(holder.ic_flag_portugal_round);
                    break;
                case "id":
                    holder.img_flag.setImageDrawable(holder.ic_flag_indo_round);
                    break;
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read from the model at click time, so a tap on the chosen row is ignored;
                    // the position passed is the one captured when the row was bound.
                    if (!model.isChoose()) {
                        clickCallback.execute(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayModel.size();
    }

    /**
     * Stores the given reference rather than a copy, and redraws all rows because any of them may
     * have changed its chosen state.
     */
    public void setNewList(ArrayList<LanguageSplashModel> arrayModel) {
        this.arrayModel = arrayModel;
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_flag)
        ImageView img_flag;

        @BindView(R.id.txt_name_country)
        TextView txt_name_country;

        @BindView(R.id.img_choose)
        ImageView img_choose;

        @BindView(R.id.line_item)
        RelativeLayout line_item;

        @BindColor(R.color.colorPink)
        int colorPink;

        @BindColor(R.color.colorGreen_7)
        int colorGreen_7;

        @BindColor(R.color.colorTextBlack)
        int colorTextBlack;

        @BindColor(R.color.colorWhite)
        int colorWhite;

        @BindDrawable(R.drawable.ic_flag_vietnam_round)
        Drawable ic_flag_vietnam_round;

        @BindDrawable(R.drawable.ic_flag_english_round)
        Drawable ic_flag_english_round;

        @BindDrawable(R.drawable.ic_flag_spain_round)
        Drawable ic_flag_spain_round;

        @BindDrawable(R.drawable.ic_flag_french_round)
        Drawable ic_flag_french_round;

        @BindDrawable(R.drawable.ic_flag_russia_round)
        Drawable ic_flag_russia_round;

        @BindDrawable(R.drawable.ic_flag_germany_round)
        Drawable ic_flag_germany_round;

        @BindDrawable(R.drawable.ic_flag_portugal_round)
        Drawable ic_flag_portugal_round;

        @BindDrawable(R.drawable.ic_flag_indo_round)
        Drawable ic_flag_indo_round;

        /**
         * ButterKnife.bind fills every annotated view, colour and drawable field from itemView
         * before the holder is used.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
