/*
 * Binds the fragment_premium_banner_1 layout, a ConstraintLayout root with two required child
 * views, v1 and v2. The inflate methods build the tree and call bind, which looks up v1 then v2,
 * throws on the first missing one, and exposes the root also as viewBanner.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentPremiumBanner1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  /**
   * Not looked up: bind assigns the root itself, so this field and rootView are the same object.
   */
  @NonNull
  public final ConstraintLayout viewBanner;

  /**
   * Reached only from bind after both child lookups succeed.
   */
  private FragmentPremiumBanner1Binding(@NonNull ConstraintLayout rootView, @NonNull View v1,
      @NonNull View v2, @NonNull ConstraintLayout viewBanner) {
    this.rootView = rootView;
    this.v1 = v1;
    this.v2 = v2;
    this.viewBanner = viewBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumBanner1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumBanner1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the ConstraintLayout root that bind expects; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_premium_banner_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumBanner1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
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

      // A child search would never match the root, so the root view is cast and reused here.
      ConstraintLayout viewBanner = (ConstraintLayout) rootView;

      // Both casts throw ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentPremiumBanner1Binding((ConstraintLayout) rootView, v1, v2, viewBanner);
    }
    // For example, if v1 is missing, the message ends in "com.belmevex.heyjapan:id/v1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
