/*
 * Binds the item_over_view_history layout, a RelativeLayout root with two text views and a bottom
 * line view as required children. Both inflate overloads end in bind. bind looks up tv_pos,
 * tv_status and view_line_bottom in that order and throws a NullPointerException naming the first
 * missing id. Otherwise it builds the binding.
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

public final class ItemOverViewHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPos;

  @NonNull
  public final TextView tvStatus;

  /**
   * A plain View, so bind checks only that a view with view_line_bottom exists, not its widget
   * type.
   */
  @NonNull
  public final View viewLineBottom;

  private ItemOverViewHistoryBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvPos,
      @NonNull TextView tvStatus, @NonNull View viewLineBottom) {
    this.rootView = rootView;
    this.tvPos = tvPos;
    this.tvStatus = tvStatus;
    this.viewLineBottom = viewLineBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverViewHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOverViewHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent because
    // addView is called on it below.
    View root = inflater.inflate(R.layout.item_over_view_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverViewHistoryBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // First in the order, so with tv_pos and tv_status both missing the message names tv_pos.
      id = R.id.tv_pos;
      TextView tvPos = ViewBindings.findChildViewById(rootView, id);
      if (tvPos == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.view_line_bottom;
      View viewLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottom == null) {
        break missingId;
      }

      // The cast runs after all three lookups, so a root of another type fails here with
      // ClassCastException only once every child is found.
      return new ItemOverViewHistoryBinding((RelativeLayout) rootView, tvPos, tvStatus,
          viewLineBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
