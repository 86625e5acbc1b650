/*
 * Binds the fragment's annotated fields to views and resources from its inflated layout, and
 * routes btn_check clicks to action(). findRequiredView and findRequiredViewAsType throw if a view
 * is missing or has the wrong type, so the layout must contain every id used. unbind clears the
 * view fields and the click listener but leaves colours, drawables and db_name in place.
 */
package com.belmevex.heyjapan.fragment.answer;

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

public class MeanImageMergeFragmentAnswer_ViewBinding implements Unbinder {
  private MeanImageMergeFragmentAnswer target;

  /**
   * Holds the check button so unbind can remove its click listener.
   */
  private View view7f0a00d8;

  public MeanImageMergeFragmentAnswer_ViewBinding(final MeanImageMergeFragmentAnswer target,
      View source) {
    this.target = target;

    View view;
    target.iv_question = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'iv_question'", ImageView.class);
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
    target.fl_choose = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'fl_choose'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    view7f0a00d8 = view;
    // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so rapid
    // taps start the check animation only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    target.bg_button_red_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.db_name = res.getString(R.string.db_name);
  }

  @Override
  public void unbind() {
    MeanImageMergeFragmentAnswer target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_question = null;
    target.tv_question = null;
    target.fl_answer = null;
    target.fl_choose = null;
    target.btn_check = null;

    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;
  }
}
