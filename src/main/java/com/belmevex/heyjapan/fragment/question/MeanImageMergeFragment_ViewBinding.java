/*
 * Connects MeanImageMergeFragment's annotated fields to views and resources from its inflated
 * layout, and sends btn_check clicks to its action method. The constructor does every lookup at
 * once, and unbind clears the view fields and the click listener; it can run only once.
 */
package com.belmevex.heyjapan.fragment.question;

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

  /**
   * Kept so unbind can remove the click listener after the fragment's own btn_check field has been
   * nulled.
   */
  private View view7f0a00a4;

  public MeanImageMergeFragment_ViewBinding(final MeanImageMergeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type.
    target.iv_question = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'iv_question'", ImageView.class);
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
    target.fl_choose = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'fl_choose'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    view7f0a00a4 = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
    target.db_name = res.getString(R.string.db_name);
  }

  @Override
  public void unbind() {
    MeanImageMergeFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are cleared; the drawables and db_name stay set.
    target.iv_question = null;
    target.tv_question = null;
    target.fl_answer = null;
    target.fl_choose = null;
    target.btn_check = null;

    view7f0a00a4.setOnClickListener(null);
    view7f0a00a4 = null;
  }
}
