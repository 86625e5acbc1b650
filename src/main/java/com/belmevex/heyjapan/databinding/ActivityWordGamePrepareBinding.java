/*
 * Holds typed references to the views of the activity_word_game_prepare layout, including a
 * SegmentedGroup and two RadioButtons. The inflate overloads build that layout and pass its root
 * to bind. bind resolves all twenty-four children by id and only then calls the private
 * constructor, so every public field of a returned binding is set. A missing child makes bind
 * throw with the name of the first id not found, and no binding is produced.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class ActivityWordGamePrepareBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * btnHira and btnKata are found by id on their own, separately from switchHiraKata, so nothing
   * here links the buttons to the group.
   */
  @NonNull
  public final RadioButton btnHira;

  @NonNull
  public final RadioButton btnKata;

  @NonNull
  public final ImageView btnRank;

  /**
   * Declared as a CardView, not an ImageView like btnBack and btnRank.
   */
  @NonNull
  public final CardView btnTryAgain;

  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final ImageView ivCharacter;

  @NonNull
  public final ImageView ivGround;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final ImageView ivTable;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final SegmentedGroup switchHiraKata;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvError;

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

  @NonNull
  public final View v6;

  @NonNull
  public final View v7;

  @NonNull
  public final FrameLayout viewDesc;

  /**
   * Only bind calls this, after confirming every view exists; the constructor stores the
   * references without checking them.
   */
  private ActivityWordGamePrepareBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull RadioButton btnHira, @NonNull RadioButton btnKata,
      @NonNull ImageView btnRank, @NonNull CardView btnTryAgain, @NonNull ImageView ivBox,
      @NonNull ImageView ivCharacter, @NonNull ImageView ivGround, @NonNull ImageView ivStart,
      @NonNull ImageView ivTable, @NonNull ImageView ivTitle,
      @NonNull ConstraintLayout layoutContainer, @NonNull ProgressBar pbLoading,
      @NonNull SegmentedGroup switchHiraKata, @NonNull TextView tvDesc, @NonNull TextView tvError,
      @NonNull View v1, @NonNull View v2, @NonNull View v3, @NonNull View v4, @NonNull View v5,
      @NonNull View v6, @NonNull View v7, @NonNull FrameLayout viewDesc) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHira = btnHira;
    this.btnKata = btnKata;
    this.btnRank = btnRank;
    this.btnTryAgain = btnTryAgain;
    this.ivBox = ivBox;
    this.ivCharacter = ivCharacter;
    this.ivGround = ivGround;
    this.ivStart = ivStart;
    this.ivTable = ivTable;
    this.ivTitle = ivTitle;
    this.layoutContainer = layoutContainer;
    this.pbLoading = pbLoading;
    this.switchHiraKata = switchHiraKata;
    this.tvDesc = tvDesc;
    this.tvError = tvError;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.v6 = v6;
    this.v7 = v7;
    this.viewDesc = viewDesc;
  }

  /**
   * Returns the stored root, the same object on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflater builds no layout params for the root and nothing is
   * attached.
   */
  @NonNull
  public static ActivityWordGamePrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it without a
   * check.
   */
  @NonNull
  public static ActivityWordGamePrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false always returns the layout root, which bind needs; parent
    // is still used to build the root's layout params. Attaching happens next, as a separate step.
    View root = inflater.inflate(R.layout.activity_word_game_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and the first miss ends them. Example: if both v7 and view_desc
   * are absent, v7 is reported, because it is checked first.
   */
  @NonNull
  public static ActivityWordGamePrepareBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_hira;
      RadioButton btnHira = ViewBindings.findChildViewById(rootView, id);
      if (btnHira == null) {
        break missingId;
      }

      id = R.id.btn_kata;
      RadioButton btnKata = ViewBindings.findChildViewById(rootView, id);
      if (btnKata == null) {
        break missingId;
      }

      id = R.id.btn_rank;
      ImageView btnRank = ViewBindings.findChildViewById(rootView, id);
      if (btnRank == null) {
        break missingId;
      }

      id = R.id.btn_try_again;
      CardView btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.iv_box;
      ImageView ivBox = ViewBindings.findChildViewById(rootView, id);
      if (ivBox == null) {
        break missingId;
      }

      id = R.id.iv_character;
      ImageView ivCharacter = ViewBindings.findChildViewById(rootView, id);
      if (ivCharacter == null) {
        break missingId;
      }

      id = R.id.iv_ground;
      ImageView ivGround = ViewBindings.findChildViewById(rootView, id);
      if (ivGround == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.iv_table;
      ImageView ivTable = ViewBindings.findChildViewById(rootView, id);
      if (ivTable == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.layout_container;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.switch_hira_kata;
      // Assigned as a SegmentedGroup, so the view with this id must be that class or a subclass.
      // Otherwise the assignment throws ClassCastException instead of the missing-view error.
      SegmentedGroup switchHiraKata = ViewBindings.findChildViewById(rootView, id);
      if (switchHiraKata == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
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

      id = R.id.v6;
      View v6 = ViewBindings.findChildViewById(rootView, id);
      if (v6 == null) {
        break missingId;
      }

      id = R.id.v7;
      View v7 = ViewBindings.findChildViewById(rootView, id);
      if (v7 == null) {
        break missingId;
      }

      id = R.id.view_desc;
      FrameLayout viewDesc = ViewBindings.findChildViewById(rootView, id);
      if (viewDesc == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded. The cast throws ClassCastException if the root
      // passed to bind is not a RelativeLayout.
      return new ActivityWordGamePrepareBinding((RelativeLayout) rootView, btnBack, btnHira,
          btnKata, btnRank, btnTryAgain, ivBox, ivCharacter, ivGround, ivStart, ivTable, ivTitle,
          layoutContainer, pbLoading, switchHiraKata, tvDesc, tvError, v1, v2, v3, v4, v5, v6, v7,
          viewDesc);
    }
    // id is left at the value whose lookup failed, and getResourceName expands it to
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException naming the missing view; no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
