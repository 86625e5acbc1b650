/*
 * Connects a PhoneticStrokeManyFragmentAnswer to its inflated layout. The constructor assigns nine
 * views to the fragment's fields, including the check button, the speaker button and the show
 * button. It sends clicks on those three buttons, and on two views that have no field, to a single
 * action method. It also loads eleven drawables and two strings. unbind clears every view field
 * and all five listeners in one pass, and it may run only once. Because every click reaches the
 * same action(View), that method has to tell the sources apart by the view it is given.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.content.Context;
import android.content.res.Resources;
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

public class PhoneticStrokeManyFragmentAnswer_ViewBinding implements Unbinder {
  private PhoneticStrokeManyFragmentAnswer target;

  /**
   * These five View fields exist only so that unbind can detach the listeners. Each one holds the
   * same object as the matching fragment field, or the only reference to that view when the
   * fragment has no field for it.
   */
  private View btnSpeakerView;

  private View btnCheckView;

  private View btnShowView;

  private View layoutQuestonView;

  private View btnEarseView;

  public PhoneticStrokeManyFragmentAnswer_ViewBinding(final PhoneticStrokeManyFragmentAnswer target,
      View source) {
    this.target = target;

    View view;
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    target.card_question = Utils.findRequiredViewAsType(source, R.id.card_question, "field 'card_question'", CardView.class);
    target.layout_write = Utils.findRequiredViewAsType(source, R.id.layout_write, "field 'layout_write'", LinearLayout.class);
    // The layout_word field is filled from the container_results id, not from an id named after
    // the field. Renaming either side breaks the lookup, and findRequiredView then throws.
    target.layout_word = Utils.findRequiredViewAsType(source, R.id.container_results, "field 'layout_word'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'action'");
    target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
    btnSpeakerView = view;
    // Each debouncing listener drops rapid repeat taps, so a double tap reaches action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show, "field 'btn_show' and method 'action'");
    target.btn_show = Utils.castView(view, R.id.btn_show, "field 'btn_show'", ImageView.class);
    btnShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.txt_mean_question = Utils.findRequiredViewAsType(source, R.id.txt_mean_question, "field 'txt_mean_question'", TextView.class);
    target.txt_hanviet_question = Utils.findRequiredViewAsType(source, R.id.txt_hanviet_question, "field 'txt_hanviet_question'", TextView.class);
    // layout_queston is looked up only to take clicks and is never stored on the fragment. A
    // missing view still throws, because the lookup is required.
    view = Utils.findRequiredView(source, R.id.layout_queston, "method 'action'");
    layoutQuestonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // The erase view follows the same pattern: it has a click listener and no field.
    view = Utils.findRequiredView(source, R.id.btn_earse, "method 'action'");
    btnEarseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });

    // Drawables come from the Context, while the two strings come from its Resources. The string
    // values, db_name and language_code, are fixed at bind time, so a later configuration change
    // does not update them unless the fragment binds again.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.ic_eye_open = ContextCompat.getDrawable(context, R.drawable.ic_eye_open);
    target.ic_eye_close = ContextCompat.getDrawable(context, R.drawable.ic_eye_close);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.bg_button_red_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
    target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
    target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
    target.bg_button_white_2_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_2_light);
    target.bg_button_white_2_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_2_night);
    target.db_name = res.getString(R.string.db_name);
    target.language_code = res.getString(R.string.language_code);
  }

  @Override
  public void unbind() {
    PhoneticStrokeManyFragmentAnswer target = this.target;
    // Calling unbind twice throws. Nulling this.target first marks this binding as spent before
    // any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_question = null;
    target.card_question = null;
    target.layout_write = null;
    target.layout_word = null;
    target.btn_speaker = null;
    target.btn_check = null;
    target.btn_show = null;
    target.txt_mean_question = null;
    target.txt_hanviet_question = null;

    // The listeners are removed one by one because each anonymous listener holds the fragment and
    // would keep calling action on it after unbinding. The drawables and strings are not cleared.
    btnSpeakerView.setOnClickListener(null);
    btnSpeakerView = null;
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    btnShowView.setOnClickListener(null);
    btnShowView = null;
    layoutQuestonView.setOnClickListener(null);
    layoutQuestonView = null;
    btnEarseView.setOnClickListener(null);
    btnEarseView = null;
  }
}
