/*
 * Binds the views, click handler and drawables that SentencePhoneticWordFragment declares, looking
 * each one up under source and writing it straight into the target's fields. The constructor must
 * run once the layout holding fl_question, fl_answer and btn_check is in place, because each
 * lookup throws when an id is missing or its view has another class. unbind undoes only the view
 * part: it clears the three view fields and the btn_check click listener, and leaves the four
 * drawable fields set.
 */
package com.belmevex.heyjapan.view.question;

import android.content.Context;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public class SentencePhoneticWordFragment_ViewBinding implements Unbinder {
  private SentencePhoneticWordFragment target;

  /**
   * Keeps the btn_check view so that unbind can still detach its listener after the target's own
   * field has been nulled.
   */
  private View view7f0a00d8;

  public SentencePhoneticWordFragment_ViewBinding(SentencePhoneticWordFragment target) {
    // Uses the target itself as the root to search, which works when the target is the view that
    // holds the layout.
    this(target, target);
  }

  public SentencePhoneticWordFragment_ViewBinding(SentencePhoneticWordFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_question, "field 'fl_question'");
    target.fl_question = Utils.castView(view, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_answer, "field 'fl_answer'");
    target.fl_answer = Utils.castView(view, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    view7f0a00d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    Context context = source.getContext();
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
  }

  @Override
  public void unbind() {
    SentencePhoneticWordFragment target = this.target;
    // A second unbind call fails here, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_question = null;
    target.fl_answer = null;
    target.btn_check = null;

    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;
  }
}
