package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.belmevex.heyjapan.R;
import com.google.android.material.tabs.TabLayout;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Views of fragment_alphabet_home: the lesson pager with its script tabs, and the banner pager
 * (pagerSuggest inside rootView) with its dots indicator.
 */
public final class FragmentAlphabetHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewPager2 pagerLesson;

  @NonNull
  public final ViewPager2 pagerSuggest;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final DotsIndicator scriptSectionIndicator;

  private FragmentAlphabetHomeBinding(@NonNull LinearLayout root, @NonNull FrameLayout rootView,
      @NonNull ViewPager2 pagerLesson, @NonNull ViewPager2 pagerSuggest, @NonNull TabLayout tabs,
      @NonNull DotsIndicator scriptSectionIndicator) {
    this.root = root;
    this.rootView = rootView;
    this.pagerLesson = pagerLesson;
    this.pagerSuggest = pagerSuggest;
    this.tabs = tabs;
    this.scriptSectionIndicator = scriptSectionIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAlphabetHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_alphabet_home, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentAlphabetHomeBinding bind(@NonNull View view) {
    // id always holds the view being looked up, so the exception names the first one missing.
    int id;
    missingId: {
      id = R.id.rootView;
      FrameLayout rootView = ViewBindings.findChildViewById(view, id);
      if (rootView == null) {
        break missingId;
      }

      id = R.id.pagerLesson;
      ViewPager2 pagerLesson = ViewBindings.findChildViewById(view, id);
      if (pagerLesson == null) {
        break missingId;
      }

      id = R.id.pagerSuggest;
      ViewPager2 pagerSuggest = ViewBindings.findChildViewById(view, id);
      if (pagerSuggest == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(view, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.scriptSectionIndicator;
      DotsIndicator scriptSectionIndicator = ViewBindings.findChildViewById(view, id);
      if (scriptSectionIndicator == null) {
        break missingId;
      }

      return new FragmentAlphabetHomeBinding((LinearLayout) view, rootView, pagerLesson,
          pagerSuggest, tabs, scriptSectionIndicator);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
