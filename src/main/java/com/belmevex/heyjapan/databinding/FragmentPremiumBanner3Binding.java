/*
 * Binds the fragment_premium_banner_3 layout, a ConstraintLayout root with one required child, v2.
 * The inflate methods build the tree and call bind, which looks up v2, throws if it is absent, and
 * exposes the root also as viewBanner.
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

public final class FragmentPremiumBanner3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View v2;

  /**
   * Assigned from the root view in bind, so it refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout viewBanner;

  /**
   * Reached only from bind, once v2 has been found.
   */
  private FragmentPremiumBanner3Binding(@NonNull ConstraintLayout rootView, @NonNull View v2,
      @NonNull ConstraintLayout viewBanner) {
    this.rootView = rootView;
    this.v2 = v2;
    this.viewBanner = viewBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumBanner3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumBanner3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root for bind; attachToParent true requires a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_premium_banner_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumBanner3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.v2;
      // Only descendants of the root are searched, not the root itself.
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      // Cast from the root because the child search would never match it.
      ConstraintLayout viewBanner = (ConstraintLayout) rootView;

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentPremiumBanner3Binding((ConstraintLayout) rootView, v2, viewBanner);
    }
    // For example, if v2 is missing, the message ends in "com.belmevex.heyjapan:id/v2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
