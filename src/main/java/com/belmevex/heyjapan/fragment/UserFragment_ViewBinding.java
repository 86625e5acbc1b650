/*
 * Binds a UserFragment's view fields, click handling, colors, drawables and strings to one
 * inflated view tree, and later releases those bindings. The constructor finds each required child
 * of source by id, checks its type and assigns it to the matching fragment field. Ten of those
 * views also get a debouncing click listener that sends every click to the fragment's single
 * action(View) method, and each of those ten is kept in a private field here so the listener can
 * be removed later. Colors, drawables and strings are read once from the source view's Context and
 * copied into fragment fields. unbind() may run only once; it nulls every view field it set on the
 * fragment and detaches the ten listeners, but leaves the resource fields as they are.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One instance serves one fragment and one view tree; the Unbinder contract gives callers unbind()
 * as the only way to undo what the constructor did.
 */
public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared only by unbind(); a null value here is what makes a second
   * unbind() throw instead of running twice.
   */
  private UserFragment target;

  /**
   * Holds the iv_avatar view so unbind() can remove its listener even after the fragment's own
   * iv_avatar field has been nulled.
   */
  private View view7f0a0252;

  /**
   * Holds the btn_edit view for listener removal in unbind().
   */
  private View view7f0a00b0;

  /**
   * Holds the tv_more_notebooky view for listener removal in unbind().
   */
  private View view7f0a052a;

  /**
   * Holds the tv_more_vocabulary view for listener removal in unbind().
   */
  private View view7f0a052d;

  /**
   * Holds the tv_more_grammar view for listener removal in unbind().
   */
  private View view7f0a0529;

  /**
   * Holds the txt_see_more_daily_study view; the fragment gets no field for it, so this is the
   * only reference kept to it.
   */
  private View view7f0a0609;

  /**
   * Holds the tv_more_trophies view; like the daily-study view, it is bound only for its click and
   * has no fragment field.
   */
  private View view7f0a052c;

  /**
   * Holds the btn_more_appellation view, which is also bound only for its click.
   */
  private View view7f0a00be;

  /**
   * Holds the tv_more_tips view for listener removal in unbind().
   */
  private View view7f0a052b;

  /**
   * Holds the iv_setting_daily view, bound only for its click and with no fragment field.
   */
  private View view7f0a0289;

  /**
   * Requires that source contain a view for every id used below, each of the expected type. A
   * missing id or a wrong type throws, naming the field in the message, and the fields bound
   * before that point stay assigned on the fragment.
   */
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field and a listener, because the
    // untyped View has to be stored here as well as cast for the fragment.
    View view;
    // Lookup and cast are split here, unlike the plain fields below, so that the untyped result
    // can also be stored and given a listener; the description names both uses so a failure
    // message shows both.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'action'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    // Kept here rather than read back from target.iv_avatar, because unbind() nulls the fragment
    // field before it removes the listener.
    view7f0a0252 = view;
    // The debouncing listener drops rapid repeat clicks. Every listener in this class calls the
    // same action(View) with the clicked view, so action has to tell the sources apart by that
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call; it is used for the
    // views that need a field but no listener.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_appellation = Utils.findRequiredViewAsType(source, R.id.tv_appellation, "field 'tv_appellation'", TextView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
    target.tv_exp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tv_exp'", TextView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.rv_process = Utils.findRequiredViewAsType(source, R.id.rv_process, "field 'rv_process'", RecyclerView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.tv_exp_today = Utils.findRequiredViewAsType(source, R.id.tv_exp_today, "field 'tv_exp_today'", TextView.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    target.tv_score_practice = Utils.findRequiredViewAsType(source, R.id.tv_score_practice, "field 'tv_score_practice'", TextView.class);
    target.pb_question = Utils.findRequiredViewAsType(source, R.id.pb_question, "field 'pb_question'", ProgressBar.class);
    // Six groups of three views follow (point, current, label), one group per suffix. The suffixes
    // come in the same order as the six string fields read near the end: tan_binh through
    // dai_tuong.
    target.iv_point_tanbinh = Utils.findRequiredViewAsType(source, R.id.iv_point_tanbinh, "field 'iv_point_tanbinh'", ImageView.class);
    target.iv_current_tanbinh = Utils.findRequiredViewAsType(source, R.id.iv_current_tanbinh, "field 'iv_current_tanbinh'", ImageView.class);
    target.tv_tanbinh = Utils.findRequiredViewAsType(source, R.id.tv_tanbinh, "field 'tv_tanbinh'", TextView.class);
    target.iv_point_binhnhat = Utils.findRequiredViewAsType(source, R.id.iv_point_binhnhat, "field 'iv_point_binhnhat'", ImageView.class);
    target.iv_current_binhnhat = Utils.findRequiredViewAsType(source, R.id.iv_current_binhnhat, "field 'iv_current_binhnhat'", ImageView.class);
    target.tv_binhnhat = Utils.findRequiredViewAsType(source, R.id.tv_binhnhat, "field 'tv_binhnhat'", TextView.class);
    target.iv_point_thuongsi = Utils.findRequiredViewAsType(source, R.id.iv_point_thuongsi, "field 'iv_point_thuongsi'", ImageView.class);
    target.iv_current_thuongsi = Utils.findRequiredViewAsType(source, R.id.iv_current_thuongsi, "field 'iv_current_thuongsi'", ImageView.class);
    target.tv_thuongsi = Utils.findRequiredViewAsType(source, R.id.tv_thuongsi, "field 'tv_thuongsi'", TextView.class);
    target.iv_point_daiuy = Utils.findRequiredViewAsType(source, R.id.iv_point_daiuy, "field 'iv_point_daiuy'", ImageView.class);
    target.iv_current_daiuy = Utils.findRequiredViewAsType(source, R.id.iv_current_daiuy, "field 'iv_current_daiuy'", ImageView.class);
    target.tv_daiuy = Utils.findRequiredViewAsType(source, R.id.tv_daiuy, "field 'tv_daiuy'", TextView.class);
    target.iv_point_daita = Utils.findRequiredViewAsType(source, R.id.iv_point_daita, "field 'iv_point_daita'", ImageView.class);
    target.iv_current_daita = Utils.findRequiredViewAsType(source, R.id.iv_current_daita, "field 'iv_current_daita'", ImageView.class);
    target.tv_daita = Utils.findRequiredViewAsType(source, R.id.tv_daita, "field 'tv_daita'", TextView.class);
    target.iv_point_daituong = Utils.findRequiredViewAsType(source, R.id.iv_point_daituong, "field 'iv_point_daituong'", ImageView.class);
    target.iv_current_daituong = Utils.findRequiredViewAsType(source, R.id.iv_current_daituong, "field 'iv_current_daituong'", ImageView.class);
    target.tv_daituong = Utils.findRequiredViewAsType(source, R.id.tv_daituong, "field 'tv_daituong'", TextView.class);
    // The edit button follows the same field-plus-listener pattern as the avatar.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'action'");
    target.btn_edit = Utils.castView(view, R.id.btn_edit, "field 'btn_edit'", ImageView.class);
    view7f0a00b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // pb_level is bound as a ProgressBar, so the layout must use that type or a subclass of it at
    // this id.
    target.pb_level = Utils.findRequiredViewAsType(source, R.id.pb_level, "field 'pb_level'", ProgressBar.class);
    // Four views per suffix follow (trophy image, dot, trophy text, requirement text), in the same
    // six-suffix order used above.
    target.iv_trophies_tanbinh = Utils.findRequiredViewAsType(source, R.id.iv_trophies_tanbinh, "field 'iv_trophies_tanbinh'", ImageView.class);
    target.iv_dot_tanbinh = Utils.findRequiredViewAsType(source, R.id.iv_dot_tanbinh, "field 'iv_dot_tanbinh'", ImageView.class);
    target.tv_trophy_tanbinh = Utils.findRequiredViewAsType(source, R.id.tv_trophy_tanbinh, "field 'tv_trophy_tanbinh'", TextView.class);
    target.tv_require_tanbinh = Utils.findRequiredViewAsType(source, R.id.tv_require_tanbinh, "field 'tv_require_tanbinh'", TextView.class);
    target.iv_trophies_binhnhat = Utils.findRequiredViewAsType(source, R.id.iv_trophies_binhnhat, "field 'iv_trophies_binhnhat'", ImageView.class);
    target.iv_dot_binhnhat = Utils.findRequiredViewAsType(source, R.id.iv_dot_binhnhat, "field 'iv_dot_binhnhat'", ImageView.class);
    target.tv_trophy_binhnhat = Utils.findRequiredViewAsType(source, R.id.tv_trophy_binhnhat, "field 'tv_trophy_binhnhat'", TextView.class);
    target.tv_require_binhnhat = Utils.findRequiredViewAsType(source, R.id.tv_require_binhnhat, "field 'tv_require_binhnhat'", TextView.class);
    target.iv_trophies_thuongsi = Utils.findRequiredViewAsType(source, R.id.iv_trophies_thuongsi, "field 'iv_trophies_thuongsi'", ImageView.class);
    target.iv_dot_thuongsi = Utils.findRequiredViewAsType(source, R.id.iv_dot_thuongsi, "field 'iv_dot_thuongsi'", ImageView.class);
    target.tv_trophy_thuongsi = Utils.findRequiredViewAsType(source, R.id.tv_trophy_thuongsi, "field 'tv_trophy_thuongsi'", TextView.class);
    target.tv_require_thuongsi = Utils.findRequiredViewAsType(source, R.id.tv_require_thuongsi, "field 'tv_require_thuongsi'", TextView.class);
    target.iv_trophies_daiuy = Utils.findRequiredViewAsType(source, R.id.iv_trophies_daiuy, "field 'iv_trophies_daiuy'", ImageView.class);
    target.iv_dot_daiuy = Utils.findRequiredViewAsType(source, R.id.iv_dot_daiuy, "field 'iv_dot_daiuy'", ImageView.class);
    target.tv_trophy_daiuy = Utils.findRequiredViewAsType(source, R.id.tv_trophy_daiuy, "field 'tv_trophy_daiuy'", TextView.class);
    target.tv_require_daiuy = Utils.findRequiredViewAsType(source, R.id.tv_require_daiuy, "field 'tv_require_daiuy'", TextView.class);
    target.iv_trophies_daita = Utils.findRequiredViewAsType(source, R.id.iv_trophies_daita, "field 'iv_trophies_daita'", ImageView.class);
    target.iv_dot_daita = Utils.findRequiredViewAsType(source, R.id.iv_dot_daita, "field 'iv_dot_daita'", ImageView.class);
    target.tv_trophy_daita = Utils.findRequiredViewAsType(source, R.id.tv_trophy_daita, "field 'tv_trophy_daita'", TextView.class);
    target.tv_require_daita = Utils.findRequiredViewAsType(source, R.id.tv_require_daita, "field 'tv_require_daita'", TextView.class);
    target.iv_trophies_daituong = Utils.findRequiredViewAsType(source, R.id.iv_trophies_daituong, "field 'iv_trophies_daituong'", ImageView.class);
    target.iv_dot_daituong = Utils.findRequiredViewAsType(source, R.id.iv_dot_daituong, "field 'iv_dot_daituong'", ImageView.class);
    target.tv_trophy_daituong = Utils.findRequiredViewAsType(source, R.id.tv_trophy_daituong, "field 'tv_trophy_daituong'", TextView.class);
    target.tv_require_daituong = Utils.findRequiredViewAsType(source, R.id.tv_require_daituong, "field 'tv_require_daituong'", TextView.class);
    // The achieved, not-yet-achieved and in-progress trophy sections each bind a container and,
    // where present, a list; all are required.
    target.layout_achieved = Utils.findRequiredViewAsType(source, R.id.layout_achieved, "field 'layout_achieved'", RelativeLayout.class);
    target.tv_number_trophies = Utils.findRequiredViewAsType(source, R.id.tv_number_trophies, "field 'tv_number_trophies'", TextView.class);
    target.rv_trophies = Utils.findRequiredViewAsType(source, R.id.rv_trophies, "field 'rv_trophies'", RecyclerView.class);
    target.layout_achieved_yet = Utils.findRequiredViewAsType(source, R.id.layout_achieved_yet, "field 'layout_achieved_yet'", RelativeLayout.class);
    target.rv_trophies_going_achieve = Utils.findRequiredViewAsType(source, R.id.rv_trophies_going_achieve, "field 'rv_trophies_going_achieve'", RecyclerView.class);
    target.layout_trophies_process = Utils.findRequiredViewAsType(source, R.id.layout_trophies_process, "field 'layout_trophies_process'", RelativeLayout.class);
    target.layout_unit = Utils.findRequiredViewAsType(source, R.id.layout_unit, "field 'layout_unit'", LinearLayout.class);
    target.rela_notebook = Utils.findRequiredViewAsType(source, R.id.rela_notebook, "field 'rela_notebook'", RelativeLayout.class);
    // The notebook "more" text is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_more_notebooky, "field 'tv_more_notebooky' and method 'action'");
    target.tv_more_notebooky = Utils.castView(view, R.id.tv_more_notebooky, "field 'tv_more_notebooky'", TextView.class);
    view7f0a052a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // The vocabulary, grammar and tips sections each bind a container, a RecyclerView and a
    // clickable "more" text, in that order.
    target.rela_vocabulary = Utils.findRequiredViewAsType(source, R.id.rela_vocabulary, "field 'rela_vocabulary'", RelativeLayout.class);
    target.recycler_vocabulary = Utils.findRequiredViewAsType(source, R.id.recycler_vocabulary, "field 'recycler_vocabulary'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_vocabulary, "field 'tv_more_vocabulary' and method 'action'");
    target.tv_more_vocabulary = Utils.castView(view, R.id.tv_more_vocabulary, "field 'tv_more_vocabulary'", TextView.class);
    view7f0a052d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.rela_grammar = Utils.findRequiredViewAsType(source, R.id.rela_grammar, "field 'rela_grammar'", RelativeLayout.class);
    target.recycler_grammar = Utils.findRequiredViewAsType(source, R.id.recycler_grammar, "field 'recycler_grammar'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_grammar, "field 'tv_more_grammar' and method 'action'");
    target.tv_more_grammar = Utils.castView(view, R.id.tv_more_grammar, "field 'tv_more_grammar'", TextView.class);
    view7f0a0529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // The numbered cards are bound out of numeric order. Each lookup is independent, so the order
    // only decides which missing view is reported first.
    target.view_pagerSlide = Utils.findRequiredViewAsType(source, R.id.view_pagerSlide, "field 'view_pagerSlide'", ViewPager.class);
    target.card_1 = Utils.findRequiredViewAsType(source, R.id.card_1, "field 'card_1'", CardView.class);
    target.card_2 = Utils.findRequiredViewAsType(source, R.id.card_2, "field 'card_2'", CardView.class);
    target.tv_trophies = Utils.findRequiredViewAsType(source, R.id.tv_trophies, "field 'tv_trophies'", TextView.class);
    target.card_3 = Utils.findRequiredViewAsType(source, R.id.card_3, "field 'card_3'", CardView.class);
    target.tv_trophies_going_achieve = Utils.findRequiredViewAsType(source, R.id.tv_trophies_going_achieve, "field 'tv_trophies_going_achieve'", TextView.class);
    // view5 is taken with findRequiredView and no cast, so any View type at this id is accepted.
    target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
    target.card_4 = Utils.findRequiredViewAsType(source, R.id.card_4, "field 'card_4'", CardView.class);
    target.tv_list_notebooky = Utils.findRequiredViewAsType(source, R.id.tv_list_notebooky, "field 'tv_list_notebooky'", TextView.class);
    // These two are also bound as plain Views with no type check.
    target.view_trophies_process = Utils.findRequiredView(source, R.id.view_trophies_process, "field 'view_trophies_process'");
    target.view_more_trophies_achieved = Utils.findRequiredView(source, R.id.view_more_trophies_achieved, "field 'view_more_trophies_achieved'");
    target.txt_name_hoc_phan = Utils.findRequiredViewAsType(source, R.id.txt_name_hoc_phan, "field 'txt_name_hoc_phan'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_number_danhhieu = Utils.findRequiredViewAsType(source, R.id.txt_number_danhhieu, "field 'txt_number_danhhieu'", TextView.class);
    target.recycler_trophy = Utils.findRequiredViewAsType(source, R.id.recycler_trophy, "field 'recycler_trophy'", RecyclerView.class);
    target.txt_danhhieu_candat = Utils.findRequiredViewAsType(source, R.id.txt_danhhieu_candat, "field 'txt_danhhieu_candat'", TextView.class);
    target.txt_process = Utils.findRequiredViewAsType(source, R.id.txt_process, "field 'txt_process'", TextView.class);
    target.pb_daily_study = Utils.findRequiredViewAsType(source, R.id.pb_daily_study, "field 'pb_daily_study'", ProgressBar.class);
    target.relative_card_8 = Utils.findRequiredViewAsType(source, R.id.relative_card_8, "field 'relative_card_8'", RelativeLayout.class);
    target.card_8 = Utils.findRequiredViewAsType(source, R.id.card_8, "field 'card_8'", CardView.class);
    target.view_8 = Utils.findRequiredView(source, R.id.view_8, "field 'view_8'");
    target.rela_tips = Utils.findRequiredViewAsType(source, R.id.rela_tips, "field 'rela_tips'", RelativeLayout.class);
    target.recycler_tips = Utils.findRequiredViewAsType(source, R.id.recycler_tips, "field 'recycler_tips'", RecyclerView.class);
    // The tips "more" text repeats the field-plus-listener pattern of the other sections.
    view = Utils.findRequiredView(source, R.id.tv_more_tips, "field 'tv_more_tips' and method 'action'");
    target.tv_more_tips = Utils.castView(view, R.id.tv_more_tips, "field 'tv_more_tips'", TextView.class);
    view7f0a052b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.card_7 = Utils.findRequiredViewAsType(source, R.id.card_7, "field 'card_7'", CardView.class);
    target.tv_list_tips = Utils.findRequiredViewAsType(source, R.id.tv_list_tips, "field 'tv_list_tips'", TextView.class);
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.card_5 = Utils.findRequiredViewAsType(source, R.id.card_5, "field 'card_5'", CardView.class);
    target.tv_list_vocabulary = Utils.findRequiredViewAsType(source, R.id.tv_list_vocabulary, "field 'tv_list_vocabulary'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.card_6 = Utils.findRequiredViewAsType(source, R.id.card_6, "field 'card_6'", CardView.class);
    target.tv_list_grammar = Utils.findRequiredViewAsType(source, R.id.tv_list_grammar, "field 'tv_list_grammar'", TextView.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", LinearLayout.class);
    // The description names only the method, since the fragment has no field for this view. The
    // listener and the reference stored here are all that this binding keeps for it.
    view = Utils.findRequiredView(source, R.id.btn_more_appellation, "method 'action'");
    view7f0a00be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // Listener-only view, like the one above.
    view = Utils.findRequiredView(source, R.id.tv_more_trophies, "method 'action'");
    view7f0a052c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // Listener-only view, like the ones above.
    view = Utils.findRequiredView(source, R.id.txt_see_more_daily_study, "method 'action'");
    view7f0a0609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // Listener-only view; it is the last click source bound.
    view = Utils.findRequiredView(source, R.id.iv_setting_daily, "method 'action'");
    view7f0a0289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // Resources are resolved against the source view's context, so they follow that context's
    // theme and configuration at bind time and are not refreshed if the configuration later
    // changes.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor returns a resolved ARGB int, so the fragment stores values rather
    // than resource ids.
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.colorGray_7 = ContextCompat.getColor(context, R.color.colorGray_7);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    // Each getDrawable call returns its own Drawable object, but objects loaded from the same
    // resource share constant state.
    target.bg_button_green_8 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_8);
    target.bg_button_gray_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_2);
    target.bg_button_green_3 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_3);
    target.bg_button_white_10 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_10);
    target.bg_button_yellow_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_yellow_1);
    target.bg_button_white_20 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_20);
    target.ic_arrow_up = ContextCompat.getDrawable(context, R.drawable.ic_arrow_up);
    target.ic_arrow_down = ContextCompat.getDrawable(context, R.drawable.ic_arrow_down);
    target.ic_speaker_3_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3_green);
    target.bg_button_black_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
    // Eight fields load the same bg_button_black_1 resource. They are separate objects, but
    // because they share constant state, changing the shared state of one without calling mutate()
    // first can show up in the others.
    target.bg_button_black_1_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
    target.bg_button_black_1_3 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
    target.bg_button_black_1_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
    target.bg_button_black_1_8 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
    target.bg_button_black_1_7 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
    target.bg_button_black_1_5 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
    target.bg_button_black_1_6 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
    // Strings are read once with getString; any format arguments are applied by whatever code uses
    // them later.
    target.score_practice_en = res.getString(R.string.score_practice_en);
    target.number_trophies = res.getString(R.string.number_trophies);
    // These six rank strings come in the same order as the six view-group suffixes bound above.
    target.tan_binh = res.getString(R.string.tan_binh);
    target.binh_nhat = res.getString(R.string.binh_nhat);
    target.thuong_si = res.getString(R.string.thuong_si);
    target.dai_uy = res.getString(R.string.dai_uy);
    target.dai_ta = res.getString(R.string.dai_ta);
    target.dai_tuong = res.getString(R.string.dai_tuong);
    target.reach_exp = res.getString(R.string.reach_exp);
    target.today_string = res.getString(R.string.today);
    target.tu_vung = res.getString(R.string.tu_vung);
    target.ngu_phap = res.getString(R.string.ngu_phap);
    target.title_ngu_phap = res.getString(R.string.title_ngu_phap);
    target.title_tu_vung = res.getString(R.string.title_tu_vung);
    // db_name, language_code and language are read from string resources too, so resource
    // qualifiers select their values in the same way as for the display labels.
    target.db_name = res.getString(R.string.db_name);
    target.language_code = res.getString(R.string.language_code);
    target.id_bang_chu_cai = res.getString(R.string.id_bang_chu_cai);
    target.language = res.getString(R.string.language);
    // Singular and plural forms are bound as separate fields (min/mins, trophy/trophies), so the
    // fragment chooses between them rather than using quantity strings.
    target.min = res.getString(R.string.min);
    target.mins = res.getString(R.string.mins);
    target.trophy_to_achive = res.getString(R.string.trophy_to_achive);
    target.trophies_to_achive = res.getString(R.string.trophies_to_achive);
    target.trophy = res.getString(R.string.trophy);
    target.trophies = res.getString(R.string.trophies);
  }

  /**
   * Must be called at most once per instance. A second call throws, and the fragment's view fields
   * hold null from then on.
   */
  @Override
  public void unbind() {
    // Copies the reference to a local so the instance field can be cleared first while the
    // fragment's fields are still reachable.
    UserFragment target = this.target;
    // The target is already null after an earlier unbind(), so this check rejects a second call
    // before anything else changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the instance is marked unbound even if a later statement
    // throws.
    this.target = null;

    // Every view field the constructor set is nulled so the fragment no longer holds the view
    // tree. Fragment code that reads these fields afterwards gets null. The color, drawable and
    // string fields are not cleared.
    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_appellation = null;
    target.iv_level = null;
    target.tv_today = null;
    target.tv_exp = null;
    target.tv_percent = null;
    target.rv_process = null;
    target.iv_arrow = null;
    target.tv_exp_today = null;
    target.tv_star = null;
    target.tv_score_practice = null;
    target.pb_question = null;
    target.iv_point_tanbinh = null;
    target.iv_current_tanbinh = null;
    target.tv_tanbinh = null;
    target.iv_point_binhnhat = null;
    target.iv_current_binhnhat = null;
    target.tv_binhnhat = null;
    target.iv_point_thuongsi = null;
    target.iv_current_thuongsi = null;
    target.tv_thuongsi = null;
    target.iv_point_daiuy = null;
    target.iv_current_daiuy = null;
    target.tv_daiuy = null;
    target.iv_point_daita = null;
    target.iv_current_daita = null;
    target.tv_daita = null;
    target.iv_point_daituong = null;
    target.iv_current_daituong = null;
    target.tv_daituong = null;
    target.btn_edit = null;
    target.pb_level = null;
    target.iv_trophies_tanbinh = null;
    target.iv_dot_tanbinh = null;
    target.tv_trophy_tanbinh = null;
    target.tv_require_tanbinh = null;
    target.iv_trophies_binhnhat = null;
    target.iv_dot_binhnhat = null;
    target.tv_trophy_binhnhat = null;
    target.tv_require_binhnhat = null;
    target.iv_trophies_thuongsi = null;
    target.iv_dot_thuongsi = null;
    target.tv_trophy_thuongsi = null;
    target.tv_require_thuongsi = null;
    target.iv_trophies_daiuy = null;
    target.iv_dot_daiuy = null;
    target.tv_trophy_daiuy = null;
    target.tv_require_daiuy = null;
    target.iv_trophies_daita = null;
    target.iv_dot_daita = null;
    target.tv_trophy_daita = null;
    target.tv_require_daita = null;
    target.iv_trophies_daituong = null;
    target.iv_dot_daituong = null;
    target.tv_trophy_daituong = null;
    target.tv_require_daituong = null;
    target.layout_achieved = null;
    target.tv_number_trophies = null;
    target.rv_trophies = null;
    target.layout_achieved_yet = null;
    target.rv_trophies_going_achieve = null;
    target.layout_trophies_process = null;
    target.layout_unit = null;
    target.rela_notebook = null;
    target.tv_more_notebooky = null;
    target.rela_vocabulary = null;
    target.recycler_vocabulary = null;
    target.tv_more_vocabulary = null;
    target.rela_grammar = null;
    target.recycler_grammar = null;
    target.tv_more_grammar = null;
    target.view_pagerSlide = null;
    target.card_1 = null;
    target.card_2 = null;
    target.tv_trophies = null;
    target.card_3 = null;
    target.tv_trophies_going_achieve = null;
    target.view5 = null;
    target.card_4 = null;
    target.tv_list_notebooky = null;
    target.view_trophies_process = null;
    target.view_more_trophies_achieved = null;
    target.txt_name_hoc_phan = null;
    target.txt_time = null;
    target.txt_number_danhhieu = null;
    target.recycler_trophy = null;
    target.txt_danhhieu_candat = null;
    target.txt_process = null;
    target.pb_daily_study = null;
    target.relative_card_8 = null;
    target.card_8 = null;
    target.view_8 = null;
    target.rela_tips = null;
    target.recycler_tips = null;
    target.tv_more_tips = null;
    target.card_7 = null;
    target.tv_list_tips = null;
    target.view4 = null;
    target.card_5 = null;
    target.tv_list_vocabulary = null;
    target.view1 = null;
    target.card_6 = null;
    target.tv_list_grammar = null;
    target.view2 = null;
    target.layout_content = null;

    // Removing each listener drops the anonymous object that captures target, so the view tree no
    // longer holds the fragment and later clicks do nothing. The four listener-only views are
    // released only here, since the fragment never had fields for them.
    view7f0a0252.setOnClickListener(null);
    view7f0a0252 = null;
    view7f0a00b0.setOnClickListener(null);
    view7f0a00b0 = null;
    view7f0a052a.setOnClickListener(null);
    view7f0a052a = null;
    view7f0a052d.setOnClickListener(null);
    view7f0a052d = null;
    view7f0a0529.setOnClickListener(null);
    view7f0a0529 = null;
    view7f0a052b.setOnClickListener(null);
    view7f0a052b = null;
    view7f0a00be.setOnClickListener(null);
    view7f0a00be = null;
    view7f0a052c.setOnClickListener(null);
    view7f0a052c = null;
    view7f0a0609.setOnClickListener(null);
    view7f0a0609 = null;
    view7f0a0289.setOnClickListener(null);
    view7f0a0289 = null;
  }
}
