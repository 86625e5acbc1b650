/*
 * Generated ButterKnife binding that fills a mission-day row holder with its views, two status
 * drawables and three strings, and later clears the view references. The constructor looks each
 * view up by id under the row's root and assigns it straight into the holder's fields; unbind then
 * nulls those view fields once.
 */
package com.belmevex.heyjapan.adapter.plan_study.v2;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class AdapterMissionDay$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private AdapterMissionDay.MyViewHolder target;

  @UiThread
  public AdapterMissionDay$MyViewHolder_ViewBinding(AdapterMissionDay.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has a
    // different type, so the layout and holder fields must agree.
    target.tv_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tv_name_1'", TextView.class);
    target.tv_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tv_name_2'", TextView.class);
    target.tv_name_3 = Utils.findRequiredViewAsType(source, R.id.tv_name_3, "field 'tv_name_3'", TextView.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.iv_mission_trophy = Utils.findRequiredViewAsType(source, R.id.iv_mission_trophy, "field 'iv_mission_trophy'", ImageView.class);
    target.iv_mission_lesson = Utils.findRequiredViewAsType(source, R.id.iv_mission_lesson, "field 'iv_mission_lesson'", ImageView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.pb_daily_study = Utils.findRequiredViewAsType(source, R.id.pb_daily_study, "field 'pb_daily_study'", ProgressBar.class);
    target.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", RelativeLayout.class);

    // Drawables and strings come from the row view's own context, so they follow that context's
    // theme and locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.ic_check_mission = ContextCompat.getDrawable(context, R.drawable.ic_check_mission);
    target.ic_current_mission = ContextCompat.getDrawable(context, R.drawable.ic_current_mission);
    target.complete_lesson = res.getString(R.string.complete_lesson);
    target.achieve_trophy = res.getString(R.string.achieve_trophy);
    target.completeString = res.getString(R.string.download_complete);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMissionDay.MyViewHolder target = this.target;
    // Unbinding twice is treated as a misuse and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the drawables and strings loaded in the constructor stay
    // on the holder.
    target.tv_name_1 = null;
    target.tv_name_2 = null;
    target.tv_name_3 = null;
    target.view_line = null;
    target.iv_mission_trophy = null;
    target.iv_mission_lesson = null;
    target.iv_status = null;
    target.pb_daily_study = null;
    target.layout_progress = null;
  }
}
