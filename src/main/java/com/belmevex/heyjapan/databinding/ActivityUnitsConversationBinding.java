/*
 * Provides typed, null-checked access to the views of the activity_units_conversation layout,
 * whose root is a RelativeLayout. Callers get an instance in one of two ways: through an inflate
 * overload, which builds the view tree and passes it to bind, or by calling bind on a tree they
 * already inflated. bind looks up each required child by id in a fixed order and only then builds
 * the object through the private constructor. So once an instance exists, every public field holds
 * a non-null view. The binding keeps no state beyond these final references to one inflated tree.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ActivityUnitsConversationBinding implements ViewBinding {
  /**
   * The top view of the inflated layout and the object returned by getRoot. bind casts the view it
   * receives to RelativeLayout and stores it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView btnError;

  @NonNull
  public final CardView cardLoading;

  @NonNull
  public final ImageView ivTopic;

  @NonNull
  public final NestedScrollView layoutContent;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final RecyclerView rvUnit;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvLoadingPercent;

  @NonNull
  public final TextView tvNameTopic;

  @NonNull
  public final TextView tvNumberUnit;

  @NonNull
  public final RelativeLayout viewError;

  private ActivityUnitsConversationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull CardView btnError, @NonNull CardView cardLoading,
      @NonNull ImageView ivTopic, @NonNull NestedScrollView layoutContent,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout relativeParent,
      @NonNull RecyclerView rvUnit, @NonNull TextView tvError, @NonNull TextView tvLoading,
      @NonNull TextView tvLoadingPercent, @NonNull TextView tvNameTopic,
      @NonNull TextView tvNumberUnit, @NonNull RelativeLayout viewError) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnError = btnError;
    this.cardLoading = cardLoading;
    this.ivTopic = ivTopic;
    this.layoutContent = layoutContent;
    this.pbLoading = pbLoading;
    this.relativeParent = relativeParent;
    this.rvUnit = rvUnit;
    this.tvError = tvError;
    this.tvLoading = tvLoading;
    this.tvLoadingPercent = tvLoadingPercent;
    this.tvNameTopic = tvNameTopic;
    this.tvNumberUnit = tvNumberUnit;
    this.viewError = viewError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnitsConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build matching layout params, and the
   * inflater is always told not to attach. When attachToParent is true, parent must be non-null,
   * or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityUnitsConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_units_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnitsConversationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is the one reported.
    int id;
    // The labeled block acts as a jump target. On success the method returns from inside the
    // block; any break skips that return and falls through to the exception.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_error;
      CardView btnError = ViewBindings.findChildViewById(rootView, id);
      if (btnError == null) {
        break missingId;
      }

      id = R.id.card_loading;
      CardView cardLoading = ViewBindings.findChildViewById(rootView, id);
      if (cardLoading == null) {
        break missingId;
      }

      id = R.id.iv_topic;
      ImageView ivTopic = ViewBindings.findChildViewById(rootView, id);
      if (ivTopic == null) {
        break missingId;
      }

      id = R.id.layout_content;
      NestedScrollView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.relative_parent;
      RelativeLayout relativeParent = ViewBindings.findChildViewById(rootView, id);
      if (relativeParent == null) {
        break missingId;
      }

      id = R.id.rv_unit;
      RecyclerView rvUnit = ViewBindings.findChildViewById(rootView, id);
      if (rvUnit == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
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

      id = R.id.tv_name_topic;
      TextView tvNameTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTopic == null) {
        break missingId;
      }

      id = R.id.tv_number_unit;
      TextView tvNumberUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberUnit == null) {
        break missingId;
      }

      id = R.id.view_error;
      RelativeLayout viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      // This cast assumes the layout root is a RelativeLayout. Binding a tree with another root
      // type throws ClassCastException here, even after every child lookup succeeded.
      return new ActivityUnitsConversationBinding((RelativeLayout) rootView, btnBack, btnError,
          cardLoading, ivTopic, layoutContent, pbLoading, relativeParent, rvUnit, tvError,
          tvLoading, tvLoadingPercent, tvNameTopic, tvNumberUnit, viewError);
    }
    // Converts the numeric id into its full resource name of the form package:id/entry, for
    // example ending in id/btn_back, so the message names the view instead of printing an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
