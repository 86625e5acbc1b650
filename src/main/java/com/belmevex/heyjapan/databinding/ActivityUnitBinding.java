/*
 * Collects typed, non-null references to twenty-two views of the activity_unit layout, including a
 * toolbar, a RecyclerView and a SegmentedGroup. Callers get an instance from inflate, which builds
 * the layout and passes its root to bind, or from bind on a tree inflated elsewhere. bind resolves
 * every child by id, in alphabetical order of id name, and constructs the binding only when all
 * are present; otherwise the exception names the first missing id. The root is cast to
 * RelativeLayout only at construction, after every lookup has passed.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.google.android.material.appbar.AppBarLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class ActivityUnitBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; unlike the children it is never looked up, only cast from the
   * view that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RadioButton btnHira;

  @NonNull
  public final RadioButton btnKata;

  @NonNull
  public final CardView cardBcc;

  @NonNull
  public final CardView cardLoading;

  @NonNull
  public final ImageView imgClock;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final NestedScrollView layoutContent;

  @NonNull
  public final LinearLayout layoutTips;

  @NonNull
  public final LinearLayout lineClock;

  @NonNull
  public final LinearLayout lineContent;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Only located here; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvUnit;

  /**
   * Typed as SegmentedGroup from the info.hoang8f segmented library, so the layout must use that
   * class under segment_charact or the cast on lookup fails.
   */
  @NonNull
  public final SegmentedGroup segmentCharact;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvLoadingPercent;

  @NonNull
  public final TextView tvMasterAlphabet;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleLesson;

  @NonNull
  public final TextView txtTips;

  /**
   * Takes twenty-three arguments in field order, the root followed by the twenty-two looked-up
   * views, all of them already null-checked by bind.
   */
  private ActivityUnitBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView btnBack, @NonNull RadioButton btnHira, @NonNull RadioButton btnKata,
      @NonNull CardView cardBcc, @NonNull CardView cardLoading, @NonNull ImageView imgClock,
      @NonNull ImageView ivBackground, @NonNull NestedScrollView layoutContent,
      @NonNull LinearLayout layoutTips, @NonNull LinearLayout lineClock,
      @NonNull LinearLayout lineContent, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvUnit, @NonNull SegmentedGroup segmentCharact,
      @NonNull Toolbar toolBar, @NonNull TextView tvLoading, @NonNull TextView tvLoadingPercent,
      @NonNull TextView tvMasterAlphabet, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleLesson, @NonNull TextView txtTips) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.btnHira = btnHira;
    this.btnKata = btnKata;
    this.cardBcc = cardBcc;
    this.cardLoading = cardLoading;
    this.imgClock = imgClock;
    this.ivBackground = ivBackground;
    this.layoutContent = layoutContent;
    this.layoutTips = layoutTips;
    this.lineClock = lineClock;
    this.lineContent = lineContent;
    this.pbLoading = pbLoading;
    this.rvUnit = rvUnit;
    this.segmentCharact = segmentCharact;
    this.toolBar = toolBar;
    this.tvLoading = tvLoading;
    this.tvLoadingPercent = tvLoadingPercent;
    this.tvMasterAlphabet = tvMasterAlphabet;
    this.tvTitle = tvTitle;
    this.tvTitleLesson = tvTitleLesson;
    this.txtTips = txtTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attachment; the root stays detached until the
   * caller places getRoot.
   */
  @NonNull
  public static ActivityUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because attaching would make it return parent instead of the
    // layout root, and bind needs the root. parent is still passed so the root gets fitting layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_unit, parent, false);
    // attachToParent may only be true with a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates nothing: rootView must top an activity_unit tree, because every id is searched for
   * among its descendants rather than on the root itself.
   */
  @NonNull
  public static ActivityUnitBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks out of this labeled block; only the return at its end leaves
    // normally, so the lines after it form the missing-view path.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById returns null when no descendant has the id. The returned view is cast to
      // the variable's declared type, so a view of another class under this id throws
      // ClassCastException.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_hira;
      RadioButton btnHira = ViewBindings.findChildViewById(rootView, id);
      if (btnHira == null) {
        break missingId;
      }

      id = R.id.btn_kata;
      RadioButton btnKata = ViewBindings.findChildViewById(rootView, id);
      if (btnKata == null) {
        break missingId;
      }

      id = R.id.card_bcc;
      CardView cardBcc = ViewBindings.findChildViewById(rootView, id);
      if (cardBcc == null) {
        break missingId;
      }

      id = R.id.card_loading;
      CardView cardLoading = ViewBindings.findChildViewById(rootView, id);
      if (cardLoading == null) {
        break missingId;
      }

      id = R.id.img_clock;
      ImageView imgClock = ViewBindings.findChildViewById(rootView, id);
      if (imgClock == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.layout_content;
      NestedScrollView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_tips;
      LinearLayout layoutTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }

      id = R.id.line_clock;
      LinearLayout lineClock = ViewBindings.findChildViewById(rootView, id);
      if (lineClock == null) {
        break missingId;
      }

      id = R.id.line_content;
      LinearLayout lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_unit;
      RecyclerView rvUnit = ViewBindings.findChildViewById(rootView, id);
      if (rvUnit == null) {
        break missingId;
      }

      id = R.id.segment_charact;
      SegmentedGroup segmentCharact = ViewBindings.findChildViewById(rootView, id);
      if (segmentCharact == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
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

      id = R.id.tv_master_alphabet;
      TextView tvMasterAlphabet = ViewBindings.findChildViewById(rootView, id);
      if (tvMasterAlphabet == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_lesson;
      TextView tvTitleLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLesson == null) {
        break missingId;
      }

      id = R.id.txt_tips;
      TextView txtTips = ViewBindings.findChildViewById(rootView, id);
      if (txtTips == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a root of another type that holds all
      // twenty-two ids throws ClassCastException rather than the missing-view error.
      return new ActivityUnitBinding((RelativeLayout) rootView, appBar, btnBack, btnHira, btnKata,
          cardBcc, cardLoading, imgClock, ivBackground, layoutContent, layoutTips, lineClock,
          lineContent, pbLoading, rvUnit, segmentCharact, toolBar, tvLoading, tvLoadingPercent,
          tvMasterAlphabet, tvTitle, tvTitleLesson, txtTips);
    }
    // id still names the failed lookup: with rv_unit and tool_bar both missing, rv_unit is
    // searched first and is the one reported. getResourceName turns the int into its
    // package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, so code that tolerates a mismatched layout must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
