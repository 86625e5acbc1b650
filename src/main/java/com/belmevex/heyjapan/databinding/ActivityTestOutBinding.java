/*
 * Wraps the activity_test_out layout, a RelativeLayout root, so code can reach thirty-one of its
 * views and one nested binding through final fields without lookups. Either inflate overload
 * creates the tree and passes it to bind. bind looks up each id in field order, stops at the first
 * missing one and throws an exception naming it. The layout_ads child is not kept as a raw view:
 * once its presence is checked it is wrapped by LayoutAdsBannerBinding.bind, so its field is a
 * nested binding. Only bind calls the private constructor, so a returned instance carries every
 * view.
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

public final class ActivityTestOutBinding implements ViewBinding {
  /**
   * Private. getRoot returns it as a RelativeLayout, the type bind casts the root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final FrameLayout btnNoteQues;

  @NonNull
  public final ImageView btnQuit;

  @NonNull
  public final FrameLayout btnSpeaker;

  @NonNull
  public final CardView cardLoading;

  @NonNull
  public final RelativeLayout dialogCheck;

  @NonNull
  public final FrameLayout fragmentQuestion;

  @NonNull
  public final FuriganaTextView fvQuestion;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast, whatever
   * its name suggests.
   */
  @NonNull
  public final View ivBackground;

  @NonNull
  public final ImageView ivCharacter;

  @NonNull
  public final ImageView ivHeart1;

  @NonNull
  public final ImageView ivHeart2;

  @NonNull
  public final ImageView ivHeart3;

  @NonNull
  public final ImageView ivNoteQues;

  @NonNull
  public final ImageView ivSpeaker;

  /**
   * Holds the binding built in bind from the view with id layout_ads, not that view itself.
   */
  @NonNull
  public final LayoutAdsBannerBinding layoutAds;

  @NonNull
  public final LinearLayout layoutHeart;

  @NonNull
  public final CardView layoutNext;

  @NonNull
  public final RelativeLayout layoutPbQuestion;

  @NonNull
  public final RelativeLayout layoutQueston;

  @NonNull
  public final LinearLayout layoutResult;

  @NonNull
  public final LinearLayout layoutTips;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar pbQuestion;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvLoadingPercent;

  @NonNull
  public final TextView tvMean;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvRomaji;

  @NonNull
  public final TextView txtTips;

  /**
   * Private. It is reached only from bind after all thirty-two lookups succeed, so no argument is
   * null.
   */
  private ActivityTestOutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnMore, @NonNull TextView btnNext, @NonNull FrameLayout btnNoteQues,
      @NonNull ImageView btnQuit, @NonNull FrameLayout btnSpeaker, @NonNull CardView cardLoading,
      @NonNull RelativeLayout dialogCheck, @NonNull FrameLayout fragmentQuestion,
      @NonNull FuriganaTextView fvQuestion, @NonNull View ivBackground,
      @NonNull ImageView ivCharacter, @NonNull ImageView ivHeart1, @NonNull ImageView ivHeart2,
      @NonNull ImageView ivHeart3, @NonNull ImageView ivNoteQues, @NonNull ImageView ivSpeaker,
      @NonNull LayoutAdsBannerBinding layoutAds, @NonNull LinearLayout layoutHeart,
      @NonNull CardView layoutNext, @NonNull RelativeLayout layoutPbQuestion,
      @NonNull RelativeLayout layoutQueston, @NonNull LinearLayout layoutResult,
      @NonNull LinearLayout layoutTips, @NonNull ProgressBar pbLoading,
      @NonNull ProgressBar pbQuestion, @NonNull TextView tvLoading,
      @NonNull TextView tvLoadingPercent, @NonNull TextView tvMean, @NonNull TextView tvQuestion,
      @NonNull TextView tvRomaji, @NonNull TextView txtTips) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMore = btnMore;
    this.btnNext = btnNext;
    this.btnNoteQues = btnNoteQues;
    this.btnQuit = btnQuit;
    this.btnSpeaker = btnSpeaker;
    this.cardLoading = cardLoading;
    this.dialogCheck = dialogCheck;
    this.fragmentQuestion = fragmentQuestion;
    this.fvQuestion = fvQuestion;
    this.ivBackground = ivBackground;
    this.ivCharacter = ivCharacter;
    this.ivHeart1 = ivHeart1;
    this.ivHeart2 = ivHeart2;
    this.ivHeart3 = ivHeart3;
    this.ivNoteQues = ivNoteQues;
    this.ivSpeaker = ivSpeaker;
    this.layoutAds = layoutAds;
    this.layoutHeart = layoutHeart;
    this.layoutNext = layoutNext;
    this.layoutPbQuestion = layoutPbQuestion;
    this.layoutQueston = layoutQueston;
    this.layoutResult = layoutResult;
    this.layoutTips = layoutTips;
    this.pbLoading = pbLoading;
    this.pbQuestion = pbQuestion;
    this.tvLoading = tvLoading;
    this.tvLoadingPercent = tvLoadingPercent;
    this.tvMean = tvMean;
    this.tvQuestion = tvQuestion;
    this.tvRomaji = tvRomaji;
    this.txtTips = txtTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestOutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent supplies layout params and the root is not attached, so the caller must attach or
    // set it as content itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params. The explicit addView
    // below attaches the root when asked, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_test_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the same root whether or not it was attached, so every lookup behaves the same
    // in both cases.
    return bind(root);
  }

  @NonNull
  public static ActivityTestOutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Every step assigns id before its lookup, so a null result followed by break leaves id naming
    // the first view that is absent. The break skips all later lookups and the construction. For
    // example, if btn_back through iv_heart_1 are found but iv_heart_2 is not, id equals
    // R.id.iv_heart_2 when control leaves the block.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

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

      id = R.id.btn_note_ques;
      FrameLayout btnNoteQues = ViewBindings.findChildViewById(rootView, id);
      if (btnNoteQues == null) {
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

      id = R.id.card_loading;
      CardView cardLoading = ViewBindings.findChildViewById(rootView, id);
      if (cardLoading == null) {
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
      // Looked up as a generic View, so any view type carrying this id passes the check.
      View ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_character;
      ImageView ivCharacter = ViewBindings.findChildViewById(rootView, id);
      if (ivCharacter == null) {
        break missingId;
      }

      // The three heart images are separate lookups and separate fields. Each is checked on its
      // own, and a missing second heart stops the search before the third is tried.
      id = R.id.iv_heart_1;
      ImageView ivHeart1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHeart1 == null) {
        break missingId;
      }

      id = R.id.iv_heart_2;
      ImageView ivHeart2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHeart2 == null) {
        break missingId;
      }

      id = R.id.iv_heart_3;
      ImageView ivHeart3 = ViewBindings.findChildViewById(rootView, id);
      if (ivHeart3 == null) {
        break missingId;
      }

      id = R.id.iv_note_ques;
      ImageView ivNoteQues = ViewBindings.findChildViewById(rootView, id);
      if (ivNoteQues == null) {
        break missingId;
      }

      id = R.id.iv_speaker;
      ImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaker == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      // First found as a plain View, so a missing layout_ads is reported through the same break
      // and message as every other view before any nested binding is attempted.
      View layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }
      // A method call cannot take this block's break. Any exception thrown by
      // LayoutAdsBannerBinding.bind leaves this method directly and does not reach the
      // missing-view message below.
      LayoutAdsBannerBinding binding_layoutAds = LayoutAdsBannerBinding.bind(layoutAds);

      id = R.id.layout_heart;
      LinearLayout layoutHeart = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeart == null) {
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

      id = R.id.layout_queston;
      RelativeLayout layoutQueston = ViewBindings.findChildViewById(rootView, id);
      if (layoutQueston == null) {
        break missingId;
      }

      id = R.id.layout_result;
      LinearLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.layout_tips;
      LinearLayout layoutTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pb_question;
      ProgressBar pbQuestion = ViewBindings.findChildViewById(rootView, id);
      if (pbQuestion == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading_percent;
      TextView tvLoadingPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingPercent == null) {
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

      id = R.id.txt_tips;
      TextView txtTips = ViewBindings.findChildViewById(rootView, id);
      if (txtTips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout. Arguments must
      // follow the constructor's parameter order exactly: many share a type, such as ivHeart1 to
      // ivHeart3 as ImageView or the seven TextViews, so a swapped pair would still compile and
      // silently bind the wrong view.
      return new ActivityTestOutBinding((RelativeLayout) rootView, btnBack, btnMore, btnNext,
          btnNoteQues, btnQuit, btnSpeaker, cardLoading, dialogCheck, fragmentQuestion, fvQuestion,
          ivBackground, ivCharacter, ivHeart1, ivHeart2, ivHeart3, ivNoteQues, ivSpeaker,
          binding_layoutAds, layoutHeart, layoutNext, layoutPbQuestion, layoutQueston, layoutResult,
          layoutTips, pbLoading, pbQuestion, tvLoading, tvLoadingPercent, tvMean, tvQuestion,
          tvRomaji, txtTips);
    }
    // Reached only through a break. getResourceName turns the failing id into its full name, such
    // as com.belmevex.heyjapan:id/iv_heart_2, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
