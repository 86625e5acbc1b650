/*
 * Fills the day-row holder of the daily lesson adapter. The constructor resolves twenty-four
 * required views under the row, then reads eight colours, thirteen drawables and eight strings
 * through the source view's context, storing each straight into the holder's package-visible
 * fields. The holder constructor calls ButterKnife's bind before touching recycler_trophy, so all
 * of these are set before the holder configures its trophy list or the adapter binds anything.
 * unbind clears the view references and detaches the binding from its holder.
 */
package com.belmevex.heyjapan.adapter.plan_study;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CircularProgressBar;

public class ProcessDailyLessonAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ProcessDailyLessonAdapter.MyViewHolder target;

  @UiThread
  public ProcessDailyLessonAdapter$MyViewHolder_ViewBinding(
      ProcessDailyLessonAdapter.MyViewHolder target, View source) {
    // Kept so that unbind can reach the holder later and can tell when it has already run.
    this.target = target;

    // Every lookup searches below source and throws IllegalStateException naming the quoted field
    // if the id is missing or the view is not of the given class. A layout lacking any of these
    // ids therefore fails when the holder is created, not later during a bind.
    target.line4 = Utils.findRequiredViewAsType(source, R.id.line4, "field 'line4'", RelativeLayout.class);
    target.card_1 = Utils.findRequiredViewAsType(source, R.id.card_1, "field 'card_1'", CardView.class);
    target.line_view_2 = Utils.findRequiredViewAsType(source, R.id.line_view_2, "field 'line_view_2'", LinearLayout.class);
    target.txt_day = Utils.findRequiredViewAsType(source, R.id.txt_day, "field 'txt_day'", TextView.class);
    target.card_item_process_daily_lesson = Utils.findRequiredViewAsType(source, R.id.card_item_process_daily_lesson, "field 'card_item_process_daily_lesson'", CardView.class);
    target.line_hoc_phan = Utils.findRequiredViewAsType(source, R.id.line_hoc_phan, "field 'line_hoc_phan'", RelativeLayout.class);
    target.ima_cicrle_hocphan = Utils.findRequiredViewAsType(source, R.id.ima_cicrle_hocphan, "field 'ima_cicrle_hocphan'", ImageView.class);
    target.txt_hoc_phan = Utils.findRequiredViewAsType(source, R.id.txt_hoc_phan, "field 'txt_hoc_phan'", TextView.class);
    target.txt_name_hoc_phan = Utils.findRequiredViewAsType(source, R.id.txt_name_hoc_phan, "field 'txt_name_hoc_phan'", TextView.class);
    target.line_time = Utils.findRequiredViewAsType(source, R.id.line_time, "field 'line_time'", RelativeLayout.class);
    target.ima_time = Utils.findRequiredViewAsType(source, R.id.ima_time, "field 'ima_time'", ImageView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    // process must be the app's CircularProgressBar, since the adapter calls its setProgressWidth,
    // setmProgressBgColor, setProgressColor and setProgress methods.
    target.process = Utils.findRequiredViewAsType(source, R.id.process, "field 'process'", CircularProgressBar.class);
    target.rela_process = Utils.findRequiredViewAsType(source, R.id.rela_process, "field 'rela_process'", RelativeLayout.class);
    target.txt_process = Utils.findRequiredViewAsType(source, R.id.txt_process, "field 'txt_process'", TextView.class);
    target.txt_process_2 = Utils.findRequiredViewAsType(source, R.id.txt_process_2, "field 'txt_process_2'", TextView.class);
    target.rela_trophy_to_achive = Utils.findRequiredViewAsType(source, R.id.rela_trophy_to_achive, "field 'rela_trophy_to_achive'", RelativeLayout.class);
    target.line_img_trophy_right = Utils.findRequiredViewAsType(source, R.id.line_img_trophy_right, "field 'line_img_trophy_right'", LinearLayout.class);
    target.txt_danhhieu_candat = Utils.findRequiredViewAsType(source, R.id.txt_danhhieu_candat, "field 'txt_danhhieu_candat'", TextView.class);
    target.txt_number_danhhieu = Utils.findRequiredViewAsType(source, R.id.txt_number_danhhieu, "field 'txt_number_danhhieu'", TextView.class);
    target.recycler_trophy = Utils.findRequiredViewAsType(source, R.id.recycler_trophy, "field 'recycler_trophy'", RecyclerView.class);
    // view3 is bound as a plain View because the adapter only switches its visibility.
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.rela_list_img_trophy_left = Utils.findRequiredViewAsType(source, R.id.rela_list_img_trophy_left, "field 'rela_list_img_trophy_left'", RelativeLayout.class);
    target.rala_day = Utils.findRequiredViewAsType(source, R.id.rala_day, "field 'rala_day'", RelativeLayout.class);

    // Colours and drawables are resolved against the source view's context, so theme-dependent
    // resource variants are fixed when the holder is created; a later configuration change needs
    // new holders to pick up other values.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Colours are stored as resolved colour ints, not resource ids, so the adapter hands them
    // directly to setTextColor, DashedLineView_2 and the progress bar.
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorGray_6 = ContextCompat.getColor(context, R.color.colorGray_6);
    target.colorGray_3 = ContextCompat.getColor(context, R.color.colorGray_3);
    target.colorWhite_3 = ContextCompat.getColor(context, R.color.colorWhite_3);
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorGreen_5 = ContextCompat.getColor(context, R.color.colorGreen_5);
    // Drawables are loaded once per holder; every later bind of the same holder only moves these
    // instances between its views as backgrounds or images.
    target.ic_circle_white = ContextCompat.getDrawable(context, R.drawable.ic_circle_white);
    target.ic_circle_white_2_night = ContextCompat.getDrawable(context, R.drawable.ic_circle_white_2_night);
    target.ic_circle_white_2_light = ContextCompat.getDrawable(context, R.drawable.ic_circle_white_2_light);
    target.ic_circle_green_2 = ContextCompat.getDrawable(context, R.drawable.ic_circle_green_2);
    target.ic_circle_green = ContextCompat.getDrawable(context, R.drawable.ic_circle_green);
    target.ic_time_white_12dp = ContextCompat.getDrawable(context, R.drawable.ic_time_white_12dp);
    target.ic_time_black_12dp = ContextCompat.getDrawable(context, R.drawable.ic_time_black_12dp);
    target.bg_button_green_25 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_25);
    target.bg_button_green_27 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_27);
    target.bg_button_white_17_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_night);
    target.bg_button_white_17_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_light);
    target.bg_button_green_18_light = ContextCompat.getDrawable(context, R.drawable.bg_button_green_18_light);
    target.bg_button_green_18_night = ContextCompat.getDrawable(context, R.drawable.bg_button_green_18_night);
    // These are the label pieces the adapter assembles: day goes before the day number, min or
    // mins after the minutes, and the singular or plural trophy captions are chosen by trophy
    // count.
    target.day = res.getString(R.string.day);
    target.lesson = res.getString(R.string.lesson);
    target.min = res.getString(R.string.min);
    target.mins = res.getString(R.string.mins);
    target.trophy_to_achive = res.getString(R.string.trophy_to_achive);
    target.trophies_to_achive = res.getString(R.string.trophies_to_achive);
    target.trophy = res.getString(R.string.trophy);
    target.trophies = res.getString(R.string.trophies);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Moving target into a local and clearing the field before nulling the views makes a repeated
    // unbind throw instead of running again.
    ProcessDailyLessonAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are reset; the colour, drawable and string fields keep their values on the
    // holder.
    target.line4 = null;
    target.card_1 = null;
    target.line_view_2 = null;
    target.txt_day = null;
    target.card_item_process_daily_lesson = null;
    target.line_hoc_phan = null;
    target.ima_cicrle_hocphan = null;
    target.txt_hoc_phan = null;
    target.txt_name_hoc_phan = null;
    target.line_time = null;
    target.ima_time = null;
    target.txt_time = null;
    target.process = null;
    target.rela_process = null;
    target.txt_process = null;
    target.txt_process_2 = null;
    target.rela_trophy_to_achive = null;
    target.line_img_trophy_right = null;
    target.txt_danhhieu_candat = null;
    target.txt_number_danhhieu = null;
    target.recycler_trophy = null;
    target.view3 = null;
    target.rela_list_img_trophy_left = null;
    target.rala_day = null;
  }
}
