/*
 * Maps the item_word_review_header layout, a CardView root, to six typed views. inflate builds the
 * root and passes it to bind. bind resolves btn_save, btn_speaker, iv_right, iv_start and tv_word
 * by ID and reuses the root cast as itemHeader. The binding is immutable once built, and any
 * absent ID stops bind with an exception that names it.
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

public final class ItemWordReviewHeaderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final ImageView btnSpeaker;

  /**
   * Same object as the private rootView and as getRoot's result; no separate lookup exists for it.
   */
  @NonNull
  public final CardView itemHeader;

  @NonNull
  public final ImageView ivRight;

  /**
   * Declared as a plain View despite its name, so only View methods are available through it.
   */
  @NonNull
  public final View ivStart;

  @NonNull
  public final TextView tvWord;

  private ItemWordReviewHeaderBinding(@NonNull CardView rootView, @NonNull ImageView btnSave,
      @NonNull ImageView btnSpeaker, @NonNull CardView itemHeader, @NonNull ImageView ivRight,
      @NonNull View ivStart, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnSpeaker = btnSpeaker;
    this.itemHeader = itemHeader;
    this.ivRight = ivRight;
    this.ivStart = ivStart;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordReviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordReviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root matching layout params; the add
    // below depends on a non-null parent.
    View root = inflater.inflate(R.layout.item_word_review_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordReviewHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id set to that lookup's ID, skipping the rest, including the
    // root cast if the failure comes before it.
    missingId: {
      id = R.id.btn_save;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      ImageView btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      // The root card itself is the header item.
      CardView itemHeader = (CardView) rootView;

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      // The lookup accepts any View subclass under iv_start, since the target type is View.
      id = R.id.iv_start;
      View ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // The constructor takes rootView and itemHeader as separate parameters, but both are the
      // same card.
      return new ItemWordReviewHeaderBinding((CardView) rootView, btnSave, btnSpeaker, itemHeader,
          ivRight, ivStart, tvWord);
    }
    // Builds the message from the resource name of the failed ID, e.g. one ending in id/iv_right
    // when that image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
