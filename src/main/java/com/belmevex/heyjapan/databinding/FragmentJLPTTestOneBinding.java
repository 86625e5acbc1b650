/*
 * Wraps the JLPT test one layout, exposing its root RelativeLayout, a ProgressBar and a ViewPager
 * as typed final fields. inflate builds the layout and passes its root to bind. bind resolves
 * pb_loading and then viewPager, throws on the first one that is absent, and otherwise returns a
 * new instance holding both.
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

public final class FragmentJLPTTestOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ViewPager viewPager;

  private FragmentJLPTTestOneBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentJLPTTestOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJLPTTestOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the parent only shapes its layout params.
    // addView attaches it afterwards when attachToParent is true, and that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_j_l_p_t_test_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJLPTTestOneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // pb_loading is looked up first, so if both views are missing the message names pb_loading.
    // viewPager is reported only when the progress bar was found.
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

      // The root has to be a RelativeLayout, or this cast throws a ClassCastException.
      return new FragmentJLPTTestOneBinding((RelativeLayout) rootView, pbLoading, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
