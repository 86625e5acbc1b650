/*
 * Binds BottomSheetTheory's fields. The constructor looks up the four views in the inflated layout
 * and loads the three drawables and two strings into the fragment. unbind clears only the view
 * fields and the stored target, and a second call throws.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.google.android.material.tabs.TabLayout;

public class BottomSheetTheory_ViewBinding implements Unbinder {
  private BottomSheetTheory target;

  @UiThread
  public BottomSheetTheory_ViewBinding(BottomSheetTheory target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in its message.
    target.tab_layout_voca_gra = Utils.findRequiredViewAsType(source, R.id.tab_layout_voca_gra, "field 'tab_layout_voca_gra'", TabLayout.class);
    target.view_pager_voca_gra = Utils.findRequiredViewAsType(source, R.id.view_pager_voca_gra, "field 'view_pager_voca_gra'", ViewPager.class);
    target.card_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.card_bottom_sheet, "field 'card_bottom_sheet'", CardView.class);
    target.card_tab_layout = Utils.findRequiredViewAsType(source, R.id.card_tab_layout, "field 'card_tab_layout'", CardView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Drawables and strings are resolved through the view's context, so they follow its theme and
    // resources.
    target.bg_button_gray_v5 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_v5);
    target.rounded_corners_shape_light = ContextCompat.getDrawable(context, R.drawable.rounded_corners_shape_light);
    target.rounded_corners_shape_night = ContextCompat.getDrawable(context, R.drawable.rounded_corners_shape_night);
    target.tu_vung = res.getString(R.string.tu_vung);
    target.ngu_phap = res.getString(R.string.ngu_phap);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheetTheory target = this.target;
    // Because target is cleared below, any second unbind call reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are nulled; the drawables and strings stay assigned.
    target.tab_layout_voca_gra = null;
    target.view_pager_voca_gra = null;
    target.card_bottom_sheet = null;
    target.card_tab_layout = null;
  }
}
