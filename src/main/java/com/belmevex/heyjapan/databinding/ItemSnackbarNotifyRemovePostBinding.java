/*
 * Wraps the item_snackbar_notify_remove_post layout, which has no bound children, so the binding
 * holds only its CardView root. inflate loads the layout, and bind checks for null and casts the
 * root.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.R;

public final class ItemSnackbarNotifyRemovePostBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private ItemSnackbarNotifyRemovePostBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSnackbarNotifyRemovePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSnackbarNotifyRemovePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is left detached unless attachToParent is true.
    View root = inflater.inflate(R.layout.item_snackbar_notify_remove_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSnackbarNotifyRemovePostBinding bind(@NonNull View rootView) {
    // With no child ids to check, the only failure reported by name is a null root. A root that is
    // not a CardView throws ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSnackbarNotifyRemovePostBinding((CardView) rootView);
  }
}
