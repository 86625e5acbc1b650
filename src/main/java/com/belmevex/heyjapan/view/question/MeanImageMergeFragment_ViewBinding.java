/*
 * Connects MeanImageMergeFragment's view fields, colors, drawables and strings to the inflated
 * layout and resources, and sends clicks on the check and ignore buttons to its action method.
 * unbind clears the view fields and both click listeners. A second unbind call throws
 * IllegalStateException. Colors, drawables and strings are left as they are.
 */
package com.belmevex.heyjapan.view.question;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public class MeanImageMergeFragment_ViewBinding implements Unbinder {
  private MeanImageMergeFragment target;

  private View view7f0a00d8;

  private View view7f0a00ef;

  /**
   * Uses the target itself as the view to search, since the target is a layout.
   */
  public MeanImageMergeFragment_ViewBinding(MeanImageMergeFragment target) {
    this(target, target);
  }

  public MeanImageMergeFragment_ViewBinding(final MeanImageMergeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.iv_question = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'iv_question'", ImageView.class);
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
    target.fl_choose = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'fl_choose'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    // Keeps the button view so unbind can remove its click listener later.
    view7f0a00d8 = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so rapid taps do not trigger
    // action several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ignore, "field 'btn_ignore' and method 'action'");
    target.btn_ignore = Utils.castView(view, R.id.btn_ignore, "field 'btn_ignore'", TextView.class);
    view7f0a00ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.db_name = res.getString(R.string.db_name);
    target.pass_boqua = res.getString(R.string.pass_boqua);
  }

  @Override
  public void unbind() {
    MeanImageMergeFragment target = this.target;
    // The target is cleared first, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_question = null;
    target.tv_question = null;
    target.fl_answer = null;
    target.fl_choose = null;
    target.btn_check = null;
    target.btn_ignore = null;

    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;
    view7f0a00ef.setOnClickListener(null);
    view7f0a00ef = null;
  }
}
