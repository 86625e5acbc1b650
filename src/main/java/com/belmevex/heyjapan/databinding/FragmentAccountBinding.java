/*
 * Wraps the fragment_account layout, whose RelativeLayout root holds a FrameLayout with id
 * fragment_account and a ProgressBar with id pb_loading. inflate creates the tree and defers to
 * bind. bind checks both children before building the object, and otherwise throws a
 * NullPointerException that names the missing id.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentAccount;

  @NonNull
  public final ProgressBar pbLoading;

  private FragmentAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentAccount, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.fragmentAccount = fragmentAccount;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.fragment_account;
      // findChildViewById searches the root's descendants. A match whose class is not FrameLayout
      // fails with ClassCastException at this assignment, not with the missing-view error.
      FrameLayout fragmentAccount = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccount == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported even when the root is not a
      // RelativeLayout.
      return new FragmentAccountBinding((RelativeLayout) rootView, fragmentAccount, pbLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
