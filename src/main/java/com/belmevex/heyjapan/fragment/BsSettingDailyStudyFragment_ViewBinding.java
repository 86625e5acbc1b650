/*
 * Wires BsSettingDailyStudyFragment to its inflated layout: the constructor looks up each view the
 * fragment uses, assigns it to the fragment's fields, and loads its drawables and strings from the
 * layout's context. The three time cards and the cancel icon get click listeners that forward to
 * the fragment's action method. unbind undoes this by clearing the fragment's view fields and
 * detaching the four listeners, and it may run only once.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class BsSettingDailyStudyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private BsSettingDailyStudyFragment target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners.
   */
  private View card15phutClick;

  private View card30phutClick;

  private View card45phutClick;

  /**
   * The cancel icon has no field on the fragment, so this reference is the only one held to it.
   */
  private View icCancelClick;

  @UiThread
  public BsSettingDailyStudyFragment_ViewBinding(BsSettingDailyStudyFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws at once, with the quoted field name in the
    // message.
    target.sc_show_balloon = Utils.findRequiredViewAsType(source, R.id.sc_show_balloon, "field 'sc_show_balloon'", SwitchCompat.class);
    target.relative_parent = Utils.findRequiredViewAsType(source, R.id.relative_parent, "field 'relative_parent'", RelativeLayout.class);
    // This view is both a field and a click target, so it is found first and then cast, letting
    // the same reference get the listener.
    view = Utils.findRequiredView(source, R.id.card_15phut, "field 'card_15phut' and method 'action'");
    target.card_15phut = Utils.castView(view, R.id.card_15phut, "field 'card_15phut'", CardView.class);
    card15phutClick = view;
    // A debouncing listener drops a click that follows another too quickly, so a fast double tap
    // calls action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.rela_ticker15 = Utils.findRequiredViewAsType(source, R.id.rela_ticker15, "field 'rela_ticker15'", RelativeLayout.class);
    target.txt_15phut = Utils.findRequiredViewAsType(source, R.id.txt_15phut, "field 'txt_15phut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_30phut, "field 'card_30phut' and method 'action'");
    target.card_30phut = Utils.castView(view, R.id.card_30phut, "field 'card_30phut'", CardView.class);
    card30phutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.rela_ticker30 = Utils.findRequiredViewAsType(source, R.id.rela_ticker30, "field 'rela_ticker30'", RelativeLayout.class);
    target.txt_30phut = Utils.findRequiredViewAsType(source, R.id.txt_30phut, "field 'txt_30phut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_45phut, "field 'card_45phut' and method 'action'");
    target.card_45phut = Utils.castView(view, R.id.card_45phut, "field 'card_45phut'", CardView.class);
    card45phutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.rela_ticker45 = Utils.findRequiredViewAsType(source, R.id.rela_ticker45, "field 'rela_ticker45'", RelativeLayout.class);
    target.txt_45phut = Utils.findRequiredViewAsType(source, R.id.txt_45phut, "field 'txt_45phut'", TextView.class);
    // Looked up only for its click listener; nothing on the fragment is assigned.
    view = Utils.findRequiredView(source, R.id.ic_cancel, "method 'action'");
    icCancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    // Drawables and strings come from the context of the inflated view, so they follow that
    // context's theme and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.bg_stroke_button_green_3 = ContextCompat.getDrawable(context, R.drawable.bg_stroke_button_green_3);
    target.bg_stroke_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_stroke_button_green_4);
    target.bg_button_white_3_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_3_light);
    target.bg_button_white_3_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_3_night);
    target.phut_15 = res.getString(R.string.phut_15);
    target.phut_30 = res.getString(R.string.phut_30);
    target.phut_45 = res.getString(R.string.phut_45);
  }

  @Override
  @CallSuper
  public void unbind() {
    BsSettingDailyStudyFragment target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the drawables and strings stay on the fragment.
    target.sc_show_balloon = null;
    target.relative_parent = null;
    target.card_15phut = null;
    target.rela_ticker15 = null;
    target.txt_15phut = null;
    target.card_30phut = null;
    target.rela_ticker30 = null;
    target.txt_30phut = null;
    target.card_45phut = null;
    target.rela_ticker45 = null;
    target.txt_45phut = null;

    // Detaching the listeners drops their references to the fragment.
    card15phutClick.setOnClickListener(null);
    card15phutClick = null;
    card30phutClick.setOnClickListener(null);
    card30phutClick = null;
    card45phutClick.setOnClickListener(null);
    card45phutClick = null;
    icCancelClick.setOnClickListener(null);
    icCancelClick = null;
  }
}
