/*
 * Binds R.layout.activity_word_search_instruction to typed fields. inflate builds the view tree
 * and hands its root to bind, which resolves eight child ids in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Instances come only from bind through the private constructor, so all eight public fields are
 * non-null once one is returned.
 */
public final class ActivityWordSearchInstructionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView btnPlay;

  @NonNull
  public final ImageView ivCharacter;

  @NonNull
  public final ConstraintLayout layoutContainer;

  /**
   * Typed only as View and taken from R.id.v1; v2 and v3 come from R.id.v2 and R.id.v3.
   */
  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @NonNull
  public final ConstraintLayout viewContent;

  private ActivityWordSearchInstructionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull CardView btnPlay, @NonNull ImageView ivCharacter,
      @NonNull ConstraintLayout layoutContainer, @NonNull View v1, @NonNull View v2, @NonNull View v3,
      @NonNull ConstraintLayout viewContent) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPlay = btnPlay;
    this.ivCharacter = ivCharacter;
    this.layoutContainer = layoutContainer;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordSearchInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it. The inflater
   * always gets false so that it returns the layout's root.
   */
  @NonNull
  public static ActivityWordSearchInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_word_search_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; the cast in the return runs only after all lookups succeed.
   */
  @NonNull
  public static ActivityWordSearchInstructionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves the missing id in it. If btn_back is
      // absent, the exception names btn_back even when other views are also missing.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_play;
      CardView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.iv_character;
      ImageView ivCharacter = ViewBindings.findChildViewById(rootView, id);
      if (ivCharacter == null) {
        break missingId;
      }

      id = R.id.layout_container;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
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

      id = R.id.view_content;
      ConstraintLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      return new ActivityWordSearchInstructionBinding((RelativeLayout) rootView, btnBack, btnPlay,
          ivCharacter, layoutContainer, v1, v2, v3, viewContent);
    }
    // Reached only through a break, since the labeled block ends in a return. The id is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
