/*
 * Holds typed references to the views of the fragment_answer_merge_question layout, so callers use
 * fields instead of repeated id lookups. Both inflate overloads build the tree from that layout
 * and hand its root to bind, and bind is the only caller of the private constructor. bind looks up
 * each required child in a fixed order, stops at the first one that is absent and throws with that
 * child's resource name. Only when all thirteen are found does it cast the root and build the
 * binding. Its fields are final and never change after construction.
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

public final class FragmentAnswerMergeQuestionBinding implements ViewBinding {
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

  /**
   * Does no checks of its own; it relies on bind having rejected every null before calling it.
   */
  private FragmentAnswerMergeQuestionBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentAnswerMergeQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnswerMergeQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent. parent is
    // still passed so the root gets layout params suited to that container.
    View root = inflater.inflate(R.layout.fragment_answer_merge_question, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a lookup throws, the view has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAnswerMergeQuestionBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Lookups follow field order, so only the first absent child is reported. For example, if
      // btn_check is found but btn_speaker is not, id still holds R.id.btn_speaker at the break.
      id = R.id.btn_check;
      // findChildViewById returns null when no descendant has the id. The assignment casts to the
      // declared type, so a view of another class under this id throws ClassCastException instead.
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

      // The root is cast only after every lookup succeeds. A root lacking a child therefore
      // reports that id, while a complete root that is not a RelativeLayout throws
      // ClassCastException here.
      return new FragmentAnswerMergeQuestionBinding((RelativeLayout) rootView, btnCheck, btnSpeaker,
          cardQueston, flAnswer, flChoose, flQuestion, layoutLine, layoutQueston, scrollView, tvA,
          tvB, tvQues, txtTitle);
    }
    // id rather than a view is kept past the block because getResourceName turns it into a
    // readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
