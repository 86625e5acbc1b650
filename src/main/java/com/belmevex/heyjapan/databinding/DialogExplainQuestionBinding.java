/*
 * Wraps the view tree of the dialog_explain_question layout in one object whose public final
 * fields give typed access to its buttons, images, text views and result panel. Either inflate
 * overload builds the tree and hands its root to bind. bind looks up every required child by id
 * and calls the private constructor only when all of them are found. The fields are final, so a
 * binding stays tied to the one tree it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

/**
 * Every public field is non-null once built: the constructor is private, and bind reaches it only
 * after each lookup has passed its null check.
 */
public final class DialogExplainQuestionBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; relativeParent ends up holding this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final FrameLayout btnReport;

  @NonNull
  public final FrameLayout btnSpeaker;

  @NonNull
  public final FuriganaTextView fvQuestion;

  @NonNull
  public final ImageView ivCharacter;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivSpeaker;

  @NonNull
  public final CardView layoutNext;

  @NonNull
  public final LinearLayout layoutResult;

  /**
   * bind sets this from the root itself rather than from a lookup, so it is the same instance as
   * rootView.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final TextView tvMean;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvRomaji;

  private DialogExplainQuestionBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnNext,
      @NonNull FrameLayout btnReport, @NonNull FrameLayout btnSpeaker,
      @NonNull FuriganaTextView fvQuestion, @NonNull ImageView ivCharacter,
      @NonNull ImageView ivReport, @NonNull ImageView ivSpeaker, @NonNull CardView layoutNext,
      @NonNull LinearLayout layoutResult, @NonNull RelativeLayout relativeParent,
      @NonNull TextView tvMean, @NonNull TextView tvQuestion, @NonNull TextView tvRomaji) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnReport = btnReport;
    this.btnSpeaker = btnSpeaker;
    this.fvQuestion = fvQuestion;
    this.ivCharacter = ivCharacter;
    this.ivReport = ivReport;
    this.ivSpeaker = ivSpeaker;
    this.layoutNext = layoutNext;
    this.layoutResult = layoutResult;
    this.relativeParent = relativeParent;
    this.tvMean = tvMean;
    this.tvQuestion = tvQuestion;
    this.tvRomaji = tvRomaji;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExplainQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params, and the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExplainQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step so that inflate returns the layout root, which bind needs, and not the
    // parent.
    View root = inflater.inflate(R.layout.dialog_explain_question, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExplainQuestionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup. When a check fails and leaves the block, id still
    // names the missing view, and the lookups after it are not tried.
    missingId: {
      id = R.id.btn_next;
      // findChildViewById searches below the root, so it cannot match an id carried by the root
      // view itself.
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_report;
      FrameLayout btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      FrameLayout btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.fv_question;
      FuriganaTextView fvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (fvQuestion == null) {
        break missingId;
      }

      id = R.id.iv_character;
      ImageView ivCharacter = ViewBindings.findChildViewById(rootView, id);
      if (ivCharacter == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.iv_speaker;
      ImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaker == null) {
        break missingId;
      }

      id = R.id.layout_next;
      CardView layoutNext = ViewBindings.findChildViewById(rootView, id);
      if (layoutNext == null) {
        break missingId;
      }

      id = R.id.layout_result;
      LinearLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult == null) {
        break missingId;
      }

      // No lookup here: the root is used directly, and the cast throws ClassCastException if the
      // layout's top view is not a RelativeLayout.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      id = R.id.tv_mean;
      TextView tvMean = ViewBindings.findChildViewById(rootView, id);
      if (tvMean == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_romaji;
      TextView tvRomaji = ViewBindings.findChildViewById(rootView, id);
      if (tvRomaji == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views. The root is cast again for the
      // rootView argument, and the same object is passed as relativeParent.
      return new DialogExplainQuestionBinding((RelativeLayout) rootView, btnNext, btnReport,
          btnSpeaker, fvQuestion, ivCharacter, ivReport, ivSpeaker, layoutNext, layoutResult,
          relativeParent, tvMean, tvQuestion, tvRomaji);
    }
    // getResourceName turns the int id into its package:id/name form. For example, with no tv_mean
    // child the block is left while id equals R.id.tv_mean, so the message ends with id/tv_mean.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time with this exception instead of surfacing later as a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
