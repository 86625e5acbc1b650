/*
 * Gives typed access to the views of the view_word_search_complete_round layout: a next control, a
 * background image, five text fields, five plain views and two ConstraintLayouts. inflate builds
 * the tree and passes its root to bind. bind performs twelve lookups in a fixed order and stops at
 * the first one that fails. Only when all succeed does it construct the holder, whose references
 * never change afterwards.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ViewWordSearchCompleteRoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so the lookup for btn_next must find a TextView or a subclass, or the
   * assignment throws ClassCastException.
   */
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWordBonus;

  @NonNull
  public final TextView tvWordRequire;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @NonNull
  public final View v4;

  @NonNull
  public final View v5;

  /**
   * The root itself, held a second time alongside rootView; no lookup is done for it.
   */
  @NonNull
  public final ConstraintLayout viewBg;

  /**
   * Unlike viewBg, this is a child found by id, so the layout must contain a ConstraintLayout with
   * id view_popup under the root.
   */
  @NonNull
  public final ConstraintLayout viewPopup;

  /**
   * Private, so bind is the only way in; every instance therefore comes from a root where all
   * twelve looked-up views were present.
   */
  private ViewWordSearchCompleteRoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNext, @NonNull ImageView ivBg, @NonNull TextView tvPoint,
      @NonNull TextView tvTime, @NonNull TextView tvWordBonus, @NonNull TextView tvWordRequire,
      @NonNull View v1, @NonNull View v2, @NonNull View v3, @NonNull View v4, @NonNull View v5,
      @NonNull ConstraintLayout viewBg, @NonNull ConstraintLayout viewPopup) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivBg = ivBg;
    this.tvPoint = tvPoint;
    this.tvTime = tvTime;
    this.tvWordBonus = tvWordBonus;
    this.tvWordRequire = tvWordRequire;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.viewBg = viewBg;
    this.viewPopup = viewPopup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout root gets no parent-derived layout parameters and is not attached
   * anywhere.
   */
  @NonNull
  public static ViewWordSearchCompleteRoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWordSearchCompleteRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; addView below does it instead and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_word_search_complete_round, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWordSearchCompleteRoundBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so when a check breaks out, id still holds the id of the
    // view that was not found.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_word_bonus;
      TextView tvWordBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvWordBonus == null) {
        break missingId;
      }

      id = R.id.tv_word_require;
      TextView tvWordRequire = ViewBindings.findChildViewById(rootView, id);
      if (tvWordRequire == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v3;
      View v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v4;
      View v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }

      id = R.id.v5;
      View v5 = ViewBindings.findChildViewById(rootView, id);
      if (v5 == null) {
        break missingId;
      }

      // Taking the root as viewBg does not change id, so a failure at view_popup below still
      // reports view_popup.
      ConstraintLayout viewBg = (ConstraintLayout) rootView;

      id = R.id.view_popup;
      ConstraintLayout viewPopup = ViewBindings.findChildViewById(rootView, id);
      if (viewPopup == null) {
        break missingId;
      }

      return new ViewWordSearchCompleteRoundBinding((ConstraintLayout) rootView, btnNext, ivBg,
          tvPoint, tvTime, tvWordBonus, tvWordRequire, v1, v2, v3, v4, v5, viewBg, viewPopup);
    }
    // The numeric id is turned into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
