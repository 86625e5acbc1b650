/*
 * ButterKnife binding for MeanImageTextFragment. The constructor looks up each required view by ID
 * in the source view, casts it into the target's fields, routes clicks on the check button to
 * target.action, and loads the four drawables from the source's context. unbind clears the view
 * fields and the click listener. The drawable fields are left as they are.
 */
package com.belmevex.heyjapan.view.question;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class MeanImageTextFragment_ViewBinding implements Unbinder {
  private MeanImageTextFragment target;

  private View btn_checkView;

  public MeanImageTextFragment_ViewBinding(MeanImageTextFragment target) {
    // Uses the target itself as the source view, since it is the root that the layout was inflated
    // into.
    this(target, target);
  }

  public MeanImageTextFragment_ViewBinding(final MeanImageTextFragment target, View source) {
    this.target = target;

    View view;
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    target.iv_question = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'iv_question'", ImageView.class);
    target.et_answer = Utils.findRequiredViewAsType(source, R.id.et_answer, "field 'et_answer'", EditText.class);
    // findRequiredView throws if the ID is missing from the layout; the description string is used
    // only in that error message.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btn_checkView = view;
    // Clicks go through DebouncingOnClickListener, which suppresses rapid repeat clicks before
    // calling action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    Context context = source.getContext();
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
  }

  @Override
  public void unbind() {
    MeanImageTextFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_question = null;
    target.iv_question = null;
    target.et_answer = null;
    target.btn_check = null;

    btn_checkView.setOnClickListener(null);
    btn_checkView = null;
  }
}
