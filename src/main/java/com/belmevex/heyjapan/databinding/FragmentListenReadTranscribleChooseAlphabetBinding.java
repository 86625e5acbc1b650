/*
 * Holds typed references to eleven views inside a hierarchy rooted at a RelativeLayout, including
 * two CardView and TextView pairs, so callers read fields instead of searching by id. A caller
 * gets an instance either from one of the inflate methods, which inflate the layout and pass the
 * result on, or by calling bind on a view it already has. bind checks each id one after another
 * and stops at the first that is absent, throwing an exception that names it; a returned instance
 * therefore never contains a null field.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * A view binding for {@link com.belmevex.heyjapan.R.layout.fragment_listen_read_transcrible_choose_alphabet} xml.
 */
public final class FragmentListenReadTranscribleChooseAlphabetBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot; callers pass it to whatever expects the
   * fragment's content view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnNormal;

  @NonNull
  public final TextView btnSlow;

  @NonNull
  public final RelativeLayout btnSpeed;

  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView card2;

  /**
   * Declared and looked up as a TextView, so code using this field can call only TextView methods
   * on it.
   */
  @NonNull
  public final TextView ivSlowHide;

  @NonNull
  public final ImageView ivWaveLeft;

  @NonNull
  public final ImageView ivWaveRight;

  @NonNull
  public final LinearLayout layoutSpeaker;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  /**
   * Takes the views in the same order as bind finds them; only bind calls it, after every lookup
   * has returned a non-null view.
   */
  private FragmentListenReadTranscribleChooseAlphabetBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnNormal, @NonNull TextView btnSlow, @NonNull RelativeLayout btnSpeed,
      @NonNull CardView card1, @NonNull CardView card2, @NonNull TextView ivSlowHide,
      @NonNull ImageView ivWaveLeft, @NonNull ImageView ivWaveRight,
      @NonNull LinearLayout layoutSpeaker, @NonNull TextView txt1, @NonNull TextView txt2) {
    this.rootView = rootView;
    this.btnNormal = btnNormal;
    this.btnSlow = btnSlow;
    this.btnSpeed = btnSpeed;
    this.card1 = card1;
    this.card2 = card2;
    this.ivSlowHide = ivSlowHide;
    this.ivWaveLeft = ivWaveLeft;
    this.ivWaveRight = ivWaveRight;
    this.layoutSpeaker = layoutSpeaker;
    this.txt1 = txt1;
    this.txt2 = txt2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListenReadTranscribleChooseAlphabetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attaching, for callers that place the returned
    // root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListenReadTranscribleChooseAlphabetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call so that adding to the parent happens only through
    // addView below, after inflation; parent may be null only when attachToParent is false,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_listen_read_transcrible_choose_alphabet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListenReadTranscribleChooseAlphabetBinding bind(@NonNull View rootView) {
    int id;
    // The label marks the failure path: any null result jumps to just past the closing brace with
    // id left at the failing lookup, skipping construction entirely.
    missingId: {
      id = R.id.btn_normal;
      TextView btnNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnNormal == null) {
        break missingId;
      }

      id = R.id.btn_slow;
      TextView btnSlow = ViewBindings.findChildViewById(rootView, id);
      if (btnSlow == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      RelativeLayout btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      // The two cards and the two text views are looked up separately, so a layout with card1 but
      // no card2 still fails, reporting card2.
      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.iv_slow_hide;
      TextView ivSlowHide = ViewBindings.findChildViewById(rootView, id);
      if (ivSlowHide == null) {
        break missingId;
      }

      id = R.id.iv_wave_left;
      ImageView ivWaveLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivWaveLeft == null) {
        break missingId;
      }

      id = R.id.iv_wave_right;
      ImageView ivWaveRight = ViewBindings.findChildViewById(rootView, id);
      if (ivWaveRight == null) {
        break missingId;
      }

      id = R.id.layout_speaker;
      LinearLayout layoutSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeaker == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      // Every local here is known to be non-null; the cast fails with ClassCastException if the
      // view given to bind was not a RelativeLayout.
      return new FragmentListenReadTranscribleChooseAlphabetBinding((RelativeLayout) rootView, btnNormal,
          btnSlow, btnSpeed, card1, card2, ivSlowHide, ivWaveLeft, ivWaveRight, layoutSpeaker,
          txt1, txt2);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name, so the message
    // shows, for example, com.belmevex.heyjapan:id/txt2 when txt2 was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
