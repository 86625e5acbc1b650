/*
 * Binds a WordSearchPrepareActivity to its layout in one constructor pass: views are looked up by
 * id, the ones the activity needs are cast and stored on its fields, and eleven views get a
 * WordSearchPrepareClickListener built with the activity and a distinct integer from 0 to 10. The
 * binding keeps its own reference to each clickable view so unbind can clear all eleven listeners.
 */
package com.belmevex.heyjapan.activity.word_search_game;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.belmevex.heyjapan.R;
import com.github.ybq.android.spinkit.SpinKitView;

import wordsearch.WordSearchPrepareClickListener;

import butterknife.internal.Utils;

public class WordSearchPrepareActivity_ViewBinding implements Unbinder {
  public final View playView;
  public final View modeBackgroundView;
  public final View modeView;
  public final View modeKanjiView;
  public final View modeHiraView;
  public final View modeRomajiView;
  public final View tryAgainView;
  public final View backView;
  public final View instructionsView;
  public final View rankView;
  public final View modePlayView;

  public WordSearchPrepareActivity_ViewBinding(WordSearchPrepareActivity target, View source) {
    // Lookups run in source order, and Butter Knife's findRequiredView throws if an id is absent,
    // so a missing view aborts construction with earlier activity fields already set and earlier
    // listeners already attached.
    target.layoutContainer = (ConstraintLayout) Utils.castView(Utils.findRequiredView(source, R.id.layout_container,
        "field 'layoutContainer'"), R.id.layout_container, "field 'layoutContainer'", ConstraintLayout.class);
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    // The description string goes into the exception message if the lookup or cast fails; it names
    // both the activity field and the click method because this one view serves both.
    View btnPlay = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'action'");
    target.btnPlay = Utils.castView(btnPlay, R.id.btn_play, "field 'btnPlay'", ImageView.class);
    playView = btnPlay;
    playView.setOnClickListener(new WordSearchPrepareClickListener(target, 2));
    // The background view is stored uncast as a plain View and shared between the activity field
    // and this binding through a chained assignment.
    modeBackgroundView = target.bgMode = Utils.findRequiredView(source, R.id.bg_mode, "field 'bgMode' and method 'action'");
    modeBackgroundView.setOnClickListener(new WordSearchPrepareClickListener(target, 3));
    View viewMode = Utils.findRequiredView(source, R.id.view_mode, "field 'viewMode' and method 'action'");
    target.viewMode = (ConstraintLayout) Utils.castView(viewMode, R.id.view_mode, "field 'viewMode'",
        ConstraintLayout.class);
    modeView = viewMode;
    modeView.setOnClickListener(new WordSearchPrepareClickListener(target, 4));
    View btnModeKanji = Utils.findRequiredView(source, R.id.btn_mode_kanji, "field 'btnModeKanji' and method 'action'");
    target.btnModeKanji = Utils.castView(btnModeKanji, R.id.btn_mode_kanji, "field 'btnModeKanji'", TextView.class);
    modeKanjiView = btnModeKanji;
    modeKanjiView.setOnClickListener(new WordSearchPrepareClickListener(target, 5));
    View btnModeHira = Utils.findRequiredView(source, R.id.btn_mode_hira, "field 'btnModeHira' and method 'action'");
    target.btnModeHira = Utils.castView(btnModeHira, R.id.btn_mode_hira, "field 'btnModeHira'", TextView.class);
    modeHiraView = btnModeHira;
    modeHiraView.setOnClickListener(new WordSearchPrepareClickListener(target, 6));
    View btnModeRomaji = Utils.findRequiredView(source, R.id.btn_mode_romaji, "field 'btnModeRomaji' and method 'action'");
    target.btnModeRomaji = (TextView) Utils.castView(btnModeRomaji, R.id.btn_mode_romaji, "field 'btnModeRomaji'",
        TextView.class);
    modeRomajiView = btnModeRomaji;
    modeRomajiView.setOnClickListener(new WordSearchPrepareClickListener(target, 7));
    // The spinner and error text are display-only: they are stored on the activity but get no
    // listener and no binding field.
    target.pbLoading = (SpinKitView) Utils.castView(Utils.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'"), R.id.pb_loading,
        "field 'pbLoading'", SpinKitView.class);
    target.tvError = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_error, "field 'tvError'"), R.id.tv_error,
        "field 'tvError'", TextView.class);
    View btnTryAgain = Utils.findRequiredView(source, R.id.btn_try_again, "field 'btnTryAgain' and method 'action'");
    target.btnTryAgain = Utils.castView(btnTryAgain, R.id.btn_try_again, "field 'btnTryAgain'", CardView.class);
    tryAgainView = btnTryAgain;
    tryAgainView.setOnClickListener(new WordSearchPrepareClickListener(target, 8));
    target.containerAdView = (LinearLayout) Utils.castView(Utils.findRequiredView(source, R.id.adView, "field 'containerAdView'"),
        R.id.adView, "field 'containerAdView'", LinearLayout.class);
    // Back, instructions, rank and mode-play are wired for clicks only; the activity gets no field
    // for them, so this binding's fields are the only place this code keeps them.
    backView = Utils.findRequiredView(source, R.id.btn_back, "method 'action'");
    backView.setOnClickListener(new WordSearchPrepareClickListener(target, 9));
    instructionsView = Utils.findRequiredView(source, R.id.btn_instructions, "method 'action'");
    instructionsView.setOnClickListener(new WordSearchPrepareClickListener(target, 10));
    rankView = Utils.findRequiredView(source, R.id.btn_rank, "method 'action'");
    // Rank and mode-play receive 0 and 1 although they are wired last, so the integers follow
    // neither layout nor binding order: play is 2, the mode views 3 to 7, try-again 8, back 9,
    // instructions 10.
    rankView.setOnClickListener(new WordSearchPrepareClickListener(target, 0));
    modePlayView = Utils.findRequiredView(source, R.id.btn_mode_play, "method 'action'");
    modePlayView.setOnClickListener(new WordSearchPrepareClickListener(target, 1));
  }

  @Override
  public void unbind() {
    // Only the listeners are cleared; the activity's view fields and this binding's references
    // stay assigned.
    playView.setOnClickListener(null);
    modeBackgroundView.setOnClickListener(null);
    modeView.setOnClickListener(null);
    modeKanjiView.setOnClickListener(null);
    modeHiraView.setOnClickListener(null);
    modeRomajiView.setOnClickListener(null);
    tryAgainView.setOnClickListener(null);
    backView.setOnClickListener(null);
    instructionsView.setOnClickListener(null);
    rankView.setOnClickListener(null);
    modePlayView.setOnClickListener(null);
  }
}
