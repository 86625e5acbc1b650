/*
 * Binds the item_history_question layout: three ImageViews, a LinearLayout, a TextView and a plain
 * View beneath a RelativeLayout root. A binding is built by inflate, which inflates and optionally
 * attaches the layout before calling bind, or by bind on an existing root. bind resolves the six
 * children in a fixed order and throws a NullPointerException naming the first missing id, so a
 * returned binding has every field set.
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

public final class ItemHistoryQuestionBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns the same RelativeLayout that
   * bind was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCorrect;

  @NonNull
  public final ImageView ivWarring;

  @NonNull
  public final ImageView ivWrong;

  @NonNull
  public final LinearLayout relativeContent;

  @NonNull
  public final TextView tvPos;

  @NonNull
  public final View viewLineBottom;

  private ItemHistoryQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCorrect, @NonNull ImageView ivWarring, @NonNull ImageView ivWrong,
      @NonNull LinearLayout relativeContent, @NonNull TextView tvPos, @NonNull View viewLineBottom) {
    this.rootView = rootView;
    this.ivCorrect = ivCorrect;
    this.ivWarring = ivWarring;
    this.ivWrong = ivWrong;
    this.relativeContent = relativeContent;
    this.tvPos = tvPos;
    this.viewLineBottom = viewLineBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params. The if below
    // attaches the root on request, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_history_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryQuestionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is named in the error.
    int id;
    // The first null lookup breaks here. For example, with iv_correct present and iv_warring
    // absent, id holds iv_warring when the throw runs, and iv_wrong is never tried.
    missingId: {
      id = R.id.iv_correct;
      ImageView ivCorrect = ViewBindings.findChildViewById(rootView, id);
      if (ivCorrect == null) {
        break missingId;
      }

      id = R.id.iv_warring;
      ImageView ivWarring = ViewBindings.findChildViewById(rootView, id);
      if (ivWarring == null) {
        break missingId;
      }

      id = R.id.iv_wrong;
      ImageView ivWrong = ViewBindings.findChildViewById(rootView, id);
      if (ivWrong == null) {
        break missingId;
      }

      id = R.id.relative_content;
      LinearLayout relativeContent = ViewBindings.findChildViewById(rootView, id);
      if (relativeContent == null) {
        break missingId;
      }

      id = R.id.tv_pos;
      TextView tvPos = ViewBindings.findChildViewById(rootView, id);
      if (tvPos == null) {
        break missingId;
      }

      id = R.id.view_line_bottom;
      View viewLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottom == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups succeed, so a missing child is reported
      // ahead of a wrong root type.
      return new ItemHistoryQuestionBinding((RelativeLayout) rootView, ivCorrect, ivWarring, ivWrong,
          relativeContent, tvPos, viewLineBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
