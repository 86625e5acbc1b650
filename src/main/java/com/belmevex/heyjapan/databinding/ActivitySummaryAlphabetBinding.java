/*
 * Wraps the activity_summary_alphabet layout, whose root is a RelativeLayout, and exposes a back
 * image, a TabLayout, a NonSwipeableViewPager and the root itself through final fields. inflate
 * builds the tree and hands it to bind. bind finds three children by id in order and throws an
 * exception naming the first one that is absent. relativeContent is not looked up at all: it is
 * the root cast to RelativeLayout, so that field and getRoot return the same object.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.NonSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;

public final class ActivitySummaryAlphabetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final TabLayout tabLayoutAlphabet;

  @NonNull
  public final NonSwipeableViewPager viewPageAlphabet;

  /**
   * Private, so every instance comes from bind with all four views present.
   */
  private ActivitySummaryAlphabetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgBack, @NonNull RelativeLayout relativeContent,
      @NonNull TabLayout tabLayoutAlphabet, @NonNull NonSwipeableViewPager viewPageAlphabet) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.relativeContent = relativeContent;
    this.tabLayoutAlphabet = tabLayoutAlphabet;
    this.viewPageAlphabet = viewPageAlphabet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySummaryAlphabetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySummaryAlphabetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true it must be non-null,
    // since the root is then added to it by hand.
    View root = inflater.inflate(R.layout.activity_summary_alphabet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySummaryAlphabetBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // There is no lookup or null check because the root is this view. A cast failure here throws
      // ClassCastException, not the missing-view exception, so the stale R.id.img_back in id is
      // never reported for this step.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

      id = R.id.tab_layout_alphabet;
      TabLayout tabLayoutAlphabet = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutAlphabet == null) {
        break missingId;
      }

      id = R.id.view_page_alphabet;
      NonSwipeableViewPager viewPageAlphabet = ViewBindings.findChildViewById(rootView, id);
      if (viewPageAlphabet == null) {
        break missingId;
      }

      return new ActivitySummaryAlphabetBinding((RelativeLayout) rootView, imgBack,
          relativeContent, tabLayoutAlphabet, viewPageAlphabet);
    }
    // id holds whichever lookup returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
