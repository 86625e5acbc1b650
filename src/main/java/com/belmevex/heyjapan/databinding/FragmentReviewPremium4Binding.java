/*
 * Inflates a layout whose root is a RelativeLayout and finds five child views in it by id: an
 * ImageView, two LinearLayouts and two TextViews. It stores them in final fields next to the root.
 * Control runs from either inflate overload to bind, which searches in a fixed order. bind calls
 * the private constructor only after all five are found and throws otherwise, so a returned
 * binding has no null field.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentReviewPremium4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPremium;

  @NonNull
  public final LinearLayout lineReview;

  @NonNull
  public final LinearLayout lineTextReview1;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private FragmentReviewPremium4Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPremium, @NonNull LinearLayout lineReview,
      @NonNull LinearLayout lineTextReview1, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPremium = ivPremium;
    this.lineReview = lineReview;
    this.lineTextReview1 = lineTextReview1;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewPremium4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewPremium4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root rather than the parent, yet lets the parent
    // shape its layout params. A true attachToParent requires a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_review_premium_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewPremium4Binding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Each search first stores its id. A null result jumps past the return with that id kept, so
    // only the first missing view is reported. For example, if only tv_title is absent, all four
    // earlier views are found before the break.
    missingId: {
      id = R.id.iv_premium;
      ImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      id = R.id.line_review;
      LinearLayout lineReview = ViewBindings.findChildViewById(rootView, id);
      if (lineReview == null) {
        break missingId;
      }

      id = R.id.line_text_review_1;
      LinearLayout lineTextReview1 = ViewBindings.findChildViewById(rootView, id);
      if (lineTextReview1 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only if all five views exist. The cast requires the layout's root to be a
      // RelativeLayout.
      return new FragmentReviewPremium4Binding((RelativeLayout) rootView, ivPremium, lineReview,
          lineTextReview1, tvContent, tvTitle);
    }
    // Converts the missing view's numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
