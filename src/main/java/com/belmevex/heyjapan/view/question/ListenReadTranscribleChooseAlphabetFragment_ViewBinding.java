/*
 * Wires a ListenReadTranscribleChooseAlphabetFragment to its inflated layout. The constructor
 * looks up each required view under the given source and stores it in the fragment's fields. It
 * attaches debounced click listeners that all forward to the fragment's onClick, then preloads
 * drawables from the source view's Context into fragment fields. The one-argument constructor uses
 * the fragment itself as the lookup root. unbind reverses the view part by clearing the fragment's
 * view fields and detaching the listeners, and it may be called only once per binding.
 */
package com.belmevex.heyjapan.view.question;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class ListenReadTranscribleChooseAlphabetFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ListenReadTranscribleChooseAlphabetFragment target;

  /**
   * Views that received click listeners are kept here, apart from the fragment's fields, so unbind
   * can detach listeners even from views with no fragment field, such as layout_speaker and
   * btn_speed.
   */
  private View card1View;
  private View card2View;
  private View layoutSpeakerView;
  private View btnSpeedView;

  public ListenReadTranscribleChooseAlphabetFragment_ViewBinding(ListenReadTranscribleChooseAlphabetFragment fragment) {
    // Passes the fragment as both the target and the view root, which type-checks only because the
    // fragment type is assignable to View.
    this(fragment, fragment);
  }

  public ListenReadTranscribleChooseAlphabetFragment_ViewBinding(ListenReadTranscribleChooseAlphabetFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the
    // requested type; the quoted string names the binding in that error message.
    target.btn_normal = Utils.findRequiredViewAsType(source, R.id.btn_normal, "field 'btn_normal'", TextView.class);
    target.btn_slow = Utils.findRequiredViewAsType(source, R.id.btn_slow, "field 'btn_slow'", TextView.class);
    target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
    target.txt2 = Utils.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", TextView.class);
    // card1 is both a field and a click source, so the raw View is found once, cast into the
    // field, and also kept in card1View for unbind.
    view = Utils.findRequiredView(source, R.id.card1, "field 'card1' and method 'onClick'");
    target.card1 = Utils.castView(view, R.id.card1, "field 'card1'", CardView.class);
    card1View = view;
    // The debouncing listener keeps rapid repeated taps from each reaching onClick; the clicked
    // view is passed on so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.card2, "field 'card2' and method 'onClick'");
    target.card2 = Utils.castView(view, R.id.card2, "field 'card2'", CardView.class);
    card2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_wave_left = Utils.findRequiredViewAsType(source, R.id.iv_wave_left, "field 'iv_wave_left'", ImageView.class);
    target.iv_wave_right = Utils.findRequiredViewAsType(source, R.id.iv_wave_right, "field 'iv_wave_right'", ImageView.class);
    // layout_speaker has no fragment field and only its listener is bound, so this View is held
    // solely in layoutSpeakerView.
    view = Utils.findRequiredView(source, R.id.layout_speaker, "method 'onClick'");
    layoutSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speed, "method 'onClick'");
    btnSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Resources are resolved against the source view's Context; these loads come after all view
    // lookups, so a missing view fails the constructor before any drawable is read.
    Context context = source.getContext();
    // Left and right wave images each get frames 0 through 9 as separate fields, ready to be
    // swapped into iv_wave_left and iv_wave_right.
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
    // Light and night variants are both loaded up front, whichever mode is active when binding
    // runs.
    target.bg_button_white_32_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_32_light);
    target.bg_button_white_32_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_32_night);
    target.bg_button_white_34_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_34_light);
    target.bg_button_white_34_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_34_night);
    target.bg_button_white_33_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_33_light);
    target.bg_button_white_33_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_33_night);
    target.bg_button_black = ContextCompat.getDrawable(context, R.drawable.bg_button_black);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before any other work, so a repeated
    // unbind call hits the exception instead of touching the fragment again.
    ListenReadTranscribleChooseAlphabetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled here; the drawable fields set in the constructor stay on the
    // fragment.
    target.btn_normal = null;
    target.btn_slow = null;
    target.txt1 = null;
    target.txt2 = null;
    target.card1 = null;
    target.card2 = null;
    target.iv_wave_left = null;
    target.iv_wave_right = null;

    // Listeners are removed through the stored Views rather than the fragment fields, because
    // layout_speaker and btn_speed have no field, and card1 and card2 were just set to null above.
    card1View.setOnClickListener(null);
    card1View = null;
    card2View.setOnClickListener(null);
    card2View = null;
    layoutSpeakerView.setOnClickListener(null);
    layoutSpeakerView = null;
    btnSpeedView.setOnClickListener(null);
    btnSpeedView = null;
  }
}
