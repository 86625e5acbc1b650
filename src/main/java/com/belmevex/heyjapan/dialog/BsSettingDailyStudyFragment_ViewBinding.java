/*
 * Wires the views, click handling and resources of a BsSettingDailyStudyFragment into its fields
 * once its layout exists, and undoes the view wiring on unbind. The constructor looks up each
 * required view in the given root and assigns it to the target's field. For the three duration
 * cards and the cancel icon it also installs a debouncing click listener that forwards the clicked
 * view to target.action. It then loads four drawables and three strings into the target. unbind
 * may run once after construction; it clears the view fields and detaches the listeners.
 */
package com.belmevex.heyjapan.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class BsSettingDailyStudyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private BsSettingDailyStudyFragment target;

  /**
   * Kept so unbind can remove the listener from this card without relying on the target's
   * card_15phut field.
   */
  private View clickedCard15phut;

  private View clickedCard30phut;

  private View clickedCard45phut;

  /**
   * The cancel icon has no field on the target, so this reference is the only way unbind can reach
   * it.
   */
  private View clickedIcCancel;

  public BsSettingDailyStudyFragment_ViewBinding(BsSettingDailyStudyFragment target, View source) {
    this.target = target;

    target.sc_show_balloon = Utils.findRequiredViewAsType(source, R.id.sc_show_balloon, "field 'sc_show_balloon'", SwitchCompat.class);
    target.relative_parent = Utils.findRequiredViewAsType(source, R.id.relative_parent, "field 'relative_parent'", RelativeLayout.class);
    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error. The same view is then cast, stored and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.card_15phut, "field 'card_15phut' and method 'action'");
    target.card_15phut = Utils.castView(view, R.id.card_15phut, "field 'card_15phut'", CardView.class);
    clickedCard15phut = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double tap reaches action once.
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
    clickedCard30phut = view;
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
    clickedCard45phut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.rela_ticker45 = Utils.findRequiredViewAsType(source, R.id.rela_ticker45, "field 'rela_ticker45'", RelativeLayout.class);
    target.txt_45phut = Utils.findRequiredViewAsType(source, R.id.txt_45phut, "field 'txt_45phut'", TextView.class);
    // The cancel icon is bound only for its click, so no cast or field assignment follows.
    view = Utils.findRequiredView(source, R.id.ic_cancel, "method 'action'");
    clickedIcCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // Drawables are loaded through the source view's context, and strings through its resources.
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
  public void unbind() {
    BsSettingDailyStudyFragment target = this.target;
    // A second unbind fails here with a clear message instead of dereferencing the stored views
    // after they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listeners are removed through the stored views, not the target fields, because those were
    // nulled just above and ic_cancel never had one.
    clickedCard15phut.setOnClickListener(null);
    clickedCard15phut = null;
    clickedCard30phut.setOnClickListener(null);
    clickedCard30phut = null;
    clickedCard45phut.setOnClickListener(null);
    clickedCard45phut = null;
    clickedIcCancel.setOnClickListener(null);
    clickedIcCancel = null;
  }
}
