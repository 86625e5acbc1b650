/*
 * Binds the banner layout, whose root is a single LinearLayout, so adView and contentLayout both
 * point at that root and no child lookup is needed. Both inflate overloads end in bind, which also
 * accepts a view inflated elsewhere.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.R;

public final class LayoutAdsBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adView;

  /** The same banner container as adView; callers name it either way. */
  @NonNull
  public final LinearLayout contentLayout;

  private LayoutAdsBannerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adView) {
    this.rootView = rootView;
    this.adView = adView;
    this.contentLayout = adView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root instead of parent, which bind
    // needs; parent still supplies layout params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_ads_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdsBannerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout adView = (LinearLayout) rootView;

    return new LayoutAdsBannerBinding((LinearLayout) rootView, adView);
  }
}
