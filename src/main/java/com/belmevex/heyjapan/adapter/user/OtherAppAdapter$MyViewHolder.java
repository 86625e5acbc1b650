package com.belmevex.heyjapan.adapter.user;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.belmevex.heyjapan.R;

/**
 * One suggested app (item_suggest_other_app): its card, icon and name, the store icon shown when
 * the app has no image, and the icon padding that OtherAppAdapter sets.
 */
public class OtherAppAdapter$MyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.card_app)
    View card_app;
    @BindView(R.id.img_avt)
    ImageView img_avt;
    @BindView(R.id.txt_appname)
    TextView txt_appname;
    @BindDrawable(R.drawable.ic_playstore)
    Drawable ic_playstore;
    int padding;

    public OtherAppAdapter$MyViewHolder(View itemView) {
        super(itemView);
    }
}
