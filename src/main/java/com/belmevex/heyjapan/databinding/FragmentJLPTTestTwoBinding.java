/*
 * Wraps the JLPT test two layout, exposing its root RelativeLayout, a ProgressBar and a ViewPager
 * as typed final fields. inflate builds the layout and passes its root to bind. bind looks up
 * pb_loading and then viewPager, and throws on the first absent one, so each instance it returns
 * holds both views.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.heyjapan.R;

public final class FragmentJLPTTestTwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ViewPager viewPager;

  private FragmentJLPTTestTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar pbLoading, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJLPTTestTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJLPTTestTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; the parent just shapes the layout params.
    // addView attaches it when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_j_l_p_t_test_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJLPTTestTwoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // The lookups run in order, and id is set before each one, so a break reports the first
    // missing view. With both views absent, the message names pb_loading, and viewPager is never
    // looked up.
    missingId: {
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a RelativeLayout.
      return new FragmentJLPTTestTwoBinding((RelativeLayout) rootView, pbLoading, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
