package com.belmevex.heyjapan.activity.word_search_game;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.belmevex.heyjapan.R;

import listener.WordSearchPlayClickListener;

import binding.ViewFinder;

/**
 * Binds the play screen; only the back button gets a click handler here.
 */
public class WordSearchPlayActivity_ViewBinding implements Unbinder {
  public final View backView;

  public WordSearchPlayActivity_ViewBinding(WordSearchPlayActivity target, View source) {
    target.layoutContainer = (ConstraintLayout) ViewFinder.castView(ViewFinder.findRequiredView(R.id.layout_container, source,
        "field 'layoutContainer'"), R.id.layout_container, "field 'layoutContainer'", ConstraintLayout.class);
    target.containerAdView = (LinearLayout) ViewFinder.castView(ViewFinder.findRequiredView(R.id.adView, source, "field 'containerAdView'"),
        R.id.adView, "field 'containerAdView'", LinearLayout.class);
    backView = ViewFinder.findRequiredView(R.id.btn_back, source, "method 'action'");
    // Unlike the other screens' bindings, this listener also receives the binding itself, and its
    // selector is 2 rather than 0.
    backView.setOnClickListener(new WordSearchPlayClickListener(this, target, 2));
  }
}
