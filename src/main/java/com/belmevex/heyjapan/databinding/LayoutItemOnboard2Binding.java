/*
 * Binds an onboarding screen whose root NestedScrollView holds a CardView, a PageIndicatorView, a
 * ViewPager and a TextView. bind checks the four child ids in a fixed order and throws naming the
 * first absent one, while the root itself becomes layoutOnboard2. Both inflate overloads end in
 * bind, so every path shares these checks.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.heyjapan.R;
import com.rd.PageIndicatorView;

public final class LayoutItemOnboard2Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView btnSignInUpOnboard2;

  @NonNull
  public final NestedScrollView layoutOnboard2;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final ViewPager rvOnboard2;

  @NonNull
  public final TextView txtIgore;

  private LayoutItemOnboard2Binding(@NonNull NestedScrollView rootView,
      @NonNull CardView btnSignInUpOnboard2, @NonNull NestedScrollView layoutOnboard2,
      @NonNull PageIndicatorView pageIndicatorView, @NonNull ViewPager rvOnboard2,
      @NonNull TextView txtIgore) {
    this.rootView = rootView;
    this.btnSignInUpOnboard2 = btnSignInUpOnboard2;
    this.layoutOnboard2 = layoutOnboard2;
    this.pageIndicatorView = pageIndicatorView;
    this.rvOnboard2 = rvOnboard2;
    this.txtIgore = txtIgore;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemOnboard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemOnboard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind; attaching afterwards
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_onboard_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemOnboard2Binding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search means a break leaves id at the missing view. For example, if
    // pageIndicatorView is absent, the block exits there with id equal to R.id.pageIndicatorView,
    // and rv_onboard_2 and txt_igore are never searched.
    missingId: {
      id = R.id.btn_sign_in_up_onboard_2;
      CardView btnSignInUpOnboard2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSignInUpOnboard2 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it needs no null check and leaves id unchanged;
      // a root of another class throws ClassCastException.
      NestedScrollView layoutOnboard2 = (NestedScrollView) rootView;

      id = R.id.pageIndicatorView;
      PageIndicatorView pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.rv_onboard_2;
      // The generic lookup casts at this assignment, so a view with this id that is not a
      // ViewPager throws ClassCastException instead of reaching the missing-id message.
      ViewPager rvOnboard2 = ViewBindings.findChildViewById(rootView, id);
      if (rvOnboard2 == null) {
        break missingId;
      }

      id = R.id.txt_igore;
      TextView txtIgore = ViewBindings.findChildViewById(rootView, id);
      if (txtIgore == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; rootView and layoutOnboard2 are the same
      // object.
      return new LayoutItemOnboard2Binding((NestedScrollView) rootView, btnSignInUpOnboard2,
          layoutOnboard2, pageIndicatorView, rvOnboard2, txtIgore);
    }
    // getResourceName resolves the stored id into its package:type/name form so the message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
