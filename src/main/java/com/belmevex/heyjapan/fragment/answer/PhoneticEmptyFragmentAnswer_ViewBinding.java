/*
 * Connects a PhoneticEmptyFragmentAnswer to its inflated layout. The constructor finds four views
 * and the check button under the given root and stores them in the fragment's fields, routes
 * button clicks to the fragment's action method, and loads two colors and four drawables through
 * the root's Context. unbind later clears the view fields and removes the listener. The layout
 * must already be inflated when the constructor runs, and unbind can succeed only once.
 */
package com.belmevex.heyjapan.fragment.answer;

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

public class PhoneticEmptyFragmentAnswer_ViewBinding implements Unbinder {
  private PhoneticEmptyFragmentAnswer target;

  /**
   * The check button is kept here only so that unbind can remove its click listener later.
   */
  private View btnCheckView;

  public PhoneticEmptyFragmentAnswer_ViewBinding(final PhoneticEmptyFragmentAnswer target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source, and the description
    // string appears in that error; castView then fails if the view is not a CardView.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    // The anonymous listener captures the constructor's target parameter, not the field, so it
    // keeps reaching the fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.fv_word = Utils.findRequiredViewAsType(source, R.id.fv_word, "field 'fv_word'", FuriganaTextView.class);
    target.tv_word = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tv_word'", TextView.class);
    target.tv_romaji = Utils.findRequiredViewAsType(source, R.id.tv_romaji, "field 'tv_romaji'", TextView.class);
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);

    // Colors and drawables are resolved through the root view's Context. unbind does not clear
    // them, so they stay on the fragment after unbinding.
    Context context = source.getContext();
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_red_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
  }

  @Override
  public void unbind() {
    PhoneticEmptyFragmentAnswer target = this.target;
    // target is read and nulled before anything is cleared, so a second call fails here instead of
    // dereferencing the already-nulled button reference.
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
