/*
 * Gives typed access to the views of the fragment_question_read_answer_answer layout, whose root
 * is a NestedScrollView. It exposes seventeen views: sixteen found by ID under the root, plus the
 * root itself, which also fills scrollView. The inflate methods produce the tree and pass it to
 * bind. bind checks children in a fixed order, throws naming the first absent one, and otherwise
 * calls the private constructor. The class keeps no state beyond these final references, so one
 * instance belongs to one inflated tree.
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

/**
 * Holding an instance guarantees a NestedScrollView root and sixteen non-null children beneath it.
 */
public final class FragmentQuestionReadAnswerAnswerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final ImageView btnMicro;

  @NonNull
  public final CardView cardQueston;

  @NonNull
  public final CardView cardSpeak;

  @NonNull
  public final FlowLayout flAnswer;

  @NonNull
  public final FlowLayout flChoose;

  @NonNull
  public final FlowLayout flQuestion;

  @NonNull
  public final ImageView imgSpeak;

  @NonNull
  public final LinearLayout layoutLine;

  @NonNull
  public final RelativeLayout layoutQueston;

  @NonNull
  public final LinearLayout lineContent;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView txtType;

  /**
   * Only bind calls this. The argument order mirrors the fields, and rootView and scrollView
   * receive the same object.
   */
  private FragmentQuestionReadAnswerAnswerBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView btnCheck, @NonNull ImageView btnMicro, @NonNull CardView cardQueston,
      @NonNull CardView cardSpeak, @NonNull FlowLayout flAnswer, @NonNull FlowLayout flChoose,
      @NonNull FlowLayout flQuestion, @NonNull ImageView imgSpeak, @NonNull LinearLayout layoutLine,
      @NonNull RelativeLayout layoutQueston, @NonNull LinearLayout lineContent,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvA, @NonNull TextView tvAnswer,
      @NonNull TextView tvB, @NonNull TextView tvResult, @NonNull TextView txtType) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnMicro = btnMicro;
    this.cardQueston = cardQueston;
    this.cardSpeak = cardSpeak;
    this.flAnswer = flAnswer;
    this.flChoose = flChoose;
    this.flQuestion = flQuestion;
    this.imgSpeak = imgSpeak;
    this.layoutLine = layoutLine;
    this.layoutQueston = layoutQueston;
    this.lineContent = lineContent;
    this.scrollView = scrollView;
    this.tvA = tvA;
    this.tvAnswer = tvAnswer;
    this.tvB = tvB;
    this.tvResult = tvResult;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionReadAnswerAnswerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller must add getRoot() to a container and the
    // root starts without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionReadAnswerAnswerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's NestedScrollView root, not the parent, so
    // the value handed to bind is always the layout root.
    View root = inflater.inflate(R.layout.fragment_question_read_answer_answer, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionReadAnswerAnswerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every null lookup breaks to the error code with id still equal to the ID just searched, so
    // the message names the first missing view in this order. For example, if card_speak is
    // absent, btn_check, btn_micro and card_queston pass, the break happens at card_speak, and id
    // is R.id.card_speak.
    missingId: {
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_micro;
      ImageView btnMicro = ViewBindings.findChildViewById(rootView, id);
      if (btnMicro == null) {
        break missingId;
      }

      id = R.id.card_queston;
      CardView cardQueston = ViewBindings.findChildViewById(rootView, id);
      if (cardQueston == null) {
        break missingId;
      }

      id = R.id.card_speak;
      CardView cardSpeak = ViewBindings.findChildViewById(rootView, id);
      if (cardSpeak == null) {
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

      id = R.id.img_speak;
      ImageView imgSpeak = ViewBindings.findChildViewById(rootView, id);
      if (imgSpeak == null) {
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

      id = R.id.line_content;
      LinearLayout lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

      // The scroll view is the root itself, so it is cast rather than searched among the root's
      // children. If the root is not a NestedScrollView, ClassCastException is thrown here, before
      // tv_a and the later views are checked. No break can occur at this step, so id keeps
      // line_content's value, which is never reported.
      NestedScrollView scrollView = (NestedScrollView) rootView;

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

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.txt_type;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail once the cast above succeeded. getRoot() and
      // scrollView therefore return the identical view.
      return new FragmentQuestionReadAnswerAnswerBinding((NestedScrollView) rootView, btnCheck,
          btnMicro, cardQueston, cardSpeak, flAnswer, flChoose, flQuestion, imgSpeak, layoutLine,
          layoutQueston, lineContent, scrollView, tvA, tvAnswer, tvB, tvResult, txtType);
    }
    // Converts id into a package:type/entry name, for example ending in id/card_speak, so the
    // NullPointerException identifies the absent view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
