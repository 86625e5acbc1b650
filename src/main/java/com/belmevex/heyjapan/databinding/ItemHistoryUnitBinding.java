/*
 * Binds the item_history_unit layout, whose root is a CardView holding an ImageView and four
 * TextViews. inflate inflates the layout and passes the root to bind; bind can also wrap a root
 * inflated elsewhere. The root is exposed twice, as rootView and as cardParent. Only the five
 * children are looked up by id, with a NullPointerException naming the first one missing.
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

public final class ItemHistoryUnitBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView object as rootView, since bind assigns it by casting the root
   * rather than by a lookup.
   */
  @NonNull
  public final CardView cardParent;

  @NonNull
  public final ImageView ivLesson;

  @NonNull
  public final TextView tvLesson;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvUnit;

  private ItemHistoryUnitBinding(@NonNull CardView rootView, @NonNull CardView cardParent,
      @NonNull ImageView ivLesson, @NonNull TextView tvLesson, @NonNull TextView tvPercent,
      @NonNull TextView tvResult, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.cardParent = cardParent;
    this.ivLesson = ivLesson;
    this.tvLesson = tvLesson;
    this.tvPercent = tvPercent;
    this.tvResult = tvResult;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached binding; no parent supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only. Attaching happens below on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_history_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryUnitBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is named in the error.
    int id;
    missingId: {
      // No lookup is done for cardParent because it is the root itself. This cast throws a
      // ClassCastException before any child is searched if the root is not a CardView, unlike the
      // bindings whose root cast comes last.
      CardView cardParent = (CardView) rootView;

      id = R.id.iv_lesson;
      ImageView ivLesson = ViewBindings.findChildViewById(rootView, id);
      if (ivLesson == null) {
        break missingId;
      }

      id = R.id.tv_lesson;
      TextView tvLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvLesson == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      return new ItemHistoryUnitBinding((CardView) rootView, cardParent, ivLesson, tvLesson,
          tvPercent, tvResult, tvUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
