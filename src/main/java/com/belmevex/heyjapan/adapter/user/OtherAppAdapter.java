/*
 * Shows suggested apps as item_suggest_other_app rows, each with a title and a square icon whose
 * side is size pixels. When the banner has an image URL, the icon is loaded with rounded corners.
 * Otherwise the Play Store drawable is shown, inset by the same 12dp value. Each row's card gets a
 * ClickDispatcher that carries the adapter and the bound position.
 */
package com.belmevex.heyjapan.adapter.user;

import android.view.LayoutInflater;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

import app.adapter3.CallbackAdapter;
import app.callbacks3.IndexListener;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import vocab.notebook.dialog.ClickDispatcher;

import java.util.ArrayList;

public final class OtherAppAdapter extends RecyclerView.Adapter {

  public final ArrayList items;
  public final IndexListener listener;
  public final Activity activity;
  /**
   * Width and height in pixels given to every icon's layout params.
   */
  public final int size;

  public OtherAppAdapter(
      BaseActivity baseActivity, ArrayList apps, IndexListener listener, int size) {
    super();
    this.activity = baseActivity;
    this.items = apps;
    this.listener = listener;
    this.size = size;
  }

  @Override
  public final int getItemCount() {
    return this.items.size();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(
    ViewGroup parent,
    int viewType) {
      final OtherAppAdapter$MyViewHolder viewHolder = new OtherAppAdapter$MyViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggest_other_app, parent, false)
      );
      // 12dp converted to pixels once per holder, for example 24 at a density of 2.0. It serves
      // both as the corner radius and as the fallback icon's inset.
      viewHolder.padding = (int) HeyJapanHelper.dpToPx(viewHolder.itemView.getContext(), 12.0F);
      ButterKnife.bind(viewHolder, viewHolder.itemView);

      return viewHolder;
    }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if(position < items.size()) {
        // The raw list is cast to BannerAndroid per element; a null title is shown as an empty
        // string.
        BannerAndroid app= (BannerAndroid) items.get(position);
    
        String title = app.getTitle() != null ? app.getTitle() : "";

        int padding = ((OtherAppAdapter$MyViewHolder) holder).padding;
        ((OtherAppAdapter$MyViewHolder) holder).txt_appname.setText(title);
        // Padding is reset to zero here because a recycled holder may still carry the inset from
        // an earlier row that showed the fallback icon.
        if(app.getImage() != null && !app.getImage().isEmpty()) {
          ((OtherAppAdapter$MyViewHolder) holder).img_avt.setPadding(0, 0, 0, 0);
          Glide.with(activity.getApplicationContext())
            .load(app.getImage())
            .transform(new RoundedCorners(padding))
            .into(((OtherAppAdapter$MyViewHolder) holder).img_avt);
        }else {
          // Cancels any image load still pending from the holder's earlier row before the fallback
          // drawable is set, so that load cannot replace it.
          Glide.with(activity.getApplicationContext())
              .clear(((OtherAppAdapter$MyViewHolder) holder).img_avt);
          ((OtherAppAdapter$MyViewHolder) holder).img_avt
              .setImageDrawable(((OtherAppAdapter$MyViewHolder) holder).ic_playstore);
          ((OtherAppAdapter$MyViewHolder) holder).img_avt.setPadding(padding, padding, padding, padding);
        }

        // This cast requires img_avt to sit in a RelativeLayout; any other parent throws
        // ClassCastException. The click handler set below captures position at bind time.
        RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) ((OtherAppAdapter$MyViewHolder) holder).img_avt.getLayoutParams();
        // Both sides get the same value, so the icon is always square.
        parentParams.width = size;
        parentParams.height = size;
        ((OtherAppAdapter$MyViewHolder) holder).img_avt.setLayoutParams(parentParams);

        ((OtherAppAdapter$MyViewHolder) holder).card_app
            .setOnClickListener(new ClickDispatcher(this, position, 12));
    }
  }
}
