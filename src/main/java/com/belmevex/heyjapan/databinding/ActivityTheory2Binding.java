/*
 * Gives typed, non-null references to the views of the activity_theory2 layout, so callers skip
 * repeated id lookups. An instance comes from inflate, which builds the layout and passes its root
 * to bind, or from bind called directly on a tree inflated elsewhere. bind searches for each
 * required child by id, in alphabetical order of id name. It then either hands every view to the
 * private constructor or throws, naming the first id it could not find. Every field is final, so a
 * binding never changes after construction.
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

public final class ActivityTheory2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSetting;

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

  /**
   * Not found by id: bind reuses the root itself here, so this field and getRoot return the same
   * object.
   */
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
   * Private, so instances come only from bind, which has already rejected any null view; the
   * constructor stores its arguments unchecked.
   */
  private ActivityTheory2Binding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView btnBack, @NonNull ImageView btnSetting, @NonNull CardView cardLoading,
      @NonNull CardView cardTabLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView imgBack, @NonNull LinearLayout layoutTips, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout relaContent, @NonNull TabLayout tabLayoutVocaGra,
      @NonNull TextView tvLoading, @NonNull TextView tvLoadingPercent, @NonNull TextView txtTips,
      @NonNull TextView txtTitle, @NonNull ViewPager viewPagerVocaGra) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.btnSetting = btnSetting;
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
   * Inflates without a parent, so the root gets no container layout parameters and stays detached
   * until the caller attaches getRoot somewhere.
   */
  @NonNull
  public static ActivityTheory2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTheory2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater, because it would then return the parent and
    // bind would search the wrong tree. Passing parent still builds the root's layout parameters
    // for it.
    View root = inflater.inflate(R.layout.activity_theory2, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout with every required id beneath it; otherwise this throws
   * rather than returning a partial binding.
   */
  @NonNull
  public static ActivityTheory2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, while full
    // success returns from inside it, so the code after the block runs only when a view is
    // missing.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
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

      // No lookup or null check is needed here because the content container is the root. This
      // cast throws ClassCastException if the root is some other type, which happens only once the
      // nine lookups above have succeeded.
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

      // Reached only when all fifteen lookups found their views, so no field of the new binding is
      // null.
      return new ActivityTheory2Binding((RelativeLayout) rootView, appBar, btnBack, btnSetting,
          cardLoading, cardTabLayout, coordinator, imgBack, layoutTips, pbLoading, relaContent,
          tabLayoutVocaGra, tvLoading, tvLoadingPercent, txtTips, txtTitle, viewPagerVocaGra);
    }
    // id still holds the failed lookup, because lookups stop at the first miss: if btn_back and
    // txt_title were both absent, only btn_back is named. getResourceName gives the
    // package:type/entry form of the int.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so a caller guarding against a mismatched
    // layout has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
