/*
 * Shows a list of other apps in a RecyclerView, one row per OtherAppObject. Each row shows an icon
 * and a name chosen by the object's app number, inside a square image card whose size is given to
 * the constructor. Each row inflates item_app_other, and MyViewHolder gets its views, strings and
 * drawables through ButterKnife when it is built. A tap on a row plays a scale animation and then
 * passes the object's app domain string to the callback. The list is held by reference in a final
 * field, so the owner must call a notify method after changing it.
 */
package com.belmevex.heyjapan.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.OtherAppObject;
import com.belmevex.heyjapan.utils.AnimationHelper;

import java.util.ArrayList;

public class OtherAppAdapter extends RecyclerView.Adapter<OtherAppAdapter.MyViewHolder> {

    private final Activity activity;
    private final ArrayList<OtherAppObject> arrayList;
    private final StringCallback appClickCallback;
    /**
     * Used as both width and height of card_image, so the image card is always square; it goes
     * straight into LayoutParams, which are measured in pixels.
     */
    private final int sizeImage;

    public OtherAppAdapter(Activity activity, ArrayList<OtherAppObject> arrayList, StringCallback callback,
                           int sizeImage) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.appClickCallback = callback;
        this.sizeImage = sizeImage;
    }

    @Override
    public OtherAppAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_app_other, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OtherAppAdapter.MyViewHolder holder, int position) {
        // Bound check: a position at or past the list size binds nothing and leaves the recycled
        // row as it was.
        if (position < getItemCount()) {
            OtherAppObject obj = arrayList.get(position);
            String name = null;

            // Maps the app number to a name and icon. Values 0 to 3 choose the four bound pairs,
            // and 2 pairs name_japanese with ic_todai. Any other value sets no name and leaves the
            // recycled icon in place.
            switch (obj.getSttApp()) {
                case 0:
                    name = holder.name_mytest;
                    holder.img_avt.setImageDrawable(holder.ic_mytest);
                    break;
                case 1:
                    name = holder.name_voiky;
                    holder.img_avt.setImageDrawable(holder.ic_voiky);
                    break;
                case 2:
                    name = holder.name_japanese;
                    holder.img_avt.setImageDrawable(holder.ic_todai);
                    break;
                case 3:
                    name = holder.name_janki;
                    holder.img_avt.setImageDrawable(holder.ic_janki);
                    break;
            }

            // Unknown app types keep the current name
            if (name != null) {
                holder.txt_appname.setText(name);
            }

            // The cast requires card_image to sit in a RelativeLayout. The params are changed and
            // then set back so the view lays out again at the new size; for example, sizeImage 120
            // gives a 120 by 120 card.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.card_image.getLayoutParams();
            params.height = sizeImage;
            params.width = sizeImage;
            holder.card_image.setLayoutParams(params);

            // Each bind replaces the row's listener, so a recycled row reports the object it shows
            // now; obj is the one captured at this bind.
            holder.card_app.setOnClickListener(view -> {
                // The domain is sent from inside the runnable given to
                // AnimationHelper.ScaleAnimation with scale 0.96f. The call is skipped if the
                // adapter was built with a null callback.
                AnimationHelper.ScaleAnimation(view, () -> {
                    if (appClickCallback != null) {
                        appClickCallback.execute(obj.getAppDomain());
                    }
                }, 0.96f);
            });

        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds one row's four views plus the four app names and four icons. ButterKnife.bind in the
     * constructor fills every annotated field, so they are ready before the first
     * onBindViewHolder.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_app)
        RelativeLayout card_app;
        @BindView(R.id.img_avt)
        ImageView img_avt;
        @BindView(R.id.card_image)
        CardView card_image;
        @BindView(R.id.txt_appname)
        TextView txt_appname;

        @BindString(R.string.name_mytest)
        String name_mytest;
        @BindString(R.string.name_voiky)
        String name_voiky;
        @BindString(R.string.name_japanese)
        String name_japanese;
        @BindString(R.string.name_janki)
        String name_janki;

        @BindDrawable(R.drawable.ic_mytest)
        Drawable ic_mytest;
        @BindDrawable(R.drawable.ic_voiky)
        Drawable ic_voiky;
        @BindDrawable(R.drawable.ic_todai)
        Drawable ic_todai;
        @BindDrawable(R.drawable.ic_janki)
        Drawable ic_janki;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
