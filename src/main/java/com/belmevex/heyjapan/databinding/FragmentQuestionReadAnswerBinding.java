/*
 * Binds the views of the fragment_question_read_answer layout to typed final fields, so callers
 * reach them without repeated lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each required child by id, throws at the first one it cannot find, and
 * otherwise builds the binding through the private constructor. The root must be a
 * NestedScrollView; it is kept privately, returned by getRoot and also exposed as scrollView.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.github.ybq.android.spinkit.SpinKitView;

public final class FragmentQuestionReadAnswerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reached only through getRoot, so callers attach it to a fragment or
   * parent themselves.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final FrameLayout btnHear;

  @NonNull
  public final TextView btnIgnore;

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
  public final ImageView ivHear;

  @NonNull
  public final SpinKitView kvRecord;

  @NonNull
  public final LinearLayout layoutLine;

  @NonNull
  public final RelativeLayout layoutQueston;

  @NonNull
  public final LinearLayout lineContent;

  /**
   * Refers to the same object as rootView: bind fills it with the cast root rather than with a
   * child lookup.
   */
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
  public final TextView tvTouchStop;

  @NonNull
  public final TextView txtType;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is a non-null view found in the tree.
   */
  private FragmentQuestionReadAnswerBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView btnCheck, @NonNull FrameLayout btnHear, @NonNull TextView btnIgnore,
      @NonNull ImageView btnMicro, @NonNull CardView cardQueston, @NonNull CardView cardSpeak,
      @NonNull FlowLayout flAnswer, @NonNull FlowLayout flChoose, @NonNull FlowLayout flQuestion,
      @NonNull ImageView imgSpeak, @NonNull ImageView ivHear, @NonNull SpinKitView kvRecord,
      @NonNull LinearLayout layoutLine, @NonNull RelativeLayout layoutQueston,
      @NonNull LinearLayout lineContent, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvA, @NonNull TextView tvAnswer, @NonNull TextView tvB,
      @NonNull TextView tvResult, @NonNull TextView tvTouchStop, @NonNull TextView txtType) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnHear = btnHear;
    this.btnIgnore = btnIgnore;
    this.btnMicro = btnMicro;
    this.cardQueston = cardQueston;
    this.cardSpeak = cardSpeak;
    this.flAnswer = flAnswer;
    this.flChoose = flChoose;
    this.flQuestion = flQuestion;
    this.imgSpeak = imgSpeak;
    this.ivHear = ivHear;
    this.kvRecord = kvRecord;
    this.layoutLine = layoutLine;
    this.layoutQueston = layoutQueston;
    this.lineContent = lineContent;
    this.scrollView = scrollView;
    this.tvA = tvA;
    this.tvAnswer = tvAnswer;
    this.tvB = tvB;
    this.tvResult = tvResult;
    this.tvTouchStop = tvTouchStop;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a parent;
   * the caller must add getRoot to a hierarchy.
   */
  @NonNull
  public static FragmentQuestionReadAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionReadAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the explicit addView below, so the inflater returns the new root and not the parent.
    View root = inflater.inflate(R.layout.fragment_question_read_answer, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException. Attaching happens before bind, so if a child is missing, root stays
    // added to parent when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionReadAnswerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // Each id is stored in the shared variable before its lookup, so after a break it still
      // names the absent child.
      id = R.id.btn_check;
      // findChildViewById returns null rather than throwing when no descendant has the id. Its
      // generic result is cast to the declared variable type, so a view of another class under
      // this id fails here with ClassCastException.
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_hear;
      FrameLayout btnHear = ViewBindings.findChildViewById(rootView, id);
      if (btnHear == null) {
        break missingId;
      }

      id = R.id.btn_ignore;
      TextView btnIgnore = ViewBindings.findChildViewById(rootView, id);
      if (btnIgnore == null) {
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

      id = R.id.iv_hear;
      ImageView ivHear = ViewBindings.findChildViewById(rootView, id);
      if (ivHear == null) {
        break missingId;
      }

      id = R.id.kv_record;
      SpinKitView kvRecord = ViewBindings.findChildViewById(rootView, id);
      if (kvRecord == null) {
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

      // No lookup happens here because the root itself is the scroll view. If the layout's root is
      // another type, this cast throws ClassCastException before any later child is checked.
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

      id = R.id.tv_touch_stop;
      TextView tvTouchStop = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchStop == null) {
        break missingId;
      }

      id = R.id.txt_type;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      return new FragmentQuestionReadAnswerBinding((NestedScrollView) rootView, btnCheck, btnHear,
          btnIgnore, btnMicro, cardQueston, cardSpeak, flAnswer, flChoose, flQuestion, imgSpeak,
          ivHear, kvRecord, layoutLine, layoutQueston, lineContent, scrollView, tvA, tvAnswer, tvB,
          tvResult, tvTouchStop, txtType);
    }
    // getResourceName turns the numeric id into its package:type/name string, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing at bind time keeps a null out of the @NonNull fields and reports a layout that
    // lacks an id the binding expects.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
