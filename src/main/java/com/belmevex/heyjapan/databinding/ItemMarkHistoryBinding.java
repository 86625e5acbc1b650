/*
 * Gives typed access to a RelativeLayout row with a nested RelativeLayout and a text view. bind
 * treats the root itself as itemLandMarks and looks up relative_label and then tv_date. It throws
 * with the first id it cannot find.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemMarkHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView and getRoot; bind sets it from a cast of the root, not from a lookup.
   */
  @NonNull
  public final RelativeLayout itemLandMarks;

  @NonNull
  public final RelativeLayout relativeLabel;

  @NonNull
  public final TextView tvDate;

  private ItemMarkHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemLandMarks, @NonNull RelativeLayout relativeLabel,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.itemLandMarks = itemLandMarks;
    this.relativeLabel = relativeLabel;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mark_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Casting first means a root that is not a RelativeLayout fails before either child is
      // checked.
      RelativeLayout itemLandMarks = (RelativeLayout) rootView;

      id = R.id.relative_label;
      RelativeLayout relativeLabel = ViewBindings.findChildViewById(rootView, id);
      if (relativeLabel == null) {
        break missingId;
      }

      // Checked only after relative_label is found, so when both are missing the message names
      // relative_label.
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new ItemMarkHistoryBinding((RelativeLayout) rootView, itemLandMarks, relativeLabel,
          tvDate);
    }
    // getResourceName maps the integer id back to its package:id/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
