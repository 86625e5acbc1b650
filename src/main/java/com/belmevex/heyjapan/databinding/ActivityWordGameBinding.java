/*
 * Holds typed references to the views of the activity_word_game layout, so callers can reach them
 * without repeated id lookups. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind looks up each required child by id and, only when all thirty-four
 * are found, hands them to the private constructor. A binding therefore never exists with a
 * missing child reference, and getRoot returns the RelativeLayout that was inflated or passed in.
 * If any child is absent, bind throws before any binding is made, naming the first missing id.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ActivityWordGameBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object given to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Declared as a CardView, unlike the other iv fields, so code using it must go by this type and
   * not by the prefix.
   */
  @NonNull
  public final CardView ivBottom;

  @NonNull
  public final ImageView ivCharacter;

  @NonNull
  public final ImageView ivGround;

  @NonNull
  public final ImageView ivResultBack;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final ProgressBar pbGame;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvPhoneticBack;

  @NonNull
  public final TextView tvWordBack;

  /**
   * The v fields are held only as plain View, so nothing beyond View methods is available on them
   * without a cast.
   */
  @NonNull
  public final View v1;

  @NonNull
  public final View v10;

  @NonNull
  public final View v11;

  @NonNull
  public final View v12;

  @NonNull
  public final View v13;

  @NonNull
  public final View v14;

  @NonNull
  public final View v15;

  @NonNull
  public final View v16;

  @NonNull
  public final View v17;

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
  public final RelativeLayout viewBack;

  @NonNull
  public final FrameLayout viewContent;

  @NonNull
  public final ConstraintLayout viewControl;

  @NonNull
  public final FrameLayout viewCount;

  @NonNull
  public final FrameLayout viewFront;

  /**
   * Private, so bind is the only way to build an instance. It just stores what it is given and
   * checks nothing itself, relying on bind having already found every view.
   */
  private ActivityWordGameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull CardView ivBottom, @NonNull ImageView ivCharacter, @NonNull ImageView ivGround,
      @NonNull ImageView ivResultBack, @NonNull ImageView ivTitle, @NonNull ImageView ivTop,
      @NonNull ConstraintLayout layoutContainer, @NonNull ProgressBar pbGame,
      @NonNull TextView tvCount, @NonNull TextView tvPhoneticBack, @NonNull TextView tvWordBack,
      @NonNull View v1, @NonNull View v10, @NonNull View v11, @NonNull View v12, @NonNull View v13,
      @NonNull View v14, @NonNull View v15, @NonNull View v16, @NonNull View v17, @NonNull View v2,
      @NonNull View v3, @NonNull View v4, @NonNull View v5, @NonNull View v6, @NonNull View v7,
      @NonNull View v8, @NonNull View v9, @NonNull RelativeLayout viewBack,
      @NonNull FrameLayout viewContent, @NonNull ConstraintLayout viewControl,
      @NonNull FrameLayout viewCount, @NonNull FrameLayout viewFront) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivBottom = ivBottom;
    this.ivCharacter = ivCharacter;
    this.ivGround = ivGround;
    this.ivResultBack = ivResultBack;
    this.ivTitle = ivTitle;
    this.ivTop = ivTop;
    this.layoutContainer = layoutContainer;
    this.pbGame = pbGame;
    this.tvCount = tvCount;
    this.tvPhoneticBack = tvPhoneticBack;
    this.tvWordBack = tvWordBack;
    this.v1 = v1;
    this.v10 = v10;
    this.v11 = v11;
    this.v12 = v12;
    this.v13 = v13;
    this.v14 = v14;
    this.v15 = v15;
    this.v16 = v16;
    this.v17 = v17;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.v6 = v6;
    this.v7 = v7;
    this.v8 = v8;
    this.v9 = v9;
    this.viewBack = viewBack;
    this.viewContent = viewContent;
    this.viewControl = viewControl;
    this.viewCount = viewCount;
    this.viewFront = viewFront;
  }

  /**
   * Satisfies ViewBinding by returning the stored root; each call returns the same object.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. With a null parent, LayoutInflater does not build layout params for
   * the root from its XML attributes, so sizing is left to whatever container the root is later
   * added to.
   */
  @NonNull
  public static ActivityWordGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly.
   */
  @NonNull
  public static ActivityWordGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params for
    // that parent without adding it. Attaching is done separately below because inflating with
    // attach set to true would return the parent, and bind must receive the layout root itself.
    View root = inflater.inflate(R.layout.activity_word_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so if bind throws, the root is already attached to parent.
    return bind(root);
  }

  /**
   * Checks children in a fixed order and stops at the first one not found. Example: if both v17
   * and v2 are absent, v17 is reported, because v10 through v17 are checked before v2.
   */
  @NonNull
  public static ActivityWordGameBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      // The generic lookup result is assigned to the declared type. If a view has this id but is
      // of another class, the result is a ClassCastException rather than the missing-view error.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.iv_bottom;
      CardView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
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

      id = R.id.iv_result_back;
      ImageView ivResultBack = ViewBindings.findChildViewById(rootView, id);
      if (ivResultBack == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.layout_container;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.pb_game;
      ProgressBar pbGame = ViewBindings.findChildViewById(rootView, id);
      if (pbGame == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_phonetic_back;
      TextView tvPhoneticBack = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneticBack == null) {
        break missingId;
      }

      id = R.id.tv_word_back;
      TextView tvWordBack = ViewBindings.findChildViewById(rootView, id);
      if (tvWordBack == null) {
        break missingId;
      }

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

      id = R.id.v12;
      View v12 = ViewBindings.findChildViewById(rootView, id);
      if (v12 == null) {
        break missingId;
      }

      id = R.id.v13;
      View v13 = ViewBindings.findChildViewById(rootView, id);
      if (v13 == null) {
        break missingId;
      }

      id = R.id.v14;
      View v14 = ViewBindings.findChildViewById(rootView, id);
      if (v14 == null) {
        break missingId;
      }

      id = R.id.v15;
      View v15 = ViewBindings.findChildViewById(rootView, id);
      if (v15 == null) {
        break missingId;
      }

      id = R.id.v16;
      View v16 = ViewBindings.findChildViewById(rootView, id);
      if (v16 == null) {
        break missingId;
      }

      id = R.id.v17;
      View v17 = ViewBindings.findChildViewById(rootView, id);
      if (v17 == null) {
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

      id = R.id.view_back;
      RelativeLayout viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }

      id = R.id.view_content;
      FrameLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_control;
      ConstraintLayout viewControl = ViewBindings.findChildViewById(rootView, id);
      if (viewControl == null) {
        break missingId;
      }

      id = R.id.view_count;
      FrameLayout viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      id = R.id.view_front;
      FrameLayout viewFront = ViewBindings.findChildViewById(rootView, id);
      if (viewFront == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null here. The cast
      // requires the passed root to be a RelativeLayout and throws ClassCastException otherwise.
      return new ActivityWordGameBinding((RelativeLayout) rootView, btnBack, ivBottom, ivCharacter,
          ivGround, ivResultBack, ivTitle, ivTop, layoutContainer, pbGame, tvCount, tvPhoneticBack,
          tvWordBack, v1, v10, v11, v12, v13, v14, v15, v16, v17, v2, v3, v4, v5, v6, v7, v8, v9,
          viewBack, viewContent, viewControl, viewCount, viewFront);
    }
    // id still holds the last value assigned before the break, which is the id whose lookup
    // returned null. getResourceName turns it into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so callers see a missing view like any null-reference
    // failure; no binding is returned in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
