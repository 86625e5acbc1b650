/*
 * Binds the dialog_information_word layout: an app bar, a close icon, a tab strip, a title and a
 * ViewPager, all held in a card. Each inflate overload creates the views and hands the root to
 * bind. bind looks up each child by id in a fixed order, stops at the first one absent and throws
 * with that id's name. viewContainer is not looked up: it is the root card itself, so it and
 * getRoot() refer to the same object.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.heyjapan.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class DialogInformationWordBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CardView viewContainer;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded.
   */
  private DialogInformationWordBinding(@NonNull CardView rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView btnClose, @NonNull TabLayout tabLayout, @NonNull TextView tvTitle,
      @NonNull CardView viewContainer, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnClose = btnClose;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.viewContainer = viewContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInformationWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInformationWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so the flag alone decides attachment. A true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_information_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInformationWordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order. If both app_bar and tab_layout are absent, only app_bar is
      // reported, because the block is left at the first miss.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the root cast again rather than a search. It can never be reported missing, but a
      // root that is not a CardView throws ClassCastException here.
      CardView viewContainer = (CardView) rootView;

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new DialogInformationWordBinding((CardView) rootView, appBar, btnClose, tabLayout,
          tvTitle, viewContainer, viewPager);
    }
    // getResourceName returns the full resource name. For example, if only view_pager is absent,
    // id still holds R.id.view_pager and the message ends with id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
