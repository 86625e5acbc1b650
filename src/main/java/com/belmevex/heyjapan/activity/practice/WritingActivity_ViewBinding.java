/*
 * Wires a WritingActivity to its layout. Views are found by id under source and cast to their
 * widget types, throwing if one is missing or mistyped. Seven clickable views each get a
 * WritingClickListener built with the activity and a distinct index from 0 to 6. Those same views
 * are also kept in final fields on this binding. After the views, thirteen drawables and two
 * strings are loaded from the source view's context. A throw partway leaves the later activity
 * fields unset.
 */
package com.belmevex.heyjapan.activity.practice;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CustomScrollView;
import com.belmevex.heyjapan.view.FlowLayout;

import listener.WritingClickListener;

public class WritingActivity_ViewBinding implements Unbinder {
  /**
   * These seven fields hold the views that received listeners, by index: 0 speaker, 1 check, 2
   * show, 3 erase, 4 handwrite, 5 question layout, 6 back. Each is set exactly once in the
   * constructor.
   */
  public final View btnSpeakerView;
  public final View btnCheckView;
  public final View btnShowView;
  public final View btnEraseView;
  public final View btnHandwriteView;
  public final View layoutQuestionView;
  public final View btnBackView;

  public WritingActivity_ViewBinding(WritingActivity target, View source) {
    target.tv_title = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'", TextView.class);
    target.fl_question = Utils.castView(Utils.findRequiredView(source, R.id.fl_question, "field 'fl_question'"), R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    target.card_queston = Utils.castView(Utils.findRequiredView(source, R.id.card_queston, "field 'card_queston'"), R.id.card_queston, "field 'card_queston'", CardView.class);
    target.layout_write = Utils.castView(Utils.findRequiredView(source, R.id.layout_write, "field 'layout_write'"), R.id.layout_write, "field 'layout_write'", LinearLayout.class);
    // The field and the id differ: layout_word is bound from R.id.container_results. Error
    // messages name the field, not the id.
    target.layout_word = Utils.castView(Utils.findRequiredView(source, R.id.container_results, "field 'layout_word'"), R.id.container_results , "field 'layout_word'", LinearLayout.class);
    target.nested_scrollView = Utils.castView(Utils.findRequiredView(source, R.id.nested_scrollView, "field 'nested_scrollView'"), R.id.nested_scrollView, "field 'nested_scrollView'", CustomScrollView.class);
    // One local is reused for every clickable widget. Each one is found, cast into its activity
    // field, stored in a binding field, then given a listener. The listener therefore sits on the
    // same object the activity field holds.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'action'");
    target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
    btnSpeakerView = view;
    // The listener gets the activity and this view's index. Each clickable view gets its own
    // number, so all seven listeners share one type and differ only by index.
    view.setOnClickListener(new WritingClickListener(target,0));
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    view.setOnClickListener(new WritingClickListener(target,1));
    view = Utils.findRequiredView(source, R.id.btn_show, "field 'btn_show' and method 'action'");
    target.btn_show = Utils.castView(view, R.id.btn_show, "field 'btn_show'", ImageView.class);
    btnShowView = view;
    view.setOnClickListener(new WritingClickListener(target,2));
    target.txt_mean_question = Utils.castView(Utils.findRequiredView(source, R.id.txt_mean_question, "field 'txt_mean_question'"), R.id.txt_mean_question, "field 'txt_mean_question'", TextView.class);
    target.txt_hanviet_question = Utils.castView(Utils.findRequiredView(source, R.id.txt_hanviet_question, "field 'txt_hanviet_question'"), R.id.txt_hanviet_question, "field 'txt_hanviet_question'", TextView.class);
    // The id, the activity field and the description all use the spelling btn_earse. The binding
    // field is btnEraseView.
    view = Utils.findRequiredView(source, R.id.btn_earse, "field 'btn_earse' and method 'action'");
    target.btn_earse = Utils.castView(view, R.id.btn_earse, "field 'btn_earse'", ImageView.class);
    btnEraseView = view;
    view.setOnClickListener(new WritingClickListener(target,3));
    // Here the activity field is btnHandwrite, in camel case, while the id is btn_handwrite. The
    // description uses the field name.
    view = Utils.findRequiredView(source, R.id.btn_handwrite, "field 'btnHandwrite' and method 'action'");
    target.btnHandwrite = Utils.castView(view, R.id.btn_handwrite, "field 'btnHandwrite'", ImageView.class);
    btnHandwriteView = view;
    view.setOnClickListener(new WritingClickListener(target,4));
    target.layout_content = Utils.castView(Utils.findRequiredView(source, R.id.layout_content, "field 'layout_content'"), R.id.layout_content, "field 'layout_content'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_queston, "field 'layout_queston' and method 'action'");
    target.layout_queston = Utils.castView(view, R.id.layout_queston, "field 'layout_queston'", RelativeLayout.class);
    layoutQuestionView = view;
    view.setOnClickListener(new WritingClickListener(target,5));
    // The back button only gets a listener, with index 6. No activity field receives it, so the
    // description mentions only the method.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'action'");
    btnBackView = view;
    view.setOnClickListener(new WritingClickListener(target,6));
    // Resources are read only after every view has been bound. A lookup failure above therefore
    // stops the constructor before any drawable or string is loaded.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Both drawables of each pair are loaded eagerly at bind time: eye open and closed, handwrite
    // on and off, and the light and night backgrounds.
    target.ic_eye_open = ContextCompat.getDrawable(context, R.drawable.ic_eye_open);
    target.ic_eye_close = ContextCompat.getDrawable(context, R.drawable.ic_eye_close);
    target.ic_handwrite = ContextCompat.getDrawable(context, R.drawable.ic_handwrite);
    target.ic_handwrite_close = ContextCompat.getDrawable(context, R.drawable.ic_handwrite_close);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    // The field name and the drawable name differ: bg_button_green_4 receives
    // R.drawable.bg_green_30_light.
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
    target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
    target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
    target.bg_button_white_2_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_2_light);
    target.bg_button_white_2_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_2_night);
    // These two strings are copied into activity fields once and are not refreshed later.
    target.db_name = res.getString(R.string.db_name);
    target.language_code = res.getString(R.string.language_code);
  }

  /**
   * unbind is empty. The listeners stay on their views and the fields keep their references after
   * it is called.
   */
  @Override
  public void unbind() {
  }
}
