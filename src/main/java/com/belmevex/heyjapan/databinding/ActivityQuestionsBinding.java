/*
 * Gives typed access to the views of the activity_questions layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate that layout and hand the root to bind. bind looks
 * up each required child by its resource ID and builds an instance through the private
 * constructor, so a binding exists only once every view has been found. The layoutAds child is
 * wrapped in its own LayoutAdsBannerBinding, and relaUnit refers to the root itself rather than to
 * a child. If a child is missing, bind ends with a NullPointerException that names its ID.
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

public final class ActivityQuestionsBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind stores this same object in
   * relaUnit as well.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final FrameLayout btnNoteQues;

  @NonNull
  public final ImageView btnQuit;

  @NonNull
  public final FrameLayout btnReport;

  @NonNull
  public final FrameLayout btnSpeaker;

  @NonNull
  public final LinearLayout cardPracticeTime;

  @NonNull
  public final RelativeLayout dialogCheck;

  @NonNull
  public final FrameLayout fragmentQuestion;

  @NonNull
  public final FuriganaTextView fvQuestion;

  /**
   * Declared only as View, so bind accepts any view type with the iv_background ID, and callers
   * must cast to use subclass methods.
   */
  @NonNull
  public final View ivBackground;

  @NonNull
  public final ImageView ivCharacter;

  @NonNull
  public final ImageView ivNoteQues;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivSpeaker;

  /**
   * Nested binding for the included banner layout; its views are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final LayoutAdsBannerBinding layoutAds;

  @NonNull
  public final CardView layoutNext;

  @NonNull
  public final RelativeLayout layoutPbQuestion;

  @NonNull
  public final LinearLayout layoutResult;

  @NonNull
  public final ProgressBar pbQuestion;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child with
   * this name.
   */
  @NonNull
  public final RelativeLayout relaUnit;

  @NonNull
  public final TextView tvMean;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvRomaji;

  @NonNull
  public final TextView txtPracticeTime;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private ActivityQuestionsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnMore,
      @NonNull TextView btnNext, @NonNull FrameLayout btnNoteQues, @NonNull ImageView btnQuit,
      @NonNull FrameLayout btnReport, @NonNull FrameLayout btnSpeaker,
      @NonNull LinearLayout cardPracticeTime, @NonNull RelativeLayout dialogCheck,
      @NonNull FrameLayout fragmentQuestion, @NonNull FuriganaTextView fvQuestion,
      @NonNull View ivBackground, @NonNull ImageView ivCharacter, @NonNull ImageView ivNoteQues,
      @NonNull ImageView ivReport, @NonNull ImageView ivSpeaker,
      @NonNull LayoutAdsBannerBinding layoutAds, @NonNull CardView layoutNext,
      @NonNull RelativeLayout layoutPbQuestion, @NonNull LinearLayout layoutResult,
      @NonNull ProgressBar pbQuestion, @NonNull RelativeLayout relaUnit, @NonNull TextView tvMean,
      @NonNull TextView tvQuestion, @NonNull TextView tvRomaji, @NonNull TextView txtPracticeTime) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnNext = btnNext;
    this.btnNoteQues = btnNoteQues;
    this.btnQuit = btnQuit;
    this.btnReport = btnReport;
    this.btnSpeaker = btnSpeaker;
    this.cardPracticeTime = cardPracticeTime;
    this.dialogCheck = dialogCheck;
    this.fragmentQuestion = fragmentQuestion;
    this.fvQuestion = fvQuestion;
    this.ivBackground = ivBackground;
    this.ivCharacter = ivCharacter;
    this.ivNoteQues = ivNoteQues;
    this.ivReport = ivReport;
    this.ivSpeaker = ivSpeaker;
    this.layoutAds = layoutAds;
    this.layoutNext = layoutNext;
    this.layoutPbQuestion = layoutPbQuestion;
    this.layoutResult = layoutResult;
    this.pbQuestion = pbQuestion;
    this.relaUnit = relaUnit;
    this.tvMean = tvMean;
    this.tvQuestion = tvQuestion;
    this.tvRomaji = tvRomaji;
    this.txtPracticeTime = txtPracticeTime;
  }

  /**
   * Returns the top of the view tree that this binding covers, the same RelativeLayout that
   * relaUnit holds.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the root by hand below; passing parent
    // still lets the inflater create layout params that suit that parent.
    View root = inflater.inflate(R.layout.activity_questions, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the addView, so if it throws, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the search.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error code
    // below it; id always holds the ID of the lookup that ran last.
    missingId: {
      id = R.id.btn_more;
      // findChildViewById searches the views below rootView rather than rootView itself, and it
      // returns null when nothing matches.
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

      id = R.id.card_practice_time;
      LinearLayout cardPracticeTime = ViewBindings.findChildViewById(rootView, id);
      if (cardPracticeTime == null) {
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

      id = R.id.iv_note_ques;
      ImageView ivNoteQues = ViewBindings.findChildViewById(rootView, id);
      if (ivNoteQues == null) {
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

      id = R.id.layout_ads;
      // Found as a plain View and then wrapped, so the children of the included banner are bound
      // by LayoutAdsBannerBinding.bind and not here.
      View layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }
      LayoutAdsBannerBinding binding_layoutAds = LayoutAdsBannerBinding.bind(layoutAds);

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

      // No lookup happens here, because relaUnit is the root cast to RelativeLayout; a root of any
      // other type fails at this cast with a ClassCastException.
      RelativeLayout relaUnit = (RelativeLayout) rootView;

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

      id = R.id.txt_practice_time;
      TextView txtPracticeTime = ViewBindings.findChildViewById(rootView, id);
      if (txtPracticeTime == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view; the root is cast again to fill the
      // rootView field.
      return new ActivityQuestionsBinding((RelativeLayout) rootView, btnMore, btnNext, btnNoteQues,
          btnQuit, btnReport, btnSpeaker, cardPracticeTime, dialogCheck, fragmentQuestion,
          fvQuestion, ivBackground, ivCharacter, ivNoteQues, ivReport, ivSpeaker,
          binding_layoutAds, layoutNext, layoutPbQuestion, layoutResult, pbQuestion, relaUnit,
          tvMean, tvQuestion, tvRomaji, txtPracticeTime);
    }
    // id still holds the ID whose lookup failed. For example, if btn_next is absent, the break
    // leaves id equal to R.id.btn_next, and getResourceName turns that into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so no field of a binding that bind returns is
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
