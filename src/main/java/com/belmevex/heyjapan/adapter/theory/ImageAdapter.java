/*
 * Shows a list of image URLs as rows of item_image_answer, loading each through Glide into the
 * row's ImageView. onCreateViewHolder inflates the row and binds its views with ButterKnife.
 * onBindViewHolder then loads the string at that position, or shows the bundled default drawable
 * when the string is null or empty. Loads go through the application context, so they are not tied
 * to the lifecycle of the hosting screen.
 */
package com.belmevex.heyjapan.adapter.theory;

import android.view.LayoutInflater;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.heyjapan.R;

import java.util.ArrayList;


public final class ImageAdapter extends RecyclerView.Adapter {

  public final Context context;
  public final ArrayList<String> items;
  
  public ImageAdapter(Context context, ArrayList<String> items) {
    super();
    this.context = context;
    this.items = items;
  }
  
  @Override
  public final int getItemCount() {
    return this.items.size();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(
    ViewGroup parent,
    int viewType) {
      final ViewHolder viewHolder = new ViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_answer, parent, false)
      );
      // The holder's img_result and image_default stay unset until this bind runs, so it has to
      // happen before the holder is returned for binding.
      ButterKnife.bind(viewHolder, viewHolder.itemView);

      return viewHolder;
    }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When position is not below items.size(), the row is left as it is.
        if(position < items.size()) {
          String item = items.get(position);
          if(item != null && !item.isEmpty()) {
            // image_default is shown while the URL loads and also stays in place if the load
            // fails.
            Glide.with(context.getApplicationContext()).load(item).placeholder(((ViewHolder) holder).image_default).into(((ViewHolder) holder).img_result);
          }else {
            // Clearing first cancels any load still pending from the holder's previous row, so a
            // late image cannot overwrite the default drawable.
            Glide.with(context.getApplicationContext()).clear(((ViewHolder) holder).img_result);
            ((ViewHolder) holder).img_result.setImageDrawable(((ViewHolder) holder).image_default);
          }
        }
    }

  /**
   * One image row of item_image_answer; ButterKnife fills it through ImageAdapter$ViewHolder_ViewBinding.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.img_result) ImageView img_result;
    @BindDrawable(R.drawable.image_default) Drawable image_default;

    public ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
