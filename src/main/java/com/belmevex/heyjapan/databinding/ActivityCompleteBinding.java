/*
 * Binds the views of the activity_complete layout to typed, final fields, so callers reach each
 * widget without doing their own lookups. A caller either uses one of the inflate methods or calls
 * bind directly on a tree inflated elsewhere. The inflate methods build the view tree from the
 * layout resource and pass its root to bind. bind walks a fixed list of ids and looks each one up
 * under the root. It then either hands every result to the private constructor or throws, naming
 * the first id it could not find. Once built, the instance only holds the references it was given
 * and never searches the tree again.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CircularProgressBar;
import com.belmevex.heyjapan.view.view_custom.ButtonImageView;
import com.belmevex.heyjapan.view.view_custom.ButtonTextView;
import com.belmevex.heyjapan.view.view_custom.ButtonView;

/**
 * The constructor is private, so instances come only from bind. Every field is non-null because
 * bind leaves before construction as soon as any lookup fails.
 */
public final class ActivityCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutAdsBannerBinding adView;

  @NonNull
  public final ButtonTextView btnError;

  @NonNull
  public final ButtonTextView btnHistory;

  @NonNull
  public final ButtonView btnNext;

  @NonNull
  public final ButtonImageView btnSocialShare;

  @NonNull
  public final ButtonView cardComplete;

  @NonNull
  public final ButtonView cardExp;

  @NonNull
  public final ButtonView cardMission;

  @NonNull
  public final ButtonView cardSentence;

  @NonNull
  public final ButtonView cardTime;

  @NonNull
  public final ButtonView cardWord;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final LinearLayout layoutExp;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final CircularProgressBar pbResult;

  @NonNull
  public final TextView tvCompleteTitle;

  @NonNull
  public final TextView tvDescResult;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvExpTitle;

  @NonNull
  public final TextView tvLearnWordTitle;

  @NonNull
  public final TextView tvMissionTitle;

  @NonNull
  public final TextView tvNumberComplete;

  @NonNull
  public final TextView tvNumberMission;

  @NonNull
  public final TextView tvNumberSentence;

  @NonNull
  public final TextView tvNumberWord;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvSentenceTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeTitle;

  @NonNull
  public final TextView tvTitleResult;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewCenter1;

  @NonNull
  public final View viewCenter2;

  @NonNull
  public final View viewCenter3;

  @NonNull
  public final View viewCenter4;

  @NonNull
  public final View viewCenter5;

  @NonNull
  public final View viewCenter6;

  /**
   * Not found by id lookup: bind casts the root itself into this field, so it is the same object
   * as rootView.
   */
  @NonNull
  public final ConstraintLayout viewContainer;

  @NonNull
  public final RelativeLayout viewContent;

  /**
   * Only stores references. Callers must pass arguments in exactly this order, because many
   * parameters share a type. There are fifteen TextViews, seven ButtonViews and seven plain Views,
   * so a swapped pair would still compile and bind the wrong widget.
   */
  private ActivityCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdsBannerBinding adView, @NonNull ButtonTextView btnError,
      @NonNull ButtonTextView btnHistory, @NonNull ButtonView btnNext,
      @NonNull ButtonImageView btnSocialShare, @NonNull ButtonView cardComplete,
      @NonNull ButtonView cardExp, @NonNull ButtonView cardMission, @NonNull ButtonView cardSentence,
      @NonNull ButtonView cardTime, @NonNull ButtonView cardWord, @NonNull ImageView ivComplete,
      @NonNull LinearLayout layoutExp, @NonNull ProgressBar pbLoading,
      @NonNull CircularProgressBar pbResult, @NonNull TextView tvCompleteTitle,
      @NonNull TextView tvDescResult, @NonNull TextView tvExp, @NonNull TextView tvExpTitle,
      @NonNull TextView tvLearnWordTitle, @NonNull TextView tvMissionTitle,
      @NonNull TextView tvNumberComplete, @NonNull TextView tvNumberMission,
      @NonNull TextView tvNumberSentence, @NonNull TextView tvNumberWord,
      @NonNull TextView tvResult, @NonNull TextView tvSentenceTitle, @NonNull TextView tvTime,
      @NonNull TextView tvTimeTitle, @NonNull TextView tvTitleResult, @NonNull View viewBottom,
      @NonNull View viewCenter1, @NonNull View viewCenter2, @NonNull View viewCenter3,
      @NonNull View viewCenter4, @NonNull View viewCenter5, @NonNull View viewCenter6,
      @NonNull ConstraintLayout viewContainer, @NonNull RelativeLayout viewContent) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnError = btnError;
    this.btnHistory = btnHistory;
    this.btnNext = btnNext;
    this.btnSocialShare = btnSocialShare;
    this.cardComplete = cardComplete;
    this.cardExp = cardExp;
    this.cardMission = cardMission;
    this.cardSentence = cardSentence;
    this.cardTime = cardTime;
    this.cardWord = cardWord;
    this.ivComplete = ivComplete;
    this.layoutExp = layoutExp;
    this.pbLoading = pbLoading;
    this.pbResult = pbResult;
    this.tvCompleteTitle = tvCompleteTitle;
    this.tvDescResult = tvDescResult;
    this.tvExp = tvExp;
    this.tvExpTitle = tvExpTitle;
    this.tvLearnWordTitle = tvLearnWordTitle;
    this.tvMissionTitle = tvMissionTitle;
    this.tvNumberComplete = tvNumberComplete;
    this.tvNumberMission = tvNumberMission;
    this.tvNumberSentence = tvNumberSentence;
    this.tvNumberWord = tvNumberWord;
    this.tvResult = tvResult;
    this.tvSentenceTitle = tvSentenceTitle;
    this.tvTime = tvTime;
    this.tvTimeTitle = tvTimeTitle;
    this.tvTitleResult = tvTitleResult;
    this.viewBottom = viewBottom;
    this.viewCenter1 = viewCenter1;
    this.viewCenter2 = viewCenter2;
    this.viewCenter3 = viewCenter3;
    this.viewCenter4 = viewCenter4;
    this.viewCenter5 = viewCenter5;
    this.viewCenter6 = viewCenter6;
    this.viewContainer = viewContainer;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout attributes are not resolved against
    // any container, and the caller must add the root to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent but leaves attaching to the next step. As a result, bind always receives this
    // layout's own root and not the parent, which inflating with attachToRoot true would return.
    View root = inflater.inflate(R.layout.activity_complete, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent the addView call
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes its id into id before searching, so a break at any step leaves exactly that
    // id for the error after the block. Only the path where every view is found returns from
    // inside the block.
    missingId: {
      // Example: if ad_view is present but btn_error is absent, id holds R.id.btn_error when the
      // block is left, and the exception names that resource.
      id = R.id.ad_view;
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      // Turns the found view into the banner's own binding. Whatever that call checks happens
      // inside it, and it runs before btn_error is searched.
      LayoutAdsBannerBinding binding_adView = LayoutAdsBannerBinding.bind(adView);

      id = R.id.btn_error;
      ButtonTextView btnError = ViewBindings.findChildViewById(rootView, id);
      if (btnError == null) {
        break missingId;
      }

      id = R.id.btn_history;
      ButtonTextView btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ButtonView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_social_share;
      ButtonImageView btnSocialShare = ViewBindings.findChildViewById(rootView, id);
      if (btnSocialShare == null) {
        break missingId;
      }

      id = R.id.card_complete;
      ButtonView cardComplete = ViewBindings.findChildViewById(rootView, id);
      if (cardComplete == null) {
        break missingId;
      }

      id = R.id.card_exp;
      ButtonView cardExp = ViewBindings.findChildViewById(rootView, id);
      if (cardExp == null) {
        break missingId;
      }

      id = R.id.card_mission;
      ButtonView cardMission = ViewBindings.findChildViewById(rootView, id);
      if (cardMission == null) {
        break missingId;
      }

      id = R.id.card_sentence;
      ButtonView cardSentence = ViewBindings.findChildViewById(rootView, id);
      if (cardSentence == null) {
        break missingId;
      }

      id = R.id.card_time;
      ButtonView cardTime = ViewBindings.findChildViewById(rootView, id);
      if (cardTime == null) {
        break missingId;
      }

      id = R.id.card_word;
      ButtonView cardWord = ViewBindings.findChildViewById(rootView, id);
      if (cardWord == null) {
        break missingId;
      }

      id = R.id.iv_complete;
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.layout_exp;
      LinearLayout layoutExp = ViewBindings.findChildViewById(rootView, id);
      if (layoutExp == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pb_result;
      CircularProgressBar pbResult = ViewBindings.findChildViewById(rootView, id);
      if (pbResult == null) {
        break missingId;
      }

      id = R.id.tv_complete_title;
      TextView tvCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc_result;
      TextView tvDescResult = ViewBindings.findChildViewById(rootView, id);
      if (tvDescResult == null) {
        break missingId;
      }

      id = R.id.tv_exp;
      TextView tvExp = ViewBindings.findChildViewById(rootView, id);
      if (tvExp == null) {
        break missingId;
      }

      id = R.id.tv_exp_title;
      TextView tvExpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpTitle == null) {
        break missingId;
      }

      id = R.id.tv_learn_word_title;
      TextView tvLearnWordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnWordTitle == null) {
        break missingId;
      }

      id = R.id.tv_mission_title;
      TextView tvMissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMissionTitle == null) {
        break missingId;
      }

      id = R.id.tv_number_complete;
      TextView tvNumberComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberComplete == null) {
        break missingId;
      }

      id = R.id.tv_number_mission;
      TextView tvNumberMission = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberMission == null) {
        break missingId;
      }

      id = R.id.tv_number_sentence;
      TextView tvNumberSentence = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberSentence == null) {
        break missingId;
      }

      id = R.id.tv_number_word;
      TextView tvNumberWord = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberWord == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_sentence_title;
      TextView tvSentenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSentenceTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_title;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_result;
      TextView tvTitleResult = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleResult == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_center_1;
      View viewCenter1 = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter1 == null) {
        break missingId;
      }

      id = R.id.view_center_2;
      View viewCenter2 = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter2 == null) {
        break missingId;
      }

      id = R.id.view_center_3;
      View viewCenter3 = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter3 == null) {
        break missingId;
      }

      id = R.id.view_center_4;
      View viewCenter4 = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter4 == null) {
        break missingId;
      }

      id = R.id.view_center_5;
      View viewCenter5 = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter5 == null) {
        break missingId;
      }

      id = R.id.view_center_6;
      View viewCenter6 = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter6 == null) {
        break missingId;
      }

      // This step is a cast, not a lookup, and does not change id. A root that is not a
      // ConstraintLayout fails here with ClassCastException instead of the missing-view error.
      // That happens after view_center_6 is found but before view_content is searched.
      ConstraintLayout viewContainer = (ConstraintLayout) rootView;

      id = R.id.view_content;
      // The last lookup. A missing view_content is reported only when the root is a
      // ConstraintLayout and every earlier id was found.
      RelativeLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView
      // parameter, so rootView and viewContainer end up holding the same object.
      return new ActivityCompleteBinding((ConstraintLayout) rootView, binding_adView, btnError,
          btnHistory, btnNext, btnSocialShare, cardComplete, cardExp, cardMission, cardSentence,
          cardTime, cardWord, ivComplete, layoutExp, pbLoading, pbResult, tvCompleteTitle,
          tvDescResult, tvExp, tvExpTitle, tvLearnWordTitle, tvMissionTitle, tvNumberComplete,
          tvNumberMission, tvNumberSentence, tvNumberWord, tvResult, tvSentenceTitle, tvTime,
          tvTimeTitle, tvTitleResult, viewBottom, viewCenter1, viewCenter2, viewCenter3,
          viewCenter4, viewCenter5, viewCenter6, viewContainer, viewContent);
    }
    // Resolves the numeric id from the block to its full resource name, so the message names the
    // first missing entry in readable form rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
