/*
 * Finds each required child of the game screen's root view by resource id, checks its widget type
 * and stores it in a field of the given WordGameActivity. It also attaches WordGameClickListener
 * instances to the character image and the back button. This binding keeps those two clickable
 * views in its own fields so that unbind can remove exactly those listeners. The layout must
 * already be inflated under source, because every lookup is required.
 */
package com.belmevex.heyjapan.activity.word_game;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.belmevex.heyjapan.R;

import listeners.WordGameClickListener;

import butterknife.internal.Utils;

public class WordGameActivity_ViewBinding implements Unbinder {
  /**
   * This is the same object as the target's ivCharacter; the binding keeps its own copy so unbind
   * can reach it.
   */
  public final View characterView;

  public final View backButton;

  /**
   * The quoted descriptions appear only in the exception Butterknife throws when an id is missing
   * or the view has the wrong type, so a layout change fails here rather than later as a null
   * field.
   */
  public WordGameActivity_ViewBinding(final WordGameActivity target, View source) {
    View view;
    target.layoutContainer = Utils.castView(Utils.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'"), R.id.layout_container, "field 'layoutContainer'", ConstraintLayout.class);
    target.tvCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'", TextView.class);
    // One lookup serves two bindings: the view is stored on the target and also made clickable,
    // which is why its description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_character, "field 'ivCharacter' and method 'action'");
    target.ivCharacter = Utils.castView(view, R.id.iv_character, "field 'ivCharacter'", ImageView.class);
    // The local variable is reused for the back button below, so the reference has to be saved
    // here first.
    characterView = view;
    // The same listener class serves both clickable views; the second argument tells them apart, 0
    // for the character and 1 for the back button.
    view.setOnClickListener(new WordGameClickListener(target, 0));
    target.pbGame = Utils.castView(Utils.findRequiredView(source, R.id.pb_game, "field 'pbGame'"), R.id.pb_game, "field 'pbGame'", ProgressBar.class);
    target.viewContent = Utils.castView(Utils.findRequiredView(source, R.id.view_content, "field 'viewContent'"), R.id.view_content, "field 'viewContent'", FrameLayout.class);
    target.viewFront = Utils.castView(Utils.findRequiredView(source, R.id.view_front, "field 'viewFront'"), R.id.view_front, "field 'viewFront'", FrameLayout.class);
    target.viewBack = Utils.castView(Utils.findRequiredView(source, R.id.view_back, "field 'viewBack'"), R.id.view_back, "field 'viewBack'", RelativeLayout.class);
    target.tvWordBack = Utils.castView(Utils.findRequiredView(source, R.id.tv_word_back, "field 'tvWordBack'"), R.id.tv_word_back, "field 'tvWordBack'", TextView.class);
    target.ivResultBack = Utils.castView(Utils.findRequiredView(source, R.id.iv_result_back, "field 'ivResultBack'"), R.id.iv_result_back, "field 'ivResultBack'", ImageView.class);
    target.tvPhoneticBack = Utils.castView(Utils.findRequiredView(source, R.id.tv_phonetic_back, "field 'tvPhoneticBack'"), R.id.tv_phonetic_back, "field 'tvPhoneticBack'", TextView.class);
    target.containerAdView = Utils.castView(Utils.findRequiredView(source, R.id.adView, "field 'containerAdView'"), R.id.adView, "field 'containerAdView'", LinearLayout.class);
    // The back button only gets a click listener; the target has no field for it, so this binding
    // holds the only reference.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'action'");
    backButton = view;
    view.setOnClickListener(new WordGameClickListener(target, 1));
  }

  // Detaches the click listeners set in the constructor.
  @Override
  public void unbind() {
    // Calling unbind a second time is harmless, because setting a null listener again has the same
    // effect.
    characterView.setOnClickListener(null);
    backButton.setOnClickListener(null);
  }
}
