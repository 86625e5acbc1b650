/*
 * Binds R.layout.activity_word_search_prepeare to an immutable object that holds typed, non-null
 * references to its RelativeLayout root and 32 descendant views, including CardView, TextView,
 * ImageView, ConstraintLayout and SpinKitView instances. Both inflate overloads load the layout
 * and hand its root to bind. bind resolves every id in a fixed order and either returns the full
 * binding or throws, naming the first id it could not find. Every field is final and set once in
 * the constructor, so callers read the public fields directly and never get a partly bound object.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ActivityWordSearchPrepeareBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which narrows the ViewBinding return
   * type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bgMode;

  @NonNull
  public final ImageView btnBack;

  /**
   * Typed as CardView, so the layout element with this id must be a CardView or a subclass, or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CardView btnInstructions;

  @NonNull
  public final TextView btnModeHira;

  @NonNull
  public final TextView btnModeKanji;

  @NonNull
  public final TextView btnModePlay;

  @NonNull
  public final TextView btnModeRomaji;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final CardView btnRank;

  @NonNull
  public final CardView btnTryAgain;

  @NonNull
  public final ImageView ivCharacter;

  @NonNull
  public final ImageView ivMode;

  @NonNull
  public final ImageView ivTitle;

  /**
   * The play and rank bindings look up the same layout_container id in their own layouts, each as
   * a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  /**
   * SpinKitView comes from an external library, so the element with pb_loading must be that class
   * or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final SpinKitView pbLoading;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final View v1;

  @NonNull
  public final View v10;

  @NonNull
  public final View v11;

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
  public final View v8;

  @NonNull
  public final View v9;

  @NonNull
  public final ConstraintLayout viewMode;

  @NonNull
  public final View viewStatusBar;

  @NonNull
  public final View vm1;

  @NonNull
  public final View vm2;

  @NonNull
  public final View vm3;

  private ActivityWordSearchPrepeareBinding(@NonNull RelativeLayout rootView,
      @NonNull View bgMode, @NonNull ImageView btnBack, @NonNull CardView btnInstructions,
      @NonNull TextView btnModeHira, @NonNull TextView btnModeKanji,
      @NonNull TextView btnModePlay, @NonNull TextView btnModeRomaji, @NonNull ImageView btnPlay,
      @NonNull CardView btnRank, @NonNull CardView btnTryAgain, @NonNull ImageView ivCharacter,
      @NonNull ImageView ivMode, @NonNull ImageView ivTitle,
      @NonNull ConstraintLayout layoutContainer, @NonNull SpinKitView pbLoading,
      @NonNull TextView tvError, @NonNull View v1, @NonNull View v10, @NonNull View v11,
      @NonNull View v2, @NonNull View v3, @NonNull View v4, @NonNull View v5, @NonNull View v6,
      @NonNull View v7, @NonNull View v8, @NonNull View v9, @NonNull ConstraintLayout viewMode,
      @NonNull View viewStatusBar, @NonNull View vm1, @NonNull View vm2, @NonNull View vm3) {
    this.rootView = rootView;
    this.bgMode = bgMode;
    this.btnBack = btnBack;
    this.btnInstructions = btnInstructions;
    this.btnModeHira = btnModeHira;
    this.btnModeKanji = btnModeKanji;
    this.btnModePlay = btnModePlay;
    this.btnModeRomaji = btnModeRomaji;
    this.btnPlay = btnPlay;
    this.btnRank = btnRank;
    this.btnTryAgain = btnTryAgain;
    this.ivCharacter = ivCharacter;
    this.ivMode = ivMode;
    this.ivTitle = ivTitle;
    this.layoutContainer = layoutContainer;
    this.pbLoading = pbLoading;
    this.tvError = tvError;
    this.v1 = v1;
    this.v10 = v10;
    this.v11 = v11;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.v6 = v6;
    this.v7 = v7;
    this.v8 = v8;
    this.v9 = v9;
    this.viewMode = viewMode;
    this.viewStatusBar = viewStatusBar;
    this.vm1 = vm1;
    this.vm2 = vm2;
    this.vm3 = vm3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordSearchPrepeareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the attach flag is false and the root gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordSearchPrepeareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and handled by addView below, because inflating with attach
    // true would return the parent rather than this layout's root, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_word_search_prepeare, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is searched among rootView's descendants. The first null result leaves the labeled
   * block and skips construction, so the caller gets either a full binding or an exception, never
   * a partial object.
   */
  @NonNull
  public static ActivityWordSearchPrepeareBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the first missing one.
    int id;
    missingId: {
      // For example, if bg_mode were absent, the block would exit at this first check and the
      // message would name bg_mode even if later ids were also missing.
      id = R.id.bg_mode;
      View bgMode = ViewBindings.findChildViewById(rootView, id);
      if (bgMode == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_instructions;
      CardView btnInstructions = ViewBindings.findChildViewById(rootView, id);
      if (btnInstructions == null) {
        break missingId;
      }

      id = R.id.btn_mode_hira;
      TextView btnModeHira = ViewBindings.findChildViewById(rootView, id);
      if (btnModeHira == null) {
        break missingId;
      }

      id = R.id.btn_mode_kanji;
      TextView btnModeKanji = ViewBindings.findChildViewById(rootView, id);
      if (btnModeKanji == null) {
        break missingId;
      }

      id = R.id.btn_mode_play;
      TextView btnModePlay = ViewBindings.findChildViewById(rootView, id);
      if (btnModePlay == null) {
        break missingId;
      }

      id = R.id.btn_mode_romaji;
      TextView btnModeRomaji = ViewBindings.findChildViewById(rootView, id);
      if (btnModeRomaji == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_rank;
      CardView btnRank = ViewBindings.findChildViewById(rootView, id);
      if (btnRank == null) {
        break missingId;
      }

      id = R.id.btn_try_again;
      CardView btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.iv_character;
      ImageView ivCharacter = ViewBindings.findChildViewById(rootView, id);
      if (ivCharacter == null) {
        break missingId;
      }

      id = R.id.iv_mode;
      ImageView ivMode = ViewBindings.findChildViewById(rootView, id);
      if (ivMode == null) {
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
      SpinKitView pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Lookups follow the string order of the id names, so v10 and v11 come between v1 and v2,
      // and the constructor takes its parameters in that same order.
      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v10;
      View v10 = ViewBindings.findChildViewById(rootView, id);
      if (v10 == null) {
        break missingId;
      }

      id = R.id.v11;
      View v11 = ViewBindings.findChildViewById(rootView, id);
      if (v11 == null) {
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

      id = R.id.v8;
      View v8 = ViewBindings.findChildViewById(rootView, id);
      if (v8 == null) {
        break missingId;
      }

      id = R.id.v9;
      View v9 = ViewBindings.findChildViewById(rootView, id);
      if (v9 == null) {
        break missingId;
      }

      id = R.id.view_mode;
      ConstraintLayout viewMode = ViewBindings.findChildViewById(rootView, id);
      if (viewMode == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      id = R.id.vm_1;
      View vm1 = ViewBindings.findChildViewById(rootView, id);
      if (vm1 == null) {
        break missingId;
      }

      id = R.id.vm_2;
      View vm2 = ViewBindings.findChildViewById(rootView, id);
      if (vm2 == null) {
        break missingId;
      }

      id = R.id.vm_3;
      View vm3 = ViewBindings.findChildViewById(rootView, id);
      if (vm3 == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly; many arguments share
      // the View type, so a swap would still compile and store the wrong view in a field.
      return new ActivityWordSearchPrepeareBinding((RelativeLayout) rootView, bgMode, btnBack,
          btnInstructions, btnModeHira, btnModeKanji, btnModePlay, btnModeRomaji, btnPlay, btnRank,
          btnTryAgain, ivCharacter, ivMode, ivTitle, layoutContainer, pbLoading, tvError, v1, v10,
          v11, v2, v3, v4, v5, v6, v7, v8, v9, viewMode, viewStatusBar, vm1, vm2, vm3);
    }
    // getResourceName gives the full name in package:type/entry form, and it throws
    // Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract on bind's return value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
