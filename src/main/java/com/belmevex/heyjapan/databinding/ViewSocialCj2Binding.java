/*
 * Binds the view_social_cj_2 layout: a ConstraintLayout root with an image, two labels and a view
 * of unspecified type. Either inflate overload produces the tree and hands it to bind, which looks
 * up the four children in order and throws with the resource name of the first one absent. The
 * root is exposed both privately through getRoot and publicly as viewItem.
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

public final class ViewSocialCj2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSocial;

  @NonNull
  public final TextView tvLesson;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any widget carrying the v1 id satisfies the lookup.
   */
  @NonNull
  public final View v1;

  /**
   * Same object as rootView, because bind assigns the root itself to this field.
   */
  @NonNull
  public final ConstraintLayout viewItem;

  private ViewSocialCj2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSocial,
      @NonNull TextView tvLesson, @NonNull TextView tvTitle, @NonNull View v1,
      @NonNull ConstraintLayout viewItem) {
    this.rootView = rootView;
    this.ivSocial = ivSocial;
    this.tvLesson = tvLesson;
    this.tvTitle = tvTitle;
    this.v1 = v1;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSocialCj2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSocialCj2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that the inflater returns the layout root; addView then attaches,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_social_cj_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSocialCj2Binding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Example: with tv_title absent, iv_social and tv_lesson are found, id becomes
      // R.id.tv_title, and v1 is never searched.
      id = R.id.iv_social;
      ImageView ivSocial = ViewBindings.findChildViewById(rootView, id);
      if (ivSocial == null) {
        break missingId;
      }

      id = R.id.tv_lesson;
      TextView tvLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvLesson == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      // This cast, like the one below, fails with ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout viewItem = (ConstraintLayout) rootView;

      return new ViewSocialCj2Binding((ConstraintLayout) rootView, ivSocial, tvLesson, tvTitle, v1,
          viewItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
