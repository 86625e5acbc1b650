/*
 * Binds a WordSearchResultActivity to its layout: the constructor stores on the activity the
 * container, loading and error views, the result panel with score, time and three round/word text
 * pairs, the rank card and the ad container. It then gives rank, back and try-again each a
 * WordSearchResultClickListener built with the activity and an integer, and unbind clears those
 * three listeners.
 */
package com.belmevex.heyjapan.activity.word_search_game;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.belmevex.heyjapan.R;
import com.github.ybq.android.spinkit.SpinKitView;

import wordsearch.WordSearchResultClickListener;

import butterknife.internal.Utils;

public class WordSearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the three clickable views; each is final and set once by the
   * constructor.
   */
  public final View rankView;
  public final View backView;
  public final View tryAgainView;

  public WordSearchResultActivity_ViewBinding(WordSearchResultActivity target, View source) {
    // Each lookup throws if its id is missing or its view has another type, so a layout lacking
    // any one of these ids fails construction partway through.
    target.layoutContainer = (ConstraintLayout) Utils.castView(Utils.findRequiredView(source, R.id.layout_container,
        "field 'layoutContainer'"), R.id.layout_container, "field 'layoutContainer'", ConstraintLayout.class);
    target.viewHolder = (LinearLayout) Utils.castView(Utils.findRequiredView(source, R.id.view_holder, "field 'viewHolder'"),
        R.id.view_holder, "field 'viewHolder'", LinearLayout.class);
    target.tvError = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_error, "field 'tvError'"), R.id.tv_error,
        "field 'tvError'", TextView.class);
    target.pbLoading = (SpinKitView) Utils.castView(Utils.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'"), R.id.pb_loading,
        "field 'pbLoading'", SpinKitView.class);
    target.viewResult = (ConstraintLayout) Utils.castView(Utils.findRequiredView(source, R.id.view_result, "field 'viewResult'"),
        R.id.view_result, "field 'viewResult'", ConstraintLayout.class);
    target.tvScore = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_score, "field 'tvScore'"), R.id.tv_score,
        "field 'tvScore'", TextView.class);
    target.tvTime = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time,
        "field 'tvTime'", TextView.class);
    // The round and word views come in three fixed pairs, each pair needing its own layout id,
    // activity field and lookup here.
    target.tvRound1 = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_round_1, "field 'tvRound1'"), R.id.tv_round_1,
        "field 'tvRound1'", TextView.class);
    target.tvWord1 = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_word_1, "field 'tvWord1'"), R.id.tv_word_1,
        "field 'tvWord1'", TextView.class);
    target.tvRound2 = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_round_2, "field 'tvRound2'"), R.id.tv_round_2,
        "field 'tvRound2'", TextView.class);
    target.tvWord2 = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_word_2, "field 'tvWord2'"), R.id.tv_word_2,
        "field 'tvWord2'", TextView.class);
    target.tvRound3 = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_round_3, "field 'tvRound3'"), R.id.tv_round_3,
        "field 'tvRound3'", TextView.class);
    target.tvWord3 = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_word_3, "field 'tvWord3'"), R.id.tv_word_3,
        "field 'tvWord3'", TextView.class);
    // The rank card is both stored on the activity and clickable, so it is found once and shared;
    // its listener gets 0.
    View btnRank = Utils.findRequiredView(source, R.id.btn_rank, "field 'btnRank' and method 'action'");
    target.btnRank = Utils.castView(btnRank, R.id.btn_rank, "field 'btnRank'", CardView.class);
    rankView = btnRank;
    rankView.setOnClickListener(new WordSearchResultClickListener(target, 0));
    target.containerAdView = (LinearLayout) Utils.castView(Utils.findRequiredView(source, R.id.adView, "field 'containerAdView'"),
        R.id.adView, "field 'containerAdView'", LinearLayout.class);
    // Back gets 1 and try-again 2; unlike the rank and prepare bindings, try-again here is
    // click-only and the activity receives no field for it.
    backView = Utils.findRequiredView(source, R.id.btn_back, "method 'action'");
    backView.setOnClickListener(new WordSearchResultClickListener(target, 1));
    tryAgainView = Utils.findRequiredView(source, R.id.btn_try_again, "method 'action'");
    tryAgainView.setOnClickListener(new WordSearchResultClickListener(target, 2));
  }

  @Override
  public void unbind() {
    // Only listeners are cleared; the activity's view fields stay assigned.
    rankView.setOnClickListener(null);
    backView.setOnClickListener(null);
    tryAgainView.setOnClickListener(null);
  }
}
