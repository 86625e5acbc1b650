/*
 * Gives typed access to the views of the fragment_phonetic_stroke_many_answer layout, rooted in a
 * RelativeLayout. inflate builds the tree and passes the root to bind. bind looks up twelve ids in
 * a fixed order and sets layoutContent directly from the root, without a lookup. Only when every
 * lookup succeeds does bind call the private constructor; otherwise it throws, naming the first
 * missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public final class FragmentPhoneticStrokeManyAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final ImageView btnEarse;

  @NonNull
  public final ImageView btnShow;

  @NonNull
  public final ImageView btnSpeaker;

  @NonNull
  public final CardView cardQuestion;

  @NonNull
  public final LinearLayout containerResults;

  @NonNull
  public final FlowLayout flQuestion;

  /**
   * Not looked up by id: bind assigns the root view itself, so layoutContent and getRoot() return
   * the same object.
   */
  @NonNull
  public final RelativeLayout layoutContent;

  /**
   * Bound from R.id.layout_queston, a RelativeLayout found by lookup, unlike layoutContent.
   */
  @NonNull
  public final RelativeLayout layoutQueston;

  @NonNull
  public final LinearLayout layoutWrite;

  /**
   * Bound from R.id.relative_parent by id lookup, rather than taken from the root as layoutContent
   * is.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final TextView txtHanvietQuestion;

  @NonNull
  public final TextView txtMeanQuestion;

  /**
   * Private, so bind is the only path in; rootView and layoutContent receive the same reference.
   */
  private FragmentPhoneticStrokeManyAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull ImageView btnEarse, @NonNull ImageView btnShow,
      @NonNull ImageView btnSpeaker, @NonNull CardView cardQuestion,
      @NonNull LinearLayout containerResults, @NonNull FlowLayout flQuestion,
      @NonNull RelativeLayout layoutContent, @NonNull RelativeLayout layoutQueston,
      @NonNull LinearLayout layoutWrite, @NonNull RelativeLayout relativeParent,
      @NonNull TextView txtHanvietQuestion, @NonNull TextView txtMeanQuestion) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnEarse = btnEarse;
    this.btnShow = btnShow;
    this.btnSpeaker = btnSpeaker;
    this.cardQuestion = cardQuestion;
    this.containerResults = containerResults;
    this.flQuestion = flQuestion;
    this.layoutContent = layoutContent;
    this.layoutQueston = layoutQueston;
    this.layoutWrite = layoutWrite;
    this.relativeParent = relativeParent;
    this.txtHanvietQuestion = txtHanvietQuestion;
    this.txtMeanQuestion = txtMeanQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneticStrokeManyAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneticStrokeManyAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new RelativeLayout root. When attachToParent is
    // true, the root is added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_phonetic_stroke_many_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneticStrokeManyAnswerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id on the failing view. For
    // example, id is card_question when the four views checked before it were found.
    missingId: {
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_earse;
      ImageView btnEarse = ViewBindings.findChildViewById(rootView, id);
      if (btnEarse == null) {
        break missingId;
      }

      id = R.id.btn_show;
      ImageView btnShow = ViewBindings.findChildViewById(rootView, id);
      if (btnShow == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      ImageView btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.card_question;
      CardView cardQuestion = ViewBindings.findChildViewById(rootView, id);
      if (cardQuestion == null) {
        break missingId;
      }

      id = R.id.container_results;
      LinearLayout containerResults = ViewBindings.findChildViewById(rootView, id);
      if (containerResults == null) {
        break missingId;
      }

      id = R.id.fl_question;
      FlowLayout flQuestion = ViewBindings.findChildViewById(rootView, id);
      if (flQuestion == null) {
        break missingId;
      }

      // Taking the root needs no lookup, so it cannot trigger the break and id stays fl_question.
      // This cast runs before the last five lookups, so a root that is not a RelativeLayout throws
      // ClassCastException even if one of those views is also missing.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      id = R.id.layout_queston;
      RelativeLayout layoutQueston = ViewBindings.findChildViewById(rootView, id);
      if (layoutQueston == null) {
        break missingId;
      }

      id = R.id.layout_write;
      LinearLayout layoutWrite = ViewBindings.findChildViewById(rootView, id);
      if (layoutWrite == null) {
        break missingId;
      }

      id = R.id.relative_parent;
      RelativeLayout relativeParent = ViewBindings.findChildViewById(rootView, id);
      if (relativeParent == null) {
        break missingId;
      }

      id = R.id.txt_hanviet_question;
      TextView txtHanvietQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtHanvietQuestion == null) {
        break missingId;
      }

      id = R.id.txt_mean_question;
      TextView txtMeanQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtMeanQuestion == null) {
        break missingId;
      }

      // The root is cast again for the constructor; both casts yield the reference already held in
      // layoutContent.
      return new FragmentPhoneticStrokeManyAnswerBinding((RelativeLayout) rootView, btnCheck,
          btnEarse, btnShow, btnSpeaker, cardQuestion, containerResults, flQuestion, layoutContent,
          layoutQueston, layoutWrite, relativeParent, txtHanvietQuestion, txtMeanQuestion);
    }
    // getResourceName maps the stored id back to its package:type/entry name for the message, and
    // the error raised is a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
