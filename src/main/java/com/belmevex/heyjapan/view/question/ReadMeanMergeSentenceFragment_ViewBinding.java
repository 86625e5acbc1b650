/*
 * Fills the views, colours and drawables of ReadMeanMergeSentenceFragment from a source view and
 * sends clicks on btn_check and iv_note to its action method. The constructor does all the
 * binding, and unbind clears the view fields and click listeners again.
 */
package com.belmevex.heyjapan.view.question;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

/**
 * Keeps the target and the two clickable views so unbind can detach their listeners.
 */
public class ReadMeanMergeSentenceFragment_ViewBinding implements Unbinder {
  private ReadMeanMergeSentenceFragment target;

  private View view2131361999;

  private View view2131362113;

  /**
   * Uses the target itself as the source, matching ButterKnife.bind(this, this) in the view.
   */
  public ReadMeanMergeSentenceFragment_ViewBinding(ReadMeanMergeSentenceFragment target) {
    this(target, target);
  }

  public ReadMeanMergeSentenceFragment_ViewBinding(final ReadMeanMergeSentenceFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing or has the wrong type.
    target.tv_mean = Utils.findRequiredViewAsType(source, R.id.tv_mean, "field 'tv_mean'", TextView.class);
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
    target.fl_choose = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'fl_choose'", FlowLayout.class);
    // The same view object serves as the field value and the click source, and is stored so unbind
    // can clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    view2131361999 = view;
    // The debouncing listener filters rapid repeat clicks before calling action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
    target.layout_line = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'layout_line'", LinearLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_note, "field 'iv_note' and method 'action'");
    target.iv_note = Utils.castView(view, R.id.iv_note, "field 'iv_note'", ImageView.class);
    view2131362113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    // Colours and drawables are resolved once from the source's context, so later theme changes do
    // not refresh them.
    Context context = source.getContext();
    target.colorGray = ContextCompat.getColor(context, R.color.colorGray_4);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
  }

  /**
   * A second call throws because target is already null. View fields and listeners are cleared,
   * but the colour and drawable fields are left set.
   */
  @Override
  public void unbind() {
    ReadMeanMergeSentenceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mean = null;
    target.fl_answer = null;
    target.fl_choose = null;
    target.btn_check = null;
    target.card_queston = null;
    target.layout_line = null;
    target.txt_title = null;
    target.iv_note = null;

    view2131361999.setOnClickListener(null);
    view2131361999 = null;
    view2131362113.setOnClickListener(null);
    view2131362113 = null;
  }
}
