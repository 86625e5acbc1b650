/*
 * Gives typed access to the views of the activity_practice_conversation layout through final
 * fields fixed at construction. The inflate overloads build the tree from that layout, optionally
 * attach it to a parent, and hand the root to bind. bind checks the required ids one after another
 * under the root and builds the binding only when all are present. The first absent id ends the
 * process with an exception naming it. The RelativeLayout root doubles as relativeParent.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevex.heyjapan.R;

public final class ActivityPracticeConversationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final CardView cardNext;

  @NonNull
  public final CardView cardParent;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final ImageView imgShowSub;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar pbLoadingGreen;

  @NonNull
  public final RelativeLayout relativeCardNext;

  /**
   * Filled by casting the root, not by id lookup, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final RecyclerView rvConversation;

  /**
   * Only bind calls this, after every lookup succeeded, so no field is ever null.
   */
  private ActivityPracticeConversationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnNext, @NonNull ImageView btnPlay,
      @NonNull CardView cardNext, @NonNull CardView cardParent, @NonNull ImageView imgSetting,
      @NonNull ImageView imgShowSub, @NonNull LottieAnimationView lottieView,
      @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar pbLoadingGreen,
      @NonNull RelativeLayout relativeCardNext, @NonNull RelativeLayout relativeParent,
      @NonNull RecyclerView rvConversation) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.btnPlay = btnPlay;
    this.cardNext = cardNext;
    this.cardParent = cardParent;
    this.imgSetting = imgSetting;
    this.imgShowSub = imgShowSub;
    this.lottieView = lottieView;
    this.nestedScrollView = nestedScrollView;
    this.pbLoadingGreen = pbLoadingGreen;
    this.relativeCardNext = relativeCardNext;
    this.relativeParent = relativeParent;
    this.rvConversation = rvConversation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPracticeConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPracticeConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if any, only informs layout params; attachment happens below, and attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_practice_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a RelativeLayout root with all twelve ids below it; the order of the lookups decides
   * which missing id is named.
   */
  @NonNull
  public static ActivityPracticeConversationBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out to the error below.
    int id;
    missingId: {
      // If btn_back and btn_play are both absent, the first break happens here, so only btn_back
      // appears in the error.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.card_next;
      CardView cardNext = ViewBindings.findChildViewById(rootView, id);
      if (cardNext == null) {
        break missingId;
      }

      id = R.id.card_parent;
      CardView cardParent = ViewBindings.findChildViewById(rootView, id);
      if (cardParent == null) {
        break missingId;
      }

      id = R.id.img_setting;
      ImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.img_show_sub;
      ImageView imgShowSub = ViewBindings.findChildViewById(rootView, id);
      if (imgShowSub == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // Looked up like the others; the search goes below the root's direct children, so this view
      // need not sit directly under the root.
      id = R.id.nested_scrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pb_loading_green;
      ProgressBar pbLoadingGreen = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingGreen == null) {
        break missingId;
      }

      id = R.id.relative_card_next;
      RelativeLayout relativeCardNext = ViewBindings.findChildViewById(rootView, id);
      if (relativeCardNext == null) {
        break missingId;
      }

      // Cast only after the eleven lookups before it pass, so a missing earlier id is reported
      // before a wrong root type would raise ClassCastException.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      // This lookup follows the cast, so for a root that is not a RelativeLayout the cast fails
      // first and a missing rv_conversation is never reported.
      id = R.id.rv_conversation;
      RecyclerView rvConversation = ViewBindings.findChildViewById(rootView, id);
      if (rvConversation == null) {
        break missingId;
      }

      // rootView is cast a second time here, giving the same object as relativeParent.
      return new ActivityPracticeConversationBinding((RelativeLayout) rootView, btnBack, btnNext,
          btnPlay, cardNext, cardParent, imgSetting, imgShowSub, lottieView, nestedScrollView,
          pbLoadingGreen, relativeCardNext, relativeParent, rvConversation);
    }
    // id is the one whose lookup failed, e.g. "Missing required view with ID:
    // com.belmevex.heyjapan:id/btn_back".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so inflate callers receive it without a throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
