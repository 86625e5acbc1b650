/*
 * Binds the views of the unit-detail conversation layout to typed final fields. inflate builds
 * R.layout.activity_detail_unit_conversation and delegates to bind, which looks up each of the
 * fifteen child views by id in field order. It stops at the first one that is missing, and only
 * when all are present does it cast the root to RelativeLayout and call the private constructor.
 * No field besides rootView refers to the root, and instances hold only these references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ActivityDetailUnitConversationBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the named fields, it is never looked up by id, only cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView btnError;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final CardView cardLoading;

  @NonNull
  public final CardView cardNameLesson;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * A child found by id under the root, not the root itself.
   */
  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final RecyclerView rvUnit;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvLoadingPercent;

  @NonNull
  public final TextView tvNameUnit;

  @NonNull
  public final TextView tvType;

  /**
   * Also a child RelativeLayout found by id, so it is distinct from rootView.
   */
  @NonNull
  public final RelativeLayout viewError;

  /**
   * Private so that construction happens only after bind has found every view.
   */
  private ActivityDetailUnitConversationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull CardView btnError, @NonNull ImageView btnSave,
      @NonNull CardView cardLoading, @NonNull CardView cardNameLesson,
      @NonNull ImageView ivBackground, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout relativeContent, @NonNull RecyclerView rvUnit,
      @NonNull TextView tvError, @NonNull TextView tvLoading, @NonNull TextView tvLoadingPercent,
      @NonNull TextView tvNameUnit, @NonNull TextView tvType, @NonNull RelativeLayout viewError) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnError = btnError;
    this.btnSave = btnSave;
    this.cardLoading = cardLoading;
    this.cardNameLesson = cardNameLesson;
    this.ivBackground = ivBackground;
    this.pbLoading = pbLoading;
    this.relativeContent = relativeContent;
    this.rvUnit = rvUnit;
    this.tvError = tvError;
    this.tvLoading = tvLoading;
    this.tvLoadingPercent = tvLoadingPercent;
    this.tvNameUnit = tvNameUnit;
    this.tvType = tvType;
    this.viewError = viewError;
  }

  /**
   * Narrows the return type to RelativeLayout for callers that need its layout methods.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailUnitConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent with attachToRoot false so the root takes layout params from parent,
   * then attaches it itself only on request; the attach comes before bind, so a missing view
   * throws after the root has been added.
   */
  @NonNull
  public static ActivityDetailUnitConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detail_unit_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in the order the fields are declared. For example, if tv_loading is found
   * but tv_loading_percent is not, id holds R.id.tv_loading_percent at the break, and the
   * exception reports that name. Views after the first missing one are never looked up.
   */
  @NonNull
  public static ActivityDetailUnitConversationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    // A failed lookup breaks out of this labeled block past the constructor call, while success
    // returns from inside it, so the code below runs only on failure.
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

      id = R.id.btn_save;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.card_loading;
      CardView cardLoading = ViewBindings.findChildViewById(rootView, id);
      if (cardLoading == null) {
        break missingId;
      }

      id = R.id.card_name_lesson;
      CardView cardNameLesson = ViewBindings.findChildViewById(rootView, id);
      if (cardNameLesson == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.relative_content;
      RelativeLayout relativeContent = ViewBindings.findChildViewById(rootView, id);
      if (relativeContent == null) {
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

      id = R.id.tv_name_unit;
      TextView tvNameUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvNameUnit == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.view_error;
      RelativeLayout viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a missing child is reported
      // before a wrong root type would raise ClassCastException here.
      return new ActivityDetailUnitConversationBinding((RelativeLayout) rootView, btnBack, btnError,
          btnSave, cardLoading, cardNameLesson, ivBackground, pbLoading, relativeContent, rvUnit,
          tvError, tvLoading, tvLoadingPercent, tvNameUnit, tvType, viewError);
    }
    // id still holds the id whose lookup returned null; getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
