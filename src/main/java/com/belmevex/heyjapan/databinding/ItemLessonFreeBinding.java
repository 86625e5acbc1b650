/*
 * Gives typed access to the views of a card layout holding a background image, a SpinKitView and
 * two text views. Inflation goes through bind, which reuses the root as cardParent, looks up the
 * four children in order and throws with the first missing id.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ItemLessonFreeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, obtained in bind by casting the root, so it needs no id lookup.
   */
  @NonNull
  public final CardView cardParent;

  @NonNull
  public final ImageView ivBackground;

  /**
   * SpinKitView comes from the SpinKit library; the view under spin_kit must be of that class, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final TextView tvNameLesson;

  @NonNull
  public final TextView tvNumberFree;

  private ItemLessonFreeBinding(@NonNull CardView rootView, @NonNull CardView cardParent,
      @NonNull ImageView ivBackground, @NonNull SpinKitView spinKit,
      @NonNull TextView tvNameLesson, @NonNull TextView tvNumberFree) {
    this.rootView = rootView;
    this.cardParent = cardParent;
    this.ivBackground = ivBackground;
    this.spinKit = spinKit;
    this.tvNameLesson = tvNameLesson;
    this.tvNumberFree = tvNumberFree;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lesson_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonFreeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a CardView fails before any of the four
      // lookups.
      CardView cardParent = (CardView) rootView;

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.tv_name_lesson;
      TextView tvNameLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLesson == null) {
        break missingId;
      }

      id = R.id.tv_number_free;
      TextView tvNumberFree = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberFree == null) {
        break missingId;
      }

      return new ItemLessonFreeBinding((CardView) rootView, cardParent, ivBackground, spinKit,
          tvNameLesson, tvNumberFree);
    }
    // For example, a missing tv_number_free leaves id at R.id.tv_number_free, and getResourceName
    // turns it into the readable name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
