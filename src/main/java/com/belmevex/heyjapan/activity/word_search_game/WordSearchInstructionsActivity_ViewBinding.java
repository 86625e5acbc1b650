package com.belmevex.heyjapan.activity.word_search_game;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.belmevex.heyjapan.R;

import wordsearch.WordSearchInstructionsClickListener;

import binding.ViewFinder;

/**
 * Binds the instructions screen's views into the activity and attaches click handlers for back and
 * play.
 */
public class WordSearchInstructionsActivity_ViewBinding implements Unbinder {
  public final View backView;
  public final View playView;

  public WordSearchInstructionsActivity_ViewBinding(WordSearchInstructionsActivity target, View source) {
    target.layoutContainer = (ConstraintLayout) ViewFinder.castView(ViewFinder.findRequiredView(R.id.layout_container, source,
        "field 'layoutContainer'"), R.id.layout_container, "field 'layoutContainer'", ConstraintLayout.class);
    target.containerAdView = (LinearLayout) ViewFinder.castView(ViewFinder.findRequiredView(R.id.adView, source, "field 'containerAdView'"),
        R.id.adView, "field 'containerAdView'", LinearLayout.class);
    // Back and play share one listener class; the second argument (0 for back, 1 for play) is the
    // only thing telling them apart.
    backView = ViewFinder.findRequiredView(R.id.btn_back, source, "method 'action'");
    backView.setOnClickListener(new WordSearchInstructionsClickListener(target, 0));
    playView = ViewFinder.findRequiredView(R.id.btn_play, source, "method 'action'");
    playView.setOnClickListener(new WordSearchInstructionsClickListener(target, 1));
  }
}
