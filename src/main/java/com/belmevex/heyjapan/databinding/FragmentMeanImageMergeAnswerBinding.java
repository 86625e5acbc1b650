/*
 * Inflates the fragment_mean_image_merge_answer layout and binds its root plus six views, two of
 * them FlowLayout containers, to final fields. inflate delegates to bind, which resolves the ids
 * one by one and builds the object only when all are found. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public final class FragmentMeanImageMergeAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCheck;

  /**
   * The view with id fl_answer must be this FlowLayout class or a subclass, or bind fails with
   * ClassCastException on the assignment.
   */
  @NonNull
  public final FlowLayout flAnswer;

  @NonNull
  public final FlowLayout flChoose;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvQuestion;

  /**
   * Only bind calls this, after checking each view against null.
   */
  private FragmentMeanImageMergeAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull FlowLayout flAnswer, @NonNull FlowLayout flChoose,
      @NonNull ImageView ivQuestion, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.flAnswer = flAnswer;
    this.flChoose = flChoose;
    this.ivQuestion = ivQuestion;
    this.scrollView = scrollView;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeanImageMergeAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater ignores the root's layout_ attributes from the
    // XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeanImageMergeAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent. Attaching,
    // when requested, is then done by hand just below.
    View root = inflater.inflate(R.layout.fragment_mean_image_merge_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeanImageMergeAnswerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This is the first check, and any reordering of these checks also changes which id the
      // exception reports when several views are missing.
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.fl_answer;
      FlowLayout flAnswer = ViewBindings.findChildViewById(rootView, id);
      if (flAnswer == null) {
        break missingId;
      }

      id = R.id.fl_choose;
      FlowLayout flChoose = ViewBindings.findChildViewById(rootView, id);
      if (flChoose == null) {
        break missingId;
      }

      id = R.id.iv_question;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new FragmentMeanImageMergeAnswerBinding((RelativeLayout) rootView, btnCheck, flAnswer,
          flChoose, ivQuestion, scrollView, tvQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
