/*
 * Binds the views of the alphabet writing layout to typed fields for callers. The inflate
 * overloads read the layout and pass the root to bind, which looks up seventeen required child ids
 * one after another. The first id whose lookup returns null ends the search, and bind throws with
 * that id's resource name. Otherwise the private constructor stores every view once, so each field
 * is non-null and belongs to the tree returned by getRoot.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

public final class ActivityWritingAlphabetBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind casts the given root to RelativeLayout, so another root type
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnMore;

  /**
   * Typed as TextView, so btn_next may be a TextView or any subclass of it, such as Button.
   */
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView btnQuit;

  @NonNull
  public final FrameLayout btnSpeaker;

  @NonNull
  public final RelativeLayout dialogCheck;

  @NonNull
  public final FrameLayout fragmentQuestion;

  /**
   * The fv_question element must be this FuriganaTextView class or a subclass, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final FuriganaTextView fvQuestion;

  /**
   * Declared as plain View rather than ImageView, so any widget class with the iv_background id is
   * accepted.
   */
  @NonNull
  public final View ivBackground;

  @NonNull
  public final ImageView ivCharacter;

  @NonNull
  public final ImageView ivSpeaker;

  @NonNull
  public final CardView layoutNext;

  @NonNull
  public final RelativeLayout layoutPbQuestion;

  @NonNull
  public final LinearLayout layoutResult;

  @NonNull
  public final ProgressBar pbQuestion;

  @NonNull
  public final TextView tvMean;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvRomaji;

  /**
   * Callers cannot construct this directly; bind is the only path, and it passes only views it
   * found.
   */
  private ActivityWritingAlphabetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnMore, @NonNull TextView btnNext, @NonNull ImageView btnQuit,
      @NonNull FrameLayout btnSpeaker, @NonNull RelativeLayout dialogCheck,
      @NonNull FrameLayout fragmentQuestion, @NonNull FuriganaTextView fvQuestion,
      @NonNull View ivBackground, @NonNull ImageView ivCharacter, @NonNull ImageView ivSpeaker,
      @NonNull CardView layoutNext, @NonNull RelativeLayout layoutPbQuestion,
      @NonNull LinearLayout layoutResult, @NonNull ProgressBar pbQuestion, @NonNull TextView tvMean,
      @NonNull TextView tvQuestion, @NonNull TextView tvRomaji) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnNext = btnNext;
    this.btnQuit = btnQuit;
    this.btnSpeaker = btnSpeaker;
    this.dialogCheck = dialogCheck;
    this.fragmentQuestion = fragmentQuestion;
    this.fvQuestion = fvQuestion;
    this.ivBackground = ivBackground;
    this.ivCharacter = ivCharacter;
    this.ivSpeaker = ivSpeaker;
    this.layoutNext = layoutNext;
    this.layoutPbQuestion = layoutPbQuestion;
    this.layoutResult = layoutResult;
    this.pbQuestion = pbQuestion;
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
  public static ActivityWritingAlphabetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWritingAlphabetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the call returns the inflated root itself; the parent,
    // if any, is used only to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_writing_alphabet, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the returned view the layout root; true with a null parent
      // cannot be honoured.
      parent.addView(root);
    }
    // Binding happens before the caller gets the result, so a missing view throws here.
    return bind(root);
  }

  @NonNull
  public static ActivityWritingAlphabetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is written before every lookup, so on break it holds the failing id; steps run in field
    // order, and when btn_more and btn_next are both absent, btn_more is the one reported.
    missingId: {
      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_quit;
      ImageView btnQuit = ViewBindings.findChildViewById(rootView, id);
      if (btnQuit == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      FrameLayout btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.dialog_check;
      RelativeLayout dialogCheck = ViewBindings.findChildViewById(rootView, id);
      if (dialogCheck == null) {
        break missingId;
      }

      id = R.id.fragment_question;
      FrameLayout fragmentQuestion = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuestion == null) {
        break missingId;
      }

      id = R.id.fv_question;
      FuriganaTextView fvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (fvQuestion == null) {
        break missingId;
      }

      id = R.id.iv_background;
      View ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_character;
      ImageView ivCharacter = ViewBindings.findChildViewById(rootView, id);
      if (ivCharacter == null) {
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

      id = R.id.layout_pb_question;
      RelativeLayout layoutPbQuestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutPbQuestion == null) {
        break missingId;
      }

      id = R.id.layout_result;
      LinearLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.pb_question;
      ProgressBar pbQuestion = ViewBindings.findChildViewById(rootView, id);
      if (pbQuestion == null) {
        break missingId;
      }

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

      // Reached only if all seventeen lookups found a view; the root cast is the last check that
      // can fail.
      return new ActivityWritingAlphabetBinding((RelativeLayout) rootView, btnMore, btnNext,
          btnQuit, btnSpeaker, dialogCheck, fragmentQuestion, fvQuestion, ivBackground, ivCharacter,
          ivSpeaker, layoutNext, layoutPbQuestion, layoutResult, pbQuestion, tvMean, tvQuestion,
          tvRomaji);
    }
    // Resolves the id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A required view is missing, so no binding with nulls is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
