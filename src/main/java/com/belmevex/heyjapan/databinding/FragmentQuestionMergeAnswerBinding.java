/*
 * Gives typed access to the views of the fragment_question_merge_answer layout. That layout must
 * contain the same thirteen required children, of the same types, as
 * fragment_question_merge_answer_answer. Callers inflate or bind it to get one object whose fields
 * are all non-null. bind checks each child in a fixed order and builds the object only when none
 * is missing; otherwise it throws, naming the absent ID. Both classes only implement ViewBinding
 * and share no other type, so code that handles both layouts has to pick the matching class.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * A non-null instance means the root is a RelativeLayout and every field below refers to a view
 * inside it.
 */
public final class FragmentQuestionMergeAnswerBinding implements ViewBinding {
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
  public final FrameLayout frameChoose;

  @NonNull
  public final RelativeLayout layoutQueston;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so bind is the only way to create an instance. bind passes arguments in field order,
   * so adding a view means changing the fields, this signature and the call in bind together.
   */
  private FragmentQuestionMergeAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull ImageView btnSpeaker, @NonNull CardView cardQueston,
      @NonNull FlowLayout flAnswer, @NonNull FlowLayout flChoose, @NonNull FlowLayout flQuestion,
      @NonNull FrameLayout frameChoose, @NonNull RelativeLayout layoutQueston,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvA, @NonNull TextView tvAnswer,
      @NonNull TextView tvB, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnSpeaker = btnSpeaker;
    this.cardQueston = cardQueston;
    this.flAnswer = flAnswer;
    this.flChoose = flChoose;
    this.flQuestion = flQuestion;
    this.frameChoose = frameChoose;
    this.layoutQueston = layoutQueston;
    this.scrollView = scrollView;
    this.tvA = tvA;
    this.tvAnswer = tvAnswer;
    this.tvB = tvB;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionMergeAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, so the root gets no parent-derived layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionMergeAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return this layout's root rather than the parent.
    // The explicit addView below then does the attaching only when asked.
    View root = inflater.inflate(R.layout.fragment_question_merge_answer, parent, false);
    if (attachToParent) {
      // Calling this with attachToParent true and a null parent throws NullPointerException here,
      // before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionMergeAnswerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label ends the block at the first null lookup, leaving id set to the missing view's ID
    // for the message below. For example, if only tv_b is missing, every earlier check passes, the
    // break happens at tv_b, and the message names tv_b.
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

      id = R.id.frame_choose;
      FrameLayout frameChoose = ViewBindings.findChildViewById(rootView, id);
      if (frameChoose == null) {
        break missingId;
      }

      id = R.id.layout_queston;
      RelativeLayout layoutQueston = ViewBindings.findChildViewById(rootView, id);
      if (layoutQueston == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // scroll_view is searched for among the root's descendants, so in this layout the scroll
      // view sits inside the RelativeLayout root rather than being the root.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_a;
      TextView tvA = ViewBindings.findChildViewById(rootView, id);
      if (tvA == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_b;
      TextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if bind is given a root of another
      // type, even when all children exist.
      return new FragmentQuestionMergeAnswerBinding((RelativeLayout) rootView, btnCheck, btnSpeaker,
          cardQueston, flAnswer, flChoose, flQuestion, frameChoose, layoutQueston, scrollView,
          tvA, tvAnswer, tvB, txtTitle);
    }
    // This line runs only after a break. It turns id into its resource name for a readable error
    // and throws NullPointerException rather than returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
