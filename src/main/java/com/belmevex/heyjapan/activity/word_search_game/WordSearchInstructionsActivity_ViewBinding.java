/*
 * Wires a WordSearchInstructionsActivity to its inflated layout: the constructor looks up required
 * views by id, stores the container and ad views on the activity, and attaches a
 * WordSearchInstructionsClickListener to the back and play buttons, and unbind later removes those
 * two listeners.
 */
package com.belmevex.heyjapan.activity.word_search_game;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.belmevex.heyjapan.R;

import wordsearch.WordSearchInstructionsClickListener;

import butterknife.internal.Utils;

public class WordSearchInstructionsActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the two clickable views.
   */
  public final View backView;
  public final View playView;

  public WordSearchInstructionsActivity_ViewBinding(WordSearchInstructionsActivity target, View source) {
    target.layoutContainer = (ConstraintLayout) Utils.castView(Utils.findRequiredView(source, R.id.layout_container,
        "field 'layoutContainer'"), R.id.layout_container, "field 'layoutContainer'", ConstraintLayout.class);
    target.containerAdView = (LinearLayout) Utils.castView(Utils.findRequiredView(source, R.id.adView, "field 'containerAdView'"),
        R.id.adView, "field 'containerAdView'", LinearLayout.class);
    backView = Utils.findRequiredView(source, R.id.btn_back, "method 'action'");
    // Each listener is built with the activity and its own integer: 0 for back, 1 for play.
    backView.setOnClickListener(new WordSearchInstructionsClickListener(target, 0));
    playView = Utils.findRequiredView(source, R.id.btn_play, "method 'action'");
    playView.setOnClickListener(new WordSearchInstructionsClickListener(target, 1));
  }

  // Detaches the click listeners set in the constructor.
  @Override
  public void unbind() {
    backView.setOnClickListener(null);
    playView.setOnClickListener(null);
  }
}
