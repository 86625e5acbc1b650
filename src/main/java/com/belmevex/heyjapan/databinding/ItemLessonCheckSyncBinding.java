/*
 * Gives typed access to the views of a card layout: an image, a LinearLayout and three text views
 * under a CardView root. The inflate methods inflate the layout and hand the result to bind. bind
 * checks the five child ids in order and throws on the first missing one.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemLessonCheckSyncBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same object as the private rootView and getRoot, because bind takes it by
   * casting the root rather than by an id lookup.
   */
  @NonNull
  public final CardView cardParent;

  @NonNull
  public final ImageView ivLesson;

  @NonNull
  public final LinearLayout linearStatus;

  @NonNull
  public final TextView tvLesson;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusText;

  private ItemLessonCheckSyncBinding(@NonNull CardView rootView, @NonNull CardView cardParent,
      @NonNull ImageView ivLesson, @NonNull LinearLayout linearStatus, @NonNull TextView tvLesson,
      @NonNull TextView tvStatus, @NonNull TextView tvStatusText) {
    this.rootView = rootView;
    this.cardParent = cardParent;
    this.ivLesson = ivLesson;
    this.linearStatus = linearStatus;
    this.tvLesson = tvLesson;
    this.tvStatus = tvStatus;
    this.tvStatusText = tvStatusText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonCheckSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonCheckSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the root gets layout parameters from parent; it
    // is added only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_lesson_check_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonCheckSyncBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // No lookup or null check is needed for cardParent; a root that is not a CardView fails here
      // with ClassCastException before any child is checked.
      CardView cardParent = (CardView) rootView;

      id = R.id.iv_lesson;
      ImageView ivLesson = ViewBindings.findChildViewById(rootView, id);
      if (ivLesson == null) {
        break missingId;
      }

      id = R.id.linear_status;
      LinearLayout linearStatus = ViewBindings.findChildViewById(rootView, id);
      if (linearStatus == null) {
        break missingId;
      }

      id = R.id.tv_lesson;
      TextView tvLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvLesson == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_status_text;
      TextView tvStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusText == null) {
        break missingId;
      }

      return new ItemLessonCheckSyncBinding((CardView) rootView, cardParent, ivLesson, linearStatus,
          tvLesson, tvStatus, tvStatusText);
    }
    // If, say, tv_status is the first view missing, id was last set to R.id.tv_status, so the
    // message names that id and not tv_status_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
