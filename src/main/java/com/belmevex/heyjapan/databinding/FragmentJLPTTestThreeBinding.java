/*
 * Wraps the JLPT test three layout, exposing its root RelativeLayout, a ProgressBar and a
 * ViewPager as typed final fields. inflate builds the layout and hands its root to bind. bind
 * resolves pb_loading first and viewPager second, and throws on the first one that is missing, so
 * any returned instance holds both views.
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

public final class FragmentJLPTTestThreeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ViewPager viewPager;

  private FragmentJLPTTestThreeBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentJLPTTestThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJLPTTestThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of the caller's choice; the parent only supplies matching
    // layout params. Attaching is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_j_l_p_t_test_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJLPTTestThreeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // id holds the current lookup's id when a break runs. If pb_loading is present but viewPager
    // is not, the message names viewPager; if both are missing, only pb_loading is named.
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

      // Throws a ClassCastException when the root view is not a RelativeLayout.
      return new FragmentJLPTTestThreeBinding((RelativeLayout) rootView, pbLoading, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
