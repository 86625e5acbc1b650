/*
 * Binds the views, click handling and resources that ExamsFragment declares, writing them straight
 * into the fragment's fields from the root view given to the constructor. The constructor looks up
 * each view by id and hooks four of them (the retry card and three level labels) to the fragment's
 * action method. It then loads colors, drawables and a string from the view's context. unbind must
 * be called once after the view is gone; it clears the view fields and listeners but leaves the
 * resource fields set.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class ExamsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null in unbind, which is how a second unbind is detected.
   */
  private ExamsFragment target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners.
   */
  private View btnAgainView;
  private View txtLevelN5View;
  private View txtLevelN4View;
  private View txtLevelN3View;

  public ExamsFragment_ViewBinding(final ExamsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // class, so the layout must contain all of these ids with these types.
    target.recycle_exam = Utils.findRequiredViewAsType(source, R.id.recycle_exam, "field 'recycle_exam'", RecyclerView.class);
    target.relative_content = Utils.findRequiredViewAsType(source, R.id.relative_content, "field 'relative_content'", RelativeLayout.class);
    target.line_level = Utils.findRequiredViewAsType(source, R.id.line_level, "field 'line_level'", LinearLayout.class);
    target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);
    target.place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'place_holder'", RelativeLayout.class);
    // findRequiredView plus castView is used here instead of one call because the same view is
    // also needed untyped to attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_again, "field 'btn_again' and method 'action'");
    target.btn_again = Utils.castView(view, R.id.btn_again, "field 'btn_again'", CardView.class);
    btnAgainView = view;
    // All four listeners forward to the same target.action, so the fragment must tell the sources
    // apart by the clicked view's id; the debouncing base ignores rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_level_n5, "field 'txt_level_n5' and method 'action'");
    target.txt_level_n5 = Utils.castView(view, R.id.txt_level_n5, "field 'txt_level_n5'", TextView.class);
    txtLevelN5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_level_n4, "field 'txt_level_n4' and method 'action'");
    target.txt_level_n4 = Utils.castView(view, R.id.txt_level_n4, "field 'txt_level_n4'", TextView.class);
    txtLevelN4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_level_n3, "field 'txt_level_n3' and method 'action'");
    target.txt_level_n3 = Utils.castView(view, R.id.txt_level_n3, "field 'txt_level_n3'", TextView.class);
    txtLevelN3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });

    // Resources are read from the bound view's context, so they follow that context's theme and
    // configuration at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.bg_button_white_11_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_11_light);
    target.bg_button_red_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_2);
    target.using_off_title = res.getString(R.string.using_off_title);
  }

  @Override
  public void unbind() {
    ExamsFragment target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind fail at once instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_exam = null;
    target.relative_content = null;
    target.line_level = null;
    target.spin_kit = null;
    target.place_holder = null;
    target.btn_again = null;
    target.txt_level_n5 = null;
    target.txt_level_n4 = null;
    target.txt_level_n3 = null;

    // Listeners are removed because the anonymous classes capture the fragment, so the detached
    // views would otherwise still reference it.
    btnAgainView.setOnClickListener(null);
    btnAgainView = null;
    txtLevelN5View.setOnClickListener(null);
    txtLevelN5View = null;
    txtLevelN4View.setOnClickListener(null);
    txtLevelN4View = null;
    txtLevelN3View.setOnClickListener(null);
    txtLevelN3View = null;
  }
}
