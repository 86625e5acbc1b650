/*
 * Binds the bottom_sheet_theory layout, a card that holds a tab strip and a ViewPager, to typed
 * fields. inflate builds the view tree and hands its root to bind. bind resolves the three
 * children in a fixed order and fails on the first one that is absent. The root card fills both
 * rootView and cardBottomSheet.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.heyjapan.R;
import com.google.android.material.tabs.TabLayout;

public final class BottomSheetTheoryBinding implements ViewBinding {
  /**
   * This is the same CardView instance as cardBottomSheet, and getRoot returns it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardBottomSheet;

  @NonNull
  public final CardView cardTabLayout;

  @NonNull
  public final TabLayout tabLayoutVocaGra;

  @NonNull
  public final ViewPager viewPagerVocaGra;

  private BottomSheetTheoryBinding(@NonNull CardView rootView, @NonNull CardView cardBottomSheet,
      @NonNull CardView cardTabLayout, @NonNull TabLayout tabLayoutVocaGra,
      @NonNull ViewPager viewPagerVocaGra) {
    this.rootView = rootView;
    this.cardBottomSheet = cardBottomSheet;
    this.cardTabLayout = cardTabLayout;
    this.tabLayoutVocaGra = tabLayoutVocaGra;
    this.viewPagerVocaGra = viewPagerVocaGra;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTheoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is created detached; whoever calls this attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTheoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand through addView, so the inflater always returns the layout root
    // and not parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_theory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTheoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a CardView throws ClassCastException even if
      // every child is present.
      CardView cardBottomSheet = (CardView) rootView;

      id = R.id.card_tab_layout;
      // cardTabLayout is a child CardView found by search and is a different object from the root
      // card.
      CardView cardTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardTabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_voca_gra;
      TabLayout tabLayoutVocaGra = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutVocaGra == null) {
        break missingId;
      }

      id = R.id.view_pager_voca_gra;
      // viewPagerVocaGra is checked last, so when several children are missing the message names
      // the first one in this order, starting with card_tab_layout.
      ViewPager viewPagerVocaGra = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerVocaGra == null) {
        break missingId;
      }

      return new BottomSheetTheoryBinding((CardView) rootView, cardBottomSheet, cardTabLayout,
          tabLayoutVocaGra, viewPagerVocaGra);
    }
    // getResourceName turns the numeric id of the child that failed into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
