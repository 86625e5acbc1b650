/*
 * Connects a PhoneticEmptyFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it into the fragment's fields, routes clicks on the check button to the
 * fragment's action method, and loads five drawables from the source view's context. unbind may
 * run only once after that; it clears the view fields and detaches the click listener.
 */
package com.belmevex.heyjapan.view.question;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

public class PhoneticEmptyFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the binding as already cleared.
   */
  private PhoneticEmptyFragment target;

  private View btnCheckView;

  public PhoneticEmptyFragment_ViewBinding(PhoneticEmptyFragment target) {
    // Uses the target itself as the view tree in which the ids are searched.
    this(target, target);
  }

  public PhoneticEmptyFragment_ViewBinding(final PhoneticEmptyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_check is absent from the source tree, so a mismatched layout
    // fails at bind time; the view is also kept in btnCheckView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so one
    // quick double tap reaches action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.fv_word = Utils.findRequiredViewAsType(source, R.id.fv_word, "field 'fv_word'", FuriganaTextView.class);
    target.tv_word = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tv_word'", TextView.class);
    target.tv_romaji = Utils.findRequiredViewAsType(source, R.id.tv_romaji, "field 'tv_romaji'", TextView.class);
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);

    Context context = source.getContext();
    // Drawables come from the source view's context, so they follow that context's resources;
    // unbind leaves these fields set.
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.bg_button_green_14 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_14);
  }

  @Override
  public void unbind() {
    PhoneticEmptyFragment target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_check = null;
    target.fv_word = null;
    target.tv_word = null;
    target.tv_romaji = null;
    target.fl_answer = null;

    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
  }
}
