/*
 * Binds a WritingAlphabetActivity to its layout. Views are found by id under source and cast to
 * their types, throwing if an id is missing or mistyped. Six clickable views each get a
 * WritingAlphabetClickListener built with the activity and an index from 0 to 5. Those views are
 * also stored in final fields here. Two colors, a set of drawables and two strings then come from
 * the source view's context. A failure partway leaves later activity fields unset.
 */
package com.belmevex.heyjapan.activity.practice;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

import listener.WritingAlphabetClickListener;

public class WritingAlphabetActivity_ViewBinding implements Unbinder {
  /**
   * These six fields hold the views that received listeners, by index: 0 quit, 1 more, 2
   * background, 3 result layout, 4 next, 5 speaker button.
   */
  public final View btnQuitView;
  public final View btnMoreView;
  public final View ivBackgroundView;
  public final View layoutResultView;
  public final View btnNextView;
  public final View btnSpeakerView;

  public WritingAlphabetActivity_ViewBinding(WritingAlphabetActivity target, View source) {
    target.pb_question = (ProgressBar) Utils.castView(Utils.findRequiredView(source, R.id.pb_question, "field 'pb_question'"), R.id.pb_question, "field 'pb_question'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_quit, "field 'btn_quit' and method 'action'");
    target.btn_quit = (ImageView) Utils.castView(view, R.id.btn_quit, "field 'btn_quit'", ImageView.class);
    btnQuitView = view;
    view.setOnClickListener(new WritingAlphabetClickListener(target,0));
    target.layout_pb_question = (RelativeLayout) Utils.castView(Utils.findRequiredView(source, R.id.layout_pb_question, "field 'layout_pb_question'"), R.id.layout_pb_question, "field 'layout_pb_question'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'action'");
    target.btn_more = (ImageView) Utils.castView(view, R.id.btn_more, "field 'btn_more'", ImageView.class);
    btnMoreView = view;
    view.setOnClickListener(new WritingAlphabetClickListener(target,1));
    target.fragment_question = (FrameLayout) Utils.castView(Utils.findRequiredView(source, R.id.fragment_question, "field 'fragment_question'"), R.id.fragment_question, "field 'fragment_question'", FrameLayout.class);
    // The field and the id differ here: containerAdView is bound from R.id.adView.
    target.containerAdView = (LinearLayout) Utils.castView(Utils.findRequiredView(source, R.id.adView, "field 'containerAdView'"), R.id.adView, "field 'containerAdView'", LinearLayout.class);
    target.dialog_check = (RelativeLayout) Utils.castView(Utils.findRequiredView(source, R.id.dialog_check, "field 'dialog_check'"), R.id.dialog_check, "field 'dialog_check'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_background, "field 'iv_background' and method 'action'");
    // iv_background receives the found view without castView, so any view type at that id is
    // accepted here. The other fields fail fast on a type mismatch.
    target.iv_background = view;
    ivBackgroundView = view;
    view.setOnClickListener(new WritingAlphabetClickListener(target,2));
    // The cast checks against the custom FuriganaTextView class, so a plain TextView at this id
    // throws during binding.
    target.fv_question = (FuriganaTextView) Utils.castView(Utils.findRequiredView(source, R.id.fv_question, "field 'fv_question'"), R.id.fv_question, "field 'fv_question'", FuriganaTextView.class);
    target.tv_question = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_question, "field 'tv_question'"), R.id.tv_question, "field 'tv_question'", TextView.class);
    target.tv_romaji = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_romaji, "field 'tv_romaji'"), R.id.tv_romaji, "field 'tv_romaji'", TextView.class);
    target.tv_mean = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_mean, "field 'tv_mean'"), R.id.tv_mean, "field 'tv_mean'", TextView.class);
    target.iv_character = (ImageView) Utils.castView(Utils.findRequiredView(source, R.id.iv_character, "field 'iv_character'"), R.id.iv_character, "field 'iv_character'", ImageView.class);
    // layout_result is both an activity field and clickable, with index 3. The same object serves
    // as the container and as the click target.
    view = Utils.findRequiredView(source, R.id.layout_result, "field 'layout_result' and method 'action'");
    target.layout_result = (LinearLayout) Utils.castView(view, R.id.layout_result, "field 'layout_result'", LinearLayout.class);
    layoutResultView = view;
    view.setOnClickListener(new WritingAlphabetClickListener(target,3));
    target.layout_next = (CardView) Utils.castView(Utils.findRequiredView(source, R.id.layout_next, "field 'layout_next'"), R.id.layout_next, "field 'layout_next'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'action'");
    target.btn_next = (TextView) Utils.castView(view, R.id.btn_next, "field 'btn_next'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new WritingAlphabetClickListener(target,4));
    // iv_speaker is bound for display only and gets no listener. Clicks for speech go to
    // btn_speaker just below, which has no activity field.
    target.iv_speaker = (ImageView) Utils.castView(Utils.findRequiredView(source, R.id.iv_speaker, "field 'iv_speaker'"), R.id.iv_speaker, "field 'iv_speaker'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_speaker, "method 'action'");
    btnSpeakerView = view;
    view.setOnClickListener(new WritingAlphabetClickListener(target,5));
    // The context is taken from source, so colors and drawables resolve against that view's
    // context.
    Context context = source.getContext();
    Resources res = context.getResources();
    // The colors are stored as resolved ints, so later changes to the color resources are not seen
    // by these fields.
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen_3);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed_3);
    // These two drawables use literal integer ids rather than R constants. getDrawable throws
    // Resources.NotFoundException if no drawable exists under the given id.
    target.ic_character_correct = ContextCompat.getDrawable(context, 2131231614);
    target.ic_character_wrong = ContextCompat.getDrawable(context, 2131231620);
    target.bg_circle_green_20_light = ContextCompat.getDrawable(context, R.drawable.bg_circle_green_20_light);
    target.bg_green_corner_top_16_light = ContextCompat.getDrawable(context, R.drawable.bg_green_corner_top_16_light);
    target.bg_green_corner_top_16_night = ContextCompat.getDrawable(context, R.drawable.bg_green_corner_top_16_night);
    target.bg_button_red = ContextCompat.getDrawable(context, R.drawable.bg_button_red);
    // The field names and the drawable names differ on these two lines: bg_button_red_5 receives
    // bg_button_red_radiustop_16, and bg_button_white_11_light receives bg_button_white_30_light.
    target.bg_button_red_5 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_radiustop_16);
    target.bg_button_white_11_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_30_light);
    // Three correct and three wrong images are loaded together, each into its own numbered field.
    target.ic_correct_1 = ContextCompat.getDrawable(context, R.drawable.img_correct_1);
    target.ic_correct_2 = ContextCompat.getDrawable(context, R.drawable.img_correct_2);
    target.ic_correct_3 = ContextCompat.getDrawable(context, R.drawable.img_correct_3);
    target.ic_wrong_1 = ContextCompat.getDrawable(context, R.drawable.img_wrong_1);
    target.ic_wrong_2 = ContextCompat.getDrawable(context, R.drawable.img_wrong_2);
    target.ic_wrong_3 = ContextCompat.getDrawable(context, R.drawable.img_wrong_3);
    // The three speaker drawables are loaded alongside the others, under the same field names
    // WritingActivity_ViewBinding uses.
    target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
    target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
    target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
    // The two strings are read once and copied into activity fields.
    target.db_name = res.getString(R.string.db_name);
    target.id_bang_chu_cai = res.getString(R.string.id_bang_chu_cai);
  }

  /**
   * unbind is empty, so the listeners, fields and drawables stay in place after unbinding.
   */
  @Override
  public void unbind() {
  }
}
