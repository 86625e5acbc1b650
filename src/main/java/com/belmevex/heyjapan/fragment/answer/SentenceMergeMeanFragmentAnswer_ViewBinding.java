/*
 * Binds the merge-meaning answer fragment to its layout. The constructor fills nine view fields,
 * including three flow layouts, sends clicks on btn_explain, btn_speaker and layout_queston to
 * target.action, and preloads three resolved colors and several drawables. unbind clears the view
 * fields and removes the three listeners, while the color and drawable fields stay set. Every
 * lookup happens in the constructor, so a missing or wrongly typed view fails at once.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public class SentenceMergeMeanFragmentAnswer_ViewBinding implements Unbinder {
  private SentenceMergeMeanFragmentAnswer target;

  private View btnExplainView;

  private View btnSpeakerView;

  /**
   * Held only so unbind can clear its listener, because the fragment keeps no field for
   * layout_queston.
   */
  private View layoutQuestonView;

  public SentenceMergeMeanFragmentAnswer_ViewBinding(final SentenceMergeMeanFragmentAnswer target,
      View source) {
    this.target = target;

    View view;
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    // Three FlowLayouts are bound by separate ids. Swapping two ids in the layout would still pass
    // the type check and would only show up at run time.
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
    target.fl_choose = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'fl_choose'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_explain, "field 'btn_explain' and method 'action'");
    target.btn_explain = Utils.castView(view, R.id.btn_explain, "field 'btn_explain'", CardView.class);
    btnExplainView = view;
    // The same action method handles every clickable view here, and it receives the clicked view
    // to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
    // This is a plain LinearLayout field with no click handler attached here.
    target.layout_line = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'layout_line'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'action'");
    target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
    btnSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // The description names only the method, since this view is wired for clicks and stored
    // nowhere on the fragment.
    view = Utils.findRequiredView(source, R.id.layout_queston, "method 'action'");
    layoutQuestonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    Context context = source.getContext();
    // getColor returns a resolved color int, so colorGray, colorGreen and colorRed hold ready
    // values, not resource ids. colorGray takes the colorGray_4 shade.
    target.colorGray = ContextCompat.getColor(context, R.color.colorGray_4);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    // Light and night background variants are both loaded up front, and the choice between them is
    // made elsewhere.
    target.bg_button_red_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
    target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
    target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
  }

  @Override
  public void unbind() {
    SentenceMergeMeanFragmentAnswer target = this.target;
    // Setting this.target to null before clearing means a repeated unbind hits this check and
    // throws instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.fl_question = null;
    target.fl_answer = null;
    target.fl_choose = null;
    target.btn_explain = null;
    target.card_queston = null;
    target.layout_line = null;
    target.btn_speaker = null;
    // All nine view fields bound in the constructor are now null, so touching them after unbind
    // raises NullPointerException.
    target.txt_title = null;

    // Listeners are removed from the views held here, not from the fragment fields, which are
    // already null at this point.
    btnExplainView.setOnClickListener(null);
    btnExplainView = null;
    btnSpeakerView.setOnClickListener(null);
    btnSpeakerView = null;
    layoutQuestonView.setOnClickListener(null);
    layoutQuestonView = null;
  }
}
