/*
 * Binds the root of the fragment_premium_banner_4 layout and its v2 child to typed final fields.
 * Both inflate overloads build the view tree and pass it to bind, which looks up v2 and either
 * builds the instance or throws a NullPointerException naming the absent id.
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

public final class FragmentPremiumBanner4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View v2;

  @NonNull
  public final ConstraintLayout viewBanner;

  private FragmentPremiumBanner4Binding(@NonNull ConstraintLayout rootView, @NonNull View v2,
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
  public static FragmentPremiumBanner4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumBanner4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout parameters from parent while attaching
    // happens below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_premium_banner_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumBanner4Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      // The banner is the root itself, so it and rootView hold one object; the cast throws
      // ClassCastException for any other root type.
      ConstraintLayout viewBanner = (ConstraintLayout) rootView;

      return new FragmentPremiumBanner4Binding((ConstraintLayout) rootView, v2, viewBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
