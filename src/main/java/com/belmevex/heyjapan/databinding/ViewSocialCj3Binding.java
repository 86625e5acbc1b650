/*
 * Gives typed access to the views of the view_social_cj_3 layout. The inflate overloads build the
 * view tree and pass its root to bind. bind looks up each required child by id and reports the
 * first one that is absent, and only after every lookup succeeds does it call the private
 * constructor, so each instance holds non-null references fixed for its lifetime.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewSocialCj3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivAchievement;

  @NonNull
  public final ImageView ivSocial;

  @NonNull
  public final TextView tvAchievement;

  /**
   * v1 and v2 are typed as plain View, so only View methods are reachable on them without a
   * further cast.
   */
  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  /**
   * Refers to the same object as rootView; bind takes it from the root itself rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout viewItem;

  private ViewSocialCj3Binding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivAchievement, @NonNull ImageView ivSocial,
      @NonNull TextView tvAchievement, @NonNull View v1, @NonNull View v2,
      @NonNull ConstraintLayout viewItem) {
    this.rootView = rootView;
    this.ivAchievement = ivAchievement;
    this.ivSocial = ivSocial;
    this.tvAchievement = tvAchievement;
    this.v1 = v1;
    this.v2 = v2;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSocialCj3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSocialCj3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so the parent only supplies layout parameters; attaching is done
    // by addView below, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_social_cj_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSocialCj3Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break out of this labeled block leaves id
    // naming the first missing view, in the order checked.
    missingId: {
      id = R.id.iv_achievement;
      CircleImageView ivAchievement = ViewBindings.findChildViewById(rootView, id);
      if (ivAchievement == null) {
        break missingId;
      }

      id = R.id.iv_social;
      ImageView ivSocial = ViewBindings.findChildViewById(rootView, id);
      if (ivSocial == null) {
        break missingId;
      }

      id = R.id.tv_achievement;
      TextView tvAchievement = ViewBindings.findChildViewById(rootView, id);
      if (tvAchievement == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      ConstraintLayout viewItem = (ConstraintLayout) rootView;

      return new ViewSocialCj3Binding((ConstraintLayout) rootView, ivAchievement, ivSocial,
          tvAchievement, v1, v2, viewItem);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
