/*
 * Exposes the views of the activity_theory_conversation layout as typed, non-null final fields.
 * inflate builds the layout and forwards its root to bind, and bind can also be called on an
 * existing tree. bind resolves fourteen children by id, in alphabetical order of id name, and
 * takes the root itself as relaContent. It then either constructs the binding or throws, naming
 * the first id it could not find.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.heyjapan.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityTheoryConversationBinding implements ViewBinding {
  /**
   * The top-level RelativeLayout: getRoot returns it, and relaContent points at the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView cardLoading;

  @NonNull
  public final CardView cardTabLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout layoutTips;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout relaContent;

  @NonNull
  public final TabLayout tabLayoutVocaGra;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvLoadingPercent;

  @NonNull
  public final TextView txtTips;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ViewPager viewPagerVocaGra;

  /**
   * Stores views that bind has already checked for null; because it is private, outside code
   * cannot pass it unchecked views.
   */
  private ActivityTheoryConversationBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView btnBack, @NonNull CardView cardLoading,
      @NonNull CardView cardTabLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView imgBack, @NonNull LinearLayout layoutTips, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout relaContent, @NonNull TabLayout tabLayoutVocaGra,
      @NonNull TextView tvLoading, @NonNull TextView tvLoadingPercent, @NonNull TextView txtTips,
      @NonNull TextView txtTitle, @NonNull ViewPager viewPagerVocaGra) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.cardLoading = cardLoading;
    this.cardTabLayout = cardTabLayout;
    this.coordinator = coordinator;
    this.imgBack = imgBack;
    this.layoutTips = layoutTips;
    this.pbLoading = pbLoading;
    this.relaContent = relaContent;
    this.tabLayoutVocaGra = tabLayoutVocaGra;
    this.tvLoading = tvLoading;
    this.tvLoadingPercent = tvLoadingPercent;
    this.txtTips = txtTips;
    this.txtTitle = txtTitle;
    this.viewPagerVocaGra = viewPagerVocaGra;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for an unattached inflation with no parent; the caller decides where getRoot ends up.
   */
  @NonNull
  public static ActivityTheoryConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTheoryConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true the inflater returns the parent, and bind would
    // then look for children under the wrong view. Passing parent still lets the root take layout
    // parameters from it.
    View root = inflater.inflate(R.layout.activity_theory_conversation, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates nothing: rootView must be the top of an activity_theory_conversation tree and must be
   * a RelativeLayout, or a lookup or cast below fails.
   */
  @NonNull
  public static ActivityTheoryConversationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each null result breaks to the code after this block; only the return inside it exits
    // normally.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id. The result is cast to the declared variable type, so a view of another class under
      // the same id fails with ClassCastException.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.card_loading;
      CardView cardLoading = ViewBindings.findChildViewById(rootView, id);
      if (cardLoading == null) {
        break missingId;
      }

      id = R.id.card_tab_layout;
      CardView cardTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardTabLayout == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.layout_tips;
      LinearLayout layoutTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The root doubles as the content container, so no lookup is needed. A root of another type
      // throws ClassCastException here once the eight lookups above pass.
      RelativeLayout relaContent = (RelativeLayout) rootView;

      id = R.id.tab_layout_voca_gra;
      TabLayout tabLayoutVocaGra = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutVocaGra == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading_percent;
      TextView tvLoadingPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingPercent == null) {
        break missingId;
      }

      id = R.id.txt_tips;
      TextView txtTips = ViewBindings.findChildViewById(rootView, id);
      if (txtTips == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_pager_voca_gra;
      ViewPager viewPagerVocaGra = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerVocaGra == null) {
        break missingId;
      }

      // All fourteen lookups succeeded, so the constructor receives no null view.
      return new ActivityTheoryConversationBinding((RelativeLayout) rootView, appBar, btnBack,
          cardLoading, cardTabLayout, coordinator, imgBack, layoutTips, pbLoading, relaContent,
          tabLayoutVocaGra, tvLoading, tvLoadingPercent, txtTips, txtTitle, viewPagerVocaGra);
    }
    // id holds the first missing id in lookup order: with tv_loading and view_pager_voca_gra both
    // absent, the message names tv_loading. getResourceName expands the int to its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
