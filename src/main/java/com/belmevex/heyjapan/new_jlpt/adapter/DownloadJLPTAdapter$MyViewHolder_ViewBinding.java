/*
 * Binds the views and resources of a DownloadJLPTAdapter.MyViewHolder from its item view, and
 * clears them again on unbind. The constructor fills the holder's fields, and unbind may run only
 * once per binding object.
 */
package com.belmevex.heyjapan.new_jlpt.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.white.progressview.CircleProgressView;

public class DownloadJLPTAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DownloadJLPTAdapter.MyViewHolder target;

  @UiThread
  public DownloadJLPTAdapter$MyViewHolder_ViewBinding(DownloadJLPTAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or is not of the given
    // class, so a layout change fails at holder creation rather than when the view is first used.
    target.img_download_lesson = Utils.findRequiredViewAsType(source, R.id.img_download_lesson, "field 'img_download_lesson'", ImageView.class);
    target.txt_name_lesson = Utils.findRequiredViewAsType(source, R.id.txt_name_lesson, "field 'txt_name_lesson'", TextView.class);
    target.img_delete_lesson = Utils.findRequiredViewAsType(source, R.id.img_delete_lesson, "field 'img_delete_lesson'", ImageView.class);
    target.line_delete_lesson = Utils.findRequiredViewAsType(source, R.id.line_delete_lesson, "field 'line_delete_lesson'", LinearLayout.class);
    target.circle_progress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circle_progress'", CircleProgressView.class);
    // The drawables and the string come from the item view's own context, so they follow that
    // context's theme and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.ic_download = ContextCompat.getDrawable(context, R.drawable.ic_download);
    target.ic_download_light = ContextCompat.getDrawable(context, R.drawable.ic_download_light);
    target.ic_download_done = ContextCompat.getDrawable(context, R.drawable.ic_download_done);
    target.ic_delete = ContextCompat.getDrawable(context, R.drawable.ic_delete);
    target.content_dowload_alll = res.getString(R.string.content_dowload_all);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadJLPTAdapter.MyViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five view fields are nulled; the drawables and the string stay on the holder.
    target.img_download_lesson = null;
    target.txt_name_lesson = null;
    target.img_delete_lesson = null;
    target.line_delete_lesson = null;
    target.circle_progress = null;
  }
}
