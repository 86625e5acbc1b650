/*
 * Binds a WordSearchPlayActivity to its layout: the container and ad views are stored on the
 * activity, and only the back button gets a listener, kept in a field so unbind can remove it.
 */
package com.belmevex.heyjapan.activity.word_search_game;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.belmevex.heyjapan.R;

import listener.WordSearchPlayClickListener;

import butterknife.internal.Utils;

public class WordSearchPlayActivity_ViewBinding implements Unbinder {
  public final View backView;

  public WordSearchPlayActivity_ViewBinding(WordSearchPlayActivity target, View source) {
    target.layoutContainer = (ConstraintLayout) Utils.castView(Utils.findRequiredView(source, R.id.layout_container,
        "field 'layoutContainer'"), R.id.layout_container, "field 'layoutContainer'", ConstraintLayout.class);
    target.containerAdView = (LinearLayout) Utils.castView(Utils.findRequiredView(source, R.id.adView, "field 'containerAdView'"),
        R.id.adView, "field 'containerAdView'", LinearLayout.class);
    backView = Utils.findRequiredView(source, R.id.btn_back, "method 'action'");
    // Unlike the other bindings, the listener here also receives this binding object along with
    // the activity, and its integer is 2.
    backView.setOnClickListener(new WordSearchPlayClickListener(this, target, 2));
  }

  @Override
  public void unbind() {
    backView.setOnClickListener(null);
  }
}
