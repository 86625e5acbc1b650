/*
 * Shows learning tips in a RecyclerView, one card per Tip. Each card shows the tip's text in the
 * chosen language, rewritten as simple HTML, on a background picked by theme and host, with a
 * heart icon for the tip's liked state. Tapping the heart passes the row position and current like
 * state to TipsLearningCallBack. An updated list can come back through setNewList, which rebinds
 * every row, or notifyPosition, which rebinds one row; both replace the list reference.
 */
package com.belmevex.heyjapan.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.TipsLearningCallBack;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

import java.util.ArrayList;

public class TipsLearningAdapter extends RecyclerView.Adapter<TipsLearningAdapter.MyViewHolder> {
    private ArrayList<TipsLearningJSONObject.Tip> arrayTips;
    private final TipsLearningCallBack tipsLearningCallBack;
    /**
     * 0 selects the light card background; any other value selects one of the two night
     * backgrounds.
     */
    private final int themeID;
    /**
     * Only matters when themeID is not 0: true picks bg_button_white_9_night, false picks
     * bg_button_white_17_night.
     */
    private final boolean isFragmentUser;
    private final String language_code;

    public TipsLearningAdapter(ArrayList<TipsLearningJSONObject.Tip> mTips,
                               TipsLearningCallBack tipsLearningCallBack, String language_code, int themeID, boolean isFragmentUser) {
        this.arrayTips = mTips;
        this.tipsLearningCallBack = tipsLearningCallBack;
        this.language_code = language_code;
        this.themeID = themeID;
        this.isFragmentUser = isFragmentUser;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tip_learn, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (position < getItemCount()) {
            TipsLearningJSONObject.Tip model = arrayTips.get(position);
            // The text comes from GlobalHelper for this language code and position; an empty
            // result falls back to the tip's English text.
            String tipsTxt = GlobalHelper.getTextTipsLanguage(language_code, position, arrayTips);
            if (tipsTxt.isEmpty()) {
                tipsTxt = arrayTips.get(position).getDataEn();
            }

            // Rewrites the tip's markup into tags Html.fromHtml understands. Newlines become <br>,
            // <h> becomes bold and <p> becomes red font text; for example, "<h>A</h>\n<p>B</p>"
            // becomes "<b>A</b><br><font color = '#FF001F'>B</font>".
            tipsTxt = tipsTxt.replace("\n", "<br>");
            tipsTxt = tipsTxt.replace("<h>", "<b>");
            tipsTxt = tipsTxt.replace("</h>", "</b>");
            tipsTxt = tipsTxt.replace("<p>", "<font color = '#FF001F'>");
            tipsTxt = tipsTxt.replace("</p>", "</font>");

            holder.txt_tipsJ.setText(Html.fromHtml(tipsTxt));
            // For example, themeID 1 with isFragmentUser true gives bg_button_white_9_night, and
            // themeID 0 always gives the light background.
            holder.card_tipsJ.setBackground(themeID == 0 ? holder.bg_button_white_17_light :
                    (isFragmentUser ? holder.bg_button_white_9_night : holder.bg_button_white_17_night));

            // Liked tips show ic_favorite and others show ic_favorite_2; setting the image in both
            // cases stops a recycled row from keeping an old icon.
            holder.img_favorite.setImageDrawable(model.isLike() ? holder.ic_favorite : holder.ic_favorite_2);
            // position and model are captured at this bind; isLike() is read again when the heart
            // is tapped.
            holder.img_favorite.setOnClickListener(view -> {
                // The callback takes the holder type of adapter.user.TipsLearningAdapter; this adapter's
                // holder is not one, so none is passed and the hosts move the row without the fade.
                tipsLearningCallBack.execute(position, model.isLike(), null);
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayTips.size();
    }

    public void setNewList(ArrayList<TipsLearningJSONObject.Tip> mTips) {
        this.arrayTips = mTips;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference but rebinds only the row at pos; other visible rows keep their
     * old content until they are bound again.
     */
    public void notifyPosition(ArrayList<TipsLearningJSONObject.Tip> mTips, int pos) {
        this.arrayTips = mTips;
        notifyItemChanged(pos);
    }

    /**
     * ButterKnife.bind in the constructor fills the three views and all five drawables, so
     * onBindViewHolder only picks among drawables that are already loaded.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_tipsJ)
        CardView card_tipsJ;
        @BindView(R.id.txt_tipsJ)
        TextView txt_tipsJ;
        @BindView(R.id.img_favorite)
        ImageView img_favorite;

        @BindDrawable(R.drawable.bg_button_white_17_light)
        Drawable bg_button_white_17_light;
        @BindDrawable(R.drawable.bg_button_white_9_night)
        Drawable bg_button_white_9_night;
        @BindDrawable(R.drawable.bg_button_white_17_night)
        Drawable bg_button_white_17_night;
        @BindDrawable(R.drawable.ic_favorite_2)
        Drawable ic_favorite_2;
        @BindDrawable(R.drawable.ic_favorite)
        Drawable ic_favorite;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
