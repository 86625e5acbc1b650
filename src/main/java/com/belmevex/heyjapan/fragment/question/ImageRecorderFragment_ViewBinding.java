/*
 * Connects ImageRecorderFragment to its inflated layout. The constructor looks up each required
 * view by id and casts it into the fragment's fields. It also wires debounced click listeners on
 * btn_check, layout_speaker and btn_speed, all of which call the fragment's action method, and
 * loads the drawable fields from the source view's context. unbind reverses the view part: it
 * nulls the view fields, detaches the three listeners and drops its own references, while the
 * drawable fields keep their values.
 */
package com.belmevex.heyjapan.fragment.question;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class ImageRecorderFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value means the binding has already been released.
   */
  private ImageRecorderFragment target;

  /**
   * Click targets are kept only so unbind can detach their listeners.
   */
  private View btnCheckView;

  private View layoutSpeakerView;

  private View btnSpeedView;

  @UiThread
  public ImageRecorderFragment_ViewBinding(final ImageRecorderFragment target, View source) {
    this.target = target;

    View view;
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    // DebouncingOnClickListener swallows rapid repeat clicks, so a quick double tap reaches action
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.iv_wave_left = Utils.findRequiredViewAsType(source, R.id.iv_wave_left, "field 'iv_wave_left'", ImageView.class);
    target.iv_wave_right = Utils.findRequiredViewAsType(source, R.id.iv_wave_right, "field 'iv_wave_right'", ImageView.class);
    target.btn_slow = Utils.findRequiredViewAsType(source, R.id.btn_slow, "field 'btn_slow'", TextView.class);
    target.btn_normal = Utils.findRequiredViewAsType(source, R.id.btn_normal, "field 'btn_normal'", TextView.class);
    target.layout_image = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layout_image'", RelativeLayout.class);
    target.layout_image_1 = Utils.findRequiredViewAsType(source, R.id.layout_image_1, "field 'layout_image_1'", LinearLayout.class);
    target.layout_image_2 = Utils.findRequiredViewAsType(source, R.id.layout_image_2, "field 'layout_image_2'", LinearLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // layout_speaker and btn_speed have no fragment field; only their listeners are wired and
    // remembered here.
    view = Utils.findRequiredView(source, R.id.layout_speaker, "method 'action'");
    layoutSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speed, "method 'action'");
    btnSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    // Drawables are loaded from the layout's context, so they follow its theme and configuration.
    Context context = source.getContext();
    target.ic_wave_left_0 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_0);
    target.ic_wave_left_1 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_1);
    target.ic_wave_left_2 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_2);
    target.ic_wave_left_3 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_3);
    target.ic_wave_left_4 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_4);
    target.ic_wave_left_5 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_5);
    target.ic_wave_left_6 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_6);
    target.ic_wave_left_7 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_7);
    target.ic_wave_left_8 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_8);
    target.ic_wave_left_9 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_9);
    target.ic_wave_right_0 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_0);
    target.ic_wave_right_1 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_1);
    target.ic_wave_right_2 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_2);
    target.ic_wave_right_3 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_3);
    target.ic_wave_right_4 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_4);
    target.ic_wave_right_5 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_5);
    target.ic_wave_right_6 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_6);
    target.ic_wave_right_7 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_7);
    target.ic_wave_right_8 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_8);
    target.ic_wave_right_9 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_9);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    // The field bg_button_green_11 receives the stroke drawable bg_stroke_button_green_1, which
    // clickCallback uses to mark the selected image.
    target.bg_button_green_11 = ContextCompat.getDrawable(context, R.drawable.bg_stroke_button_green_1);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageRecorderFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields releases the fragment's hold on the old view hierarchy; the drawable
    // fields are not cleared.
    target.scroll_view = null;
    target.btn_check = null;
    target.iv_wave_left = null;
    target.iv_wave_right = null;
    target.btn_slow = null;
    target.btn_normal = null;
    target.layout_image = null;
    target.layout_image_1 = null;
    target.layout_image_2 = null;
    target.txt_title = null;

    // Removing the listeners stops the views from referring back to the fragment through target.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    layoutSpeakerView.setOnClickListener(null);
    layoutSpeakerView = null;
    btnSpeedView.setOnClickListener(null);
    btnSpeedView = null;
  }
}
