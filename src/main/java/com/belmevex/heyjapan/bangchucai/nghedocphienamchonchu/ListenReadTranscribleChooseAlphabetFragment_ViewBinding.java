/*
 * Connects the choose-alphabet fragment to its inflated layout. The constructor finds each
 * required view by id, stores it in the fragment's fields and loads the wave and card background
 * drawables into the fragment. It also routes clicks on the two cards, the speaker layout and the
 * speed button to the fragment's single onClick method. unbind reverses this by nulling the view
 * fields and detaching the four listeners. It may run only once per binding, and it leaves the
 * drawable fields set.
 */
package com.belmevex.heyjapan.bangchucai.nghedocphienamchonchu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

/**
 * Keeps the fragment and the four click-wired views so that unbind can later reach exactly the
 * objects the constructor touched.
 */
public class ListenReadTranscribleChooseAlphabetFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private ListenReadTranscribleChooseAlphabetFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view; the same applies to the three
   * view fields below.
   */
  private View card1ClickView;

  private View card2ClickView;

  private View layoutSpeakerView;

  private View btnSpeedView;

  /**
   * Must run on the UI thread. Utils.findRequiredView and findRequiredViewAsType fail with an
   * exception naming the field when an id is missing or of the wrong type, so every id listed here
   * has to exist in the fragment's layout.
   */
  @UiThread
  public ListenReadTranscribleChooseAlphabetFragment_ViewBinding(
      final ListenReadTranscribleChooseAlphabetFragment target, View source) {
    this.target = target;

    View view;
    target.btn_normal = Utils.findRequiredViewAsType(source, R.id.btn_normal, "field 'btn_normal'", TextView.class);
    target.btn_slow = Utils.findRequiredViewAsType(source, R.id.btn_slow, "field 'btn_slow'", TextView.class);
    target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
    target.txt2 = Utils.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", TextView.class);
    // One lookup serves both the card1 field and its click listener, which is why the description
    // names both the field and the method.
    view = Utils.findRequiredView(source, R.id.card1, "field 'card1' and method 'onClick'");
    target.card1 = Utils.castView(view, R.id.card1, "field 'card1'", CardView.class);
    card1ClickView = view;
    // The debouncing listener ignores a click that arrives in quick succession after another. All
    // four listeners call the same target.onClick, so that method has to tell the views apart by
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card2, "field 'card2' and method 'onClick'");
    target.card2 = Utils.castView(view, R.id.card2, "field 'card2'", CardView.class);
    card2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rela1 = Utils.findRequiredViewAsType(source, R.id.rela1, "field 'rela1'", RelativeLayout.class);
    target.rela2 = Utils.findRequiredViewAsType(source, R.id.rela2, "field 'rela2'", RelativeLayout.class);
    target.iv_wave_left = Utils.findRequiredViewAsType(source, R.id.iv_wave_left, "field 'iv_wave_left'", ImageView.class);
    target.iv_wave_right = Utils.findRequiredViewAsType(source, R.id.iv_wave_right, "field 'iv_wave_right'", ImageView.class);
    // layout_speaker has no fragment field; the view is kept here only for its listener.
    view = Utils.findRequiredView(source, R.id.layout_speaker, "method 'onClick'");
    layoutSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speed, "method 'onClick'");
    btnSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The drawables come from the source view's context: ten frames per side, numbered 0 to 9,
    // followed by three card backgrounds.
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
    target.coner_cardview_green = ContextCompat.getDrawable(context, R.drawable.custom_coner_cardview_green);
    target.coner_cardview_red = ContextCompat.getDrawable(context, R.drawable.custom_coner_cardview_red);
    target.coner_cardview_grray = ContextCompat.getDrawable(context, R.drawable.custom_coner_cardview_grray);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before clearing the field lets the rest of unbind keep using it.
    ListenReadTranscribleChooseAlphabetFragment target = this.target;
    // A second unbind call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared here; the drawable fields loaded in the constructor keep their
    // values.
    target.btn_normal = null;
    target.btn_slow = null;
    target.txt1 = null;
    target.txt2 = null;
    target.card1 = null;
    target.card2 = null;
    target.rela1 = null;
    target.rela2 = null;
    target.iv_wave_left = null;
    target.iv_wave_right = null;

    // Removing the listeners drops their captured reference to the fragment, so the views no
    // longer reach it after unbind.
    card1ClickView.setOnClickListener(null);
    card1ClickView = null;
    card2ClickView.setOnClickListener(null);
    card2ClickView = null;
    layoutSpeakerView.setOnClickListener(null);
    layoutSpeakerView = null;
    btnSpeedView.setOnClickListener(null);
    btnSpeedView = null;
  }
}
