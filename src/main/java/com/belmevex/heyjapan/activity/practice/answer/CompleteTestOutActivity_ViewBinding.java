/*
 * Binds a CompleteTestOutActivity layout. It finds twelve views and assigns them to the activity's
 * fields, sends clicks on the next button to the activity's action method, and preloads one color,
 * four drawables and four strings from the view's context. The constructor needs the layout to
 * exist already. unbind then nulls the view fields and removes the single listener, and it throws
 * if called a second time.
 */
package com.belmevex.heyjapan.activity.practice.answer;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CircularProgressBar;

public class CompleteTestOutActivity_ViewBinding implements Unbinder {
  private CompleteTestOutActivity target;

  private View viewBtnNext;

  /**
   * Searches from the window's decor view, which holds the content set with setContentView.
   */
  public CompleteTestOutActivity_ViewBinding(CompleteTestOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompleteTestOutActivity_ViewBinding(final CompleteTestOutActivity target, View source) {
    this.target = target;

    View view;
    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", FrameLayout.class);
    target.layout_exp = Utils.findRequiredViewAsType(source, R.id.layout_exp, "field 'layout_exp'", CardView.class);
    // btn_next is looked up once as a plain View and kept in viewBtnNext for unbind, then cast to
    // CardView; castView throws IllegalStateException if the view is not a CardView.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'action'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", CardView.class);
    viewBtnNext = view;
    // The debouncing listener ignores a further click that arrives before clicks are re-enabled on
    // the main thread, so a fast double tap calls action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.layout_wrong = Utils.findRequiredViewAsType(source, R.id.layout_wrong, "field 'layout_wrong'", LinearLayout.class);
    target.layout_pass = Utils.findRequiredViewAsType(source, R.id.layout_pass, "field 'layout_pass'", RelativeLayout.class);
    target.tv_exp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tv_exp'", TextView.class);
    target.pb_result = Utils.findRequiredViewAsType(source, R.id.pb_result, "field 'pb_result'", CircularProgressBar.class);
    target.relative_content = Utils.findRequiredViewAsType(source, R.id.relative_content, "field 'relative_content'", RelativeLayout.class);
    // The ad container's layout id is adView, while the field is named containerAdView.
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);
    // ContextCompat resolves colors and drawables against this context's theme and configuration
    // as they are at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Field names do not match every resource: colorGreen gets colorGreen_2, bg_button_red_2 gets
    // bg_button_red_30, and bg_button_green_4_2 gets bg_green_30_light.
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen_2);
    target.bg_button_red_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.bg_button_green_4_2 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_white_14_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_14_light);
    target.bg_button_white_14_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_14_night);
    target.next = res.getString(R.string.next);
    target.ok = res.getString(R.string.ok);
    // language_code and language_id both read R.string.language_code, so they always hold equal
    // strings.
    target.language_code = res.getString(R.string.language_code);
    target.language_id = res.getString(R.string.language_code);
  }

  @Override
  public void unbind() {
    CompleteTestOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled here; the color, drawables and strings keep their values after
    // unbind.
    target.layout_parent = null;
    target.layout_exp = null;
    target.btn_next = null;
    target.tv_next = null;
    target.iv_next = null;
    target.pb_loading = null;
    target.layout_wrong = null;
    target.layout_pass = null;
    target.tv_exp = null;
    target.pb_result = null;
    target.relative_content = null;
    target.containerAdView = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
