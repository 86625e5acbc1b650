/*
 * Lists lessons with their sync state in item_check_sync_lesson rows. Each row gets a rounded
 * background that depends on mode, the lesson name, and an icon loaded by Glide from a path under
 * the app's files directory. It also shows the server unit count over the maximum unit count. A
 * green "sync" label appears when the server and local unit counts are equal, and a red "not
 * synchronized" label appears otherwise.
 */
package com.belmevex.heyjapan.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.user.ObjectCheckStatusUser;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

import java.util.ArrayList;

public final class CheckSyncLessonAdapter extends RecyclerView.Adapter {

  /**
   * Untyped list whose elements are cast to ObjectCheckStatusUser when bound.
   */
  public final ArrayList items;
  public final Context context;
  public final int mode;

  public CheckSyncLessonAdapter(Context context, int mode, ArrayList items) {
    super();
    this.items = items;
    this.context = context;
    this.mode = mode;
  }

  @Override
  public final int getItemCount() {
    return this.items.size();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(
    ViewGroup parent,
    int viewType) {
      final AdapterCheckSyncLesson$MyViewHolder viewHolder = new AdapterCheckSyncLesson$MyViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_sync_lesson, parent, false)
      );
      ButterKnife.bind(viewHolder, viewHolder.itemView);

      return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if(position < items.size()) {
        ObjectCheckStatusUser item = (ObjectCheckStatusUser) items.get(position);

        // Mode 0 gives a white card and any other mode gives #4F4F4F, both built by
        // DrawableHelper.rectangle with 10.0F.
        String background = mode == 0 ? "#ffffff" : "#4F4F4F";
        ((AdapterCheckSyncLesson$MyViewHolder) holder).card_parent.setBackground(
          DrawableHelper.rectangle(
            context,
            background,
            10.0F
          )
        );

        ((AdapterCheckSyncLesson$MyViewHolder) holder).tv_lesson.setText(item.getName());
        // The icon path is the app files directory followed by HeyJapanHelper.getIconPath(keyID,
        // true). No placeholder is set and the view is not cleared, so the result depends only on
        // this load.
        Glide.with(context.getApplicationContext())
          .load(context.getFilesDir() + HeyJapanHelper.getIconPath(item.getKeyID(), true))
          .into(((AdapterCheckSyncLesson$MyViewHolder) holder).iv_lesson);

        ((AdapterCheckSyncLesson$MyViewHolder) holder).tv_status.setText(item.getCurrentUnitServer() + "/" + item.getMaxUnitSize());
        
        // tv_status has just been set to something like "3/10" (server unit over max units). Only
        // exact equality counts as synchronized: server 3 and local 3 gives green, while server 3
        // with local 2 or 4 gives red.
        if(item.getCurrentUnitServer() == item.getCurrentUnitLocal()) {
          ((AdapterCheckSyncLesson$MyViewHolder) holder).tv_status_text.setText(((AdapterCheckSyncLesson$MyViewHolder) holder).sync);
          ((AdapterCheckSyncLesson$MyViewHolder) holder).tv_status_text.setTextColor(((AdapterCheckSyncLesson$MyViewHolder) holder).colorGreen);
        }else {
          ((AdapterCheckSyncLesson$MyViewHolder) holder).tv_status_text.setText(((AdapterCheckSyncLesson$MyViewHolder) holder).no_synchronized);
          ((AdapterCheckSyncLesson$MyViewHolder) holder).tv_status_text.setTextColor(((AdapterCheckSyncLesson$MyViewHolder) holder).colorRed);
        }
      }
    }
}
