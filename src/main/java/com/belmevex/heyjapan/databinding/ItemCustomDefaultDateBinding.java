/*
 * Binds the date item layout, whose single child is the dialogDate TextView: inflate inflates it,
 * optionally adds it to a parent and passes the root to bind, which throws if dialogDate is
 * absent, so a returned binding always holds both views.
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

public final class ItemCustomDefaultDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogDate;

  private ItemCustomDefaultDateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogDate) {
    this.rootView = rootView;
    this.dialogDate = dialogDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomDefaultDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomDefaultDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout params from it while the root
    // stays the inflated view.
    View root = inflater.inflate(R.layout.item_custom_default_date, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomDefaultDateBinding bind(@NonNull View rootView) {
    // With only one child, the id is checked inline and the error message always names dialogDate.
    TextView dialogDate = ViewBindings.findChildViewById(rootView, R.id.dialogDate);
    if (dialogDate == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogDate)));
    }

    // The cast comes after the lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException only once dialogDate was found.
    return new ItemCustomDefaultDateBinding((RelativeLayout) rootView, dialogDate);
  }
}
