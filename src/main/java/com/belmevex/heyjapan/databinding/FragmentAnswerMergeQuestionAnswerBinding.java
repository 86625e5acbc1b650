/*
 * Binds the fragment_answer_merge_question_answer layout: a RelativeLayout root with thirteen
 * required descendants. Among them are three FlowLayouts (fl_answer, fl_choose, fl_question) and a
 * NestedScrollView. inflate produces the tree and delegates to bind, which resolves the thirteen
 * ids one after another and throws on the first one missing. The root is cast to RelativeLayout
 * only after every lookup succeeds, so a returned instance has all fields set, and they are final
 * thereafter.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public final class FragmentAnswerMergeQuestionAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final ImageView btnSpeaker;

  @NonNull
  public final CardView cardQueston;

  @NonNull
  public final FlowLayout flAnswer;

  @NonNull
  public final FlowLayout flChoose;

  @NonNull
  public final FlowLayout flQuestion;

  @NonNull
  public final LinearLayout layoutLine;

  @NonNull
  public final RelativeLayout layoutQueston;

  /**
   * Unlike the nestedScrollView fields of the alphabet bindings, this is a descendant found by id,
   * not the root.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvQues;

  @NonNull
  public final TextView txtTitle;

  private FragmentAnswerMergeQuestionAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull ImageView btnSpeaker, @NonNull CardView cardQueston,
      @NonNull FlowLayout flAnswer, @NonNull FlowLayout flChoose, @NonNull FlowLayout flQuestion,
      @NonNull LinearLayout layoutLine, @NonNull RelativeLayout layoutQueston,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvA, @NonNull TextView tvB,
      @NonNull TextView tvQues, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnSpeaker = btnSpeaker;
    this.cardQueston = cardQueston;
    this.flAnswer = flAnswer;
    this.flChoose = flChoose;
    this.flQuestion = flQuestion;
    this.layoutLine = layoutLine;
    this.layoutQueston = layoutQueston;
    this.scrollView = scrollView;
    this.tvA = tvA;
    this.tvB = tvB;
    this.tvQues = tvQues;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnswerMergeQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and without parent layout params; the caller
    // adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnswerMergeQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for it without attaching.
    // Attaching happens below only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_answer_merge_question_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnswerMergeQuestionAnswerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      ImageView btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.card_queston;
      CardView cardQueston = ViewBindings.findChildViewById(rootView, id);
      if (cardQueston == null) {
        break missingId;
      }

      id = R.id.fl_answer;
      // Each lookup's result is cast to its field's declared class at assignment. So a view with
      // id fl_answer that is not a FlowLayout raises ClassCastException rather than the
      // missing-view message.
      FlowLayout flAnswer = ViewBindings.findChildViewById(rootView, id);
      if (flAnswer == null) {
        break missingId;
      }

      id = R.id.fl_choose;
      FlowLayout flChoose = ViewBindings.findChildViewById(rootView, id);
      if (flChoose == null) {
        break missingId;
      }

      id = R.id.fl_question;
      FlowLayout flQuestion = ViewBindings.findChildViewById(rootView, id);
      if (flQuestion == null) {
        break missingId;
      }

      id = R.id.layout_line;
      LinearLayout layoutLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine == null) {
        break missingId;
      }

      id = R.id.layout_queston;
      RelativeLayout layoutQueston = ViewBindings.findChildViewById(rootView, id);
      if (layoutQueston == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // findChildViewById walks the root's children in index order and searches each child's
      // subtree. So if scroll_view appears under more than one child, the match under the earliest
      // child wins.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_a;
      TextView tvA = ViewBindings.findChildViewById(rootView, id);
      if (tvA == null) {
        break missingId;
      }

      id = R.id.tv_b;
      TextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.tv_ques;
      TextView tvQues = ViewBindings.findChildViewById(rootView, id);
      if (tvQues == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The root cast happens here, last, so if a
      // child is absent it is reported first, even when the root is not a RelativeLayout.
      return new FragmentAnswerMergeQuestionAnswerBinding((RelativeLayout) rootView, btnCheck,
          btnSpeaker, cardQueston, flAnswer, flChoose, flQuestion, layoutLine, layoutQueston,
          scrollView, tvA, tvB, tvQues, txtTitle);
    }
    // For example, with tv_b and txt_title both absent, the lookup stops at tv_b, the eleventh of
    // thirteen, so only tv_b is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
