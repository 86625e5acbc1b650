/*
 * Binds the conversation layout's views to typed final fields, following one pattern. inflate
 * builds R.layout.activity_conversation and delegates to bind. bind looks up fourteen children by
 * id, uses the root itself as relativeParent, and passes everything to the private constructor.
 * Any missing id makes bind throw, naming the first view it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ActivityConversationBinding implements ViewBinding {
  /**
   * Holds the same object as relativeParent, since bind passes the root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bgDone;

  @NonNull
  public final CardView btnContinue;

  @NonNull
  public final CardView cardDone;

  @NonNull
  public final FrameLayout fragmentQuestion;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView imgCancelDialog;

  @NonNull
  public final ImageView imgDot1;

  @NonNull
  public final ImageView imgDot2;

  @NonNull
  public final ImageView imgDot3;

  @NonNull
  public final ImageView imgDot4;

  @NonNull
  public final ImageView imgDot5;

  @NonNull
  public final ImageView imgDot6;

  @NonNull
  public final ImageView ivBackgroundAchieve;

  /**
   * Not found by id: this is the root view itself, cast by bind.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final TextView tvDoneConversation;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance.
   */
  private ActivityConversationBinding(@NonNull RelativeLayout rootView, @NonNull View bgDone,
      @NonNull CardView btnContinue, @NonNull CardView cardDone,
      @NonNull FrameLayout fragmentQuestion, @NonNull ImageView img1,
      @NonNull ImageView imgCancelDialog, @NonNull ImageView imgDot1, @NonNull ImageView imgDot2,
      @NonNull ImageView imgDot3, @NonNull ImageView imgDot4, @NonNull ImageView imgDot5,
      @NonNull ImageView imgDot6, @NonNull ImageView ivBackgroundAchieve,
      @NonNull RelativeLayout relativeParent, @NonNull TextView tvDoneConversation) {
    this.rootView = rootView;
    this.bgDone = bgDone;
    this.btnContinue = btnContinue;
    this.cardDone = cardDone;
    this.fragmentQuestion = fragmentQuestion;
    this.img1 = img1;
    this.imgCancelDialog = imgCancelDialog;
    this.imgDot1 = imgDot1;
    this.imgDot2 = imgDot2;
    this.imgDot3 = imgDot3;
    this.imgDot4 = imgDot4;
    this.imgDot5 = imgDot5;
    this.imgDot6 = imgDot6;
    this.ivBackgroundAchieve = ivBackgroundAchieve;
    this.relativeParent = relativeParent;
    this.tvDoneConversation = tvDoneConversation;
  }

  /**
   * Narrows the return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so the root gets layout params from parent, then
   * adds it only when attachToParent is true. Adding happens before bind, so a failed lookup
   * throws after the view is already in parent.
   */
  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in field order and stops at the first missing one. For example, if
   * img_dot1 through img_dot3 are found but img_dot4 is not, id equals R.id.img_dot4 when the
   * break runs, and the exception names that view.
   */
  @NonNull
  public static ActivityConversationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    // Every break leaves this block and skips the constructor, so reaching the code after it
    // always means a lookup failed.
    missingId: {
      id = R.id.bg_done;
      View bgDone = ViewBindings.findChildViewById(rootView, id);
      if (bgDone == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      CardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.card_done;
      CardView cardDone = ViewBindings.findChildViewById(rootView, id);
      if (cardDone == null) {
        break missingId;
      }

      id = R.id.fragment_question;
      FrameLayout fragmentQuestion = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuestion == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img_cancel_dialog;
      ImageView imgCancelDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgCancelDialog == null) {
        break missingId;
      }

      id = R.id.img_dot1;
      ImageView imgDot1 = ViewBindings.findChildViewById(rootView, id);
      if (imgDot1 == null) {
        break missingId;
      }

      id = R.id.img_dot2;
      ImageView imgDot2 = ViewBindings.findChildViewById(rootView, id);
      if (imgDot2 == null) {
        break missingId;
      }

      id = R.id.img_dot3;
      ImageView imgDot3 = ViewBindings.findChildViewById(rootView, id);
      if (imgDot3 == null) {
        break missingId;
      }

      id = R.id.img_dot4;
      ImageView imgDot4 = ViewBindings.findChildViewById(rootView, id);
      if (imgDot4 == null) {
        break missingId;
      }

      id = R.id.img_dot5;
      ImageView imgDot5 = ViewBindings.findChildViewById(rootView, id);
      if (imgDot5 == null) {
        break missingId;
      }

      id = R.id.img_dot6;
      ImageView imgDot6 = ViewBindings.findChildViewById(rootView, id);
      if (imgDot6 == null) {
        break missingId;
      }

      id = R.id.iv_background_achieve;
      ImageView ivBackgroundAchieve = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundAchieve == null) {
        break missingId;
      }

      // The root is cast instead of searched, so id keeps its last value and this step cannot
      // break out; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      id = R.id.tv_done_conversation;
      TextView tvDoneConversation = ViewBindings.findChildViewById(rootView, id);
      if (tvDoneConversation == null) {
        break missingId;
      }

      return new ActivityConversationBinding((RelativeLayout) rootView, bgDone, btnContinue,
          cardDone, fragmentQuestion, img1, imgCancelDialog, imgDot1, imgDot2, imgDot3, imgDot4,
          imgDot5, imgDot6, ivBackgroundAchieve, relativeParent, tvDoneConversation);
    }
    // Turns the id of the failed lookup into its full resource name, so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
