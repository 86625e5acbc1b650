/*
 * Binds the views of the activity_complete_test_out layout, whose root is a FrameLayout, to typed,
 * final fields. The inflate methods build the tree from the layout resource and hand its root to
 * bind. bind looks up each required id in a fixed order and then either constructs the binding or
 * throws, naming the first missing id. The root itself is exposed both through getRoot and as
 * layoutParent.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CircularProgressBar;

public final class ActivityCompleteTestOutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView btnNext;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final CardView layoutExp;

  /**
   * Filled by casting the root rather than by an id lookup, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout layoutParent;

  @NonNull
  public final RelativeLayout layoutPass;

  @NonNull
  public final LinearLayout layoutWrong;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final CircularProgressBar pbResult;

  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final TextView tvDescResult;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTitleResult;

  /**
   * Stores the arguments as given. bind must pass them in this exact order, because several share
   * a type, such as the two CardViews, two ImageViews and two RelativeLayouts, and a swap would
   * still compile.
   */
  private ActivityCompleteTestOutBinding(@NonNull FrameLayout rootView,
      @NonNull CardView btnNext, @NonNull ImageView ivComplete, @NonNull ImageView ivNext,
      @NonNull CardView layoutExp, @NonNull FrameLayout layoutParent,
      @NonNull RelativeLayout layoutPass, @NonNull LinearLayout layoutWrong,
      @NonNull ProgressBar pbLoading, @NonNull CircularProgressBar pbResult,
      @NonNull RelativeLayout relativeContent, @NonNull TextView tvDescResult,
      @NonNull TextView tvExp, @NonNull TextView tvNext, @NonNull TextView tvTitleResult) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivComplete = ivComplete;
    this.ivNext = ivNext;
    this.layoutExp = layoutExp;
    this.layoutParent = layoutParent;
    this.layoutPass = layoutPass;
    this.layoutWrong = layoutWrong;
    this.pbLoading = pbLoading;
    this.pbResult = pbResult;
    this.relativeContent = relativeContent;
    this.tvDescResult = tvDescResult;
    this.tvExp = tvExp;
    this.tvNext = tvNext;
    this.tvTitleResult = tvTitleResult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompleteTestOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout params are not resolved against any container and
    // the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompleteTestOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is this layout's root and not the
    // parent. Attaching happens next and needs a non-null parent when attachToParent is true;
    // otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_complete_test_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompleteTestOutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each search, so on a break it names the view that was not found. For
    // example, a missing layout_wrong leaves R.id.layout_wrong for the message.
    missingId: {
      id = R.id.btn_next;
      CardView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_complete;
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.layout_exp;
      CardView layoutExp = ViewBindings.findChildViewById(rootView, id);
      if (layoutExp == null) {
        break missingId;
      }

      // Unlike the lookup steps, this cast leaves id alone. A root of another type throws
      // ClassCastException here, after layout_exp is found but before layout_pass is searched.
      FrameLayout layoutParent = (FrameLayout) rootView;

      id = R.id.layout_pass;
      RelativeLayout layoutPass = ViewBindings.findChildViewById(rootView, id);
      if (layoutPass == null) {
        break missingId;
      }

      id = R.id.layout_wrong;
      LinearLayout layoutWrong = ViewBindings.findChildViewById(rootView, id);
      if (layoutWrong == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pb_result;
      CircularProgressBar pbResult = ViewBindings.findChildViewById(rootView, id);
      if (pbResult == null) {
        break missingId;
      }

      id = R.id.relative_content;
      RelativeLayout relativeContent = ViewBindings.findChildViewById(rootView, id);
      if (relativeContent == null) {
        break missingId;
      }

      id = R.id.tv_desc_result;
      TextView tvDescResult = ViewBindings.findChildViewById(rootView, id);
      if (tvDescResult == null) {
        break missingId;
      }

      id = R.id.tv_exp;
      TextView tvExp = ViewBindings.findChildViewById(rootView, id);
      if (tvExp == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_title_result;
      TextView tvTitleResult = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleResult == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view. rootView and layoutParent receive the
      // same FrameLayout.
      return new ActivityCompleteTestOutBinding((FrameLayout) rootView, btnNext, ivComplete, ivNext,
          layoutExp, layoutParent, layoutPass, layoutWrong, pbLoading, pbResult, relativeContent,
          tvDescResult, tvExp, tvNext, tvTitleResult);
    }
    // Resolves the numeric id to its full resource name, so the exception message names the layout
    // entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
