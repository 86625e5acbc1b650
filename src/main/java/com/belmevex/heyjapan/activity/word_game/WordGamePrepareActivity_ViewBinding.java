/*
 * Binds the preparation screen by finding each required child of the root view by id, checking its
 * type and assigning it to a field of WordGamePrepareActivity. The bound views include a segmented
 * switch with its two radio buttons, a description area, a start image, loading and error views,
 * and an ad container. Four views get a WordGamePrepareClickListener built with the target and an
 * index from 0 to 3, in the order start, try again, back, rank. Those four views are kept in final
 * fields so unbind can clear their listeners.
 */
package com.belmevex.heyjapan.activity.word_game;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.belmevex.heyjapan.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import listeners.WordGamePrepareClickListener;

import butterknife.internal.Utils;

public class WordGamePrepareActivity_ViewBinding implements Unbinder {
  /**
   * This is the same object as the target's ivStart, kept here for unbind.
   */
  public final View startView;

  public final View tryAgainButton;

  /**
   * The back and rank buttons have no target field, so these binding fields are the only
   * references to them.
   */
  public final View backButton;

  public final View rankButton;

  /**
   * The lookups run from top to bottom. If one throws, the fields assigned before it stay set on
   * the target and the listeners after it are never attached.
   */
  public WordGamePrepareActivity_ViewBinding(final WordGamePrepareActivity target, View source) {
    View view;
    target.layoutContainer = Utils.castView(Utils.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'"), R.id.layout_container, "field 'layoutContainer'", ConstraintLayout.class);
    // The SegmentedGroup type comes from the segmented-control library. btnHira and btnKata are
    // looked up by their own ids rather than read from the group.
    target.switchHiraKata = Utils.castView(Utils.findRequiredView(source, R.id.switch_hira_kata, "field 'switchHiraKata'"), R.id.switch_hira_kata, "field 'switchHiraKata'", SegmentedGroup.class);
    target.btnHira = Utils.castView(Utils.findRequiredView(source, R.id.btn_hira, "field 'btnHira'"), R.id.btn_hira, "field 'btnHira'", RadioButton.class);
    target.btnKata = Utils.castView(Utils.findRequiredView(source, R.id.btn_kata, "field 'btnKata'"), R.id.btn_kata, "field 'btnKata'", RadioButton.class);
    target.viewDesc = Utils.castView(Utils.findRequiredView(source, R.id.view_desc, "field 'viewDesc'"), R.id.view_desc, "field 'viewDesc'", FrameLayout.class);
    target.tvDesc = Utils.castView(Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivCharacter = Utils.castView(Utils.findRequiredView(source, R.id.iv_character, "field 'ivCharacter'"), R.id.iv_character, "field 'ivCharacter'", ImageView.class);
    // This description names both the field and the click method, so an error for this id covers
    // both bindings.
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'action'");
    target.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
    startView = view;
    // Index 0 marks the start listener; 1, 2 and 3 below mark try again, back and rank.
    view.setOnClickListener(new WordGamePrepareClickListener(target, 0));
    target.pbLoading = Utils.castView(Utils.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'"), R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvError = Utils.castView(Utils.findRequiredView(source, R.id.tv_error, "field 'tvError'"), R.id.tv_error, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_try_again, "field 'btnTryAgain' and method 'action'");
    // The try-again control is cast to CardView, so the layout must use that type for this id, not
    // a button class.
    target.btnTryAgain = Utils.castView(view, R.id.btn_try_again, "field 'btnTryAgain'", CardView.class);
    // The local variable is reassigned twice more below, so each clickable view is saved before
    // the next lookup.
    tryAgainButton = view;
    view.setOnClickListener(new WordGamePrepareClickListener(target, 1));
    target.containerAdView = Utils.castView(Utils.findRequiredView(source, R.id.adView, "field 'containerAdView'"), R.id.adView, "field 'containerAdView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'action'");
    backButton = view;
    view.setOnClickListener(new WordGamePrepareClickListener(target, 2));
    view = Utils.findRequiredView(source, R.id.btn_rank, "method 'action'");
    rankButton = view;
    view.setOnClickListener(new WordGamePrepareClickListener(target, 3));
  }

  // Detaches the click listeners set in the constructor.
  @Override
  public void unbind() {
    // Listeners are cleared in the same order they were set. The target's view fields keep their
    // references.
    startView.setOnClickListener(null);
    tryAgainButton.setOnClickListener(null);
    backButton.setOnClickListener(null);
    rankButton.setOnClickListener(null);
  }
}
