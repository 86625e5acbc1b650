/*
 * Gives typed access to the views of the activity_practice2_conversation layout through final
 * fields that are set once and never change. Both inflate overloads build the view tree from that
 * layout, add it to a parent only when asked, and pass the root to bind. bind looks up each
 * required id under the root in a fixed order and calls the private constructor only when every
 * lookup succeeds. Otherwise it throws, naming the first id that was not found. The root must be a
 * RelativeLayout, and getRoot returns the same object that is also stored as relativeParent.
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

import com.airbnb.lottie.LottieAnimationView;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.messages.MessagesList;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityPractice2ConversationBinding implements ViewBinding {
  /**
   * Holds the layout root; bind passes the same object for this and for relativeParent, so the two
   * always refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnHear;

  @NonNull
  public final ImageView btnMicro;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final CardView cardNext;

  @NonNull
  public final CardView cardToolBar;

  @NonNull
  public final GifImageView gifImage;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final ImageView ivHear;

  @NonNull
  public final LinearLayout linearResult;

  @NonNull
  public final LottieAnimationView lottieViewCorrect;

  @NonNull
  public final MessagesList messagesList;

  @NonNull
  public final ProgressBar pbQuestion;

  @NonNull
  public final RelativeLayout relativeCountDown;

  @NonNull
  public final RelativeLayout relativeMessenger;

  /**
   * Not found by id lookup: bind fills it by casting the root itself, so it is identical to what
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final RelativeLayout relativeRecord;

  @NonNull
  public final RelativeLayout relativeSpeak;

  @NonNull
  public final TextView tvContentCorrect;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvResultCorrect;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopToStopRecord;

  /**
   * Private, so instances come only from bind, which reaches this call only after each lookup
   * returned non-null; that is what keeps the NonNull annotations true.
   */
  private ActivityPractice2ConversationBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnHear, @NonNull ImageView btnMicro, @NonNull TextView btnNext,
      @NonNull CardView cardNext, @NonNull CardView cardToolBar, @NonNull GifImageView gifImage,
      @NonNull ImageView imgBack, @NonNull ImageView imgSetting, @NonNull ImageView ivHear,
      @NonNull LinearLayout linearResult, @NonNull LottieAnimationView lottieViewCorrect,
      @NonNull MessagesList messagesList, @NonNull ProgressBar pbQuestion,
      @NonNull RelativeLayout relativeCountDown, @NonNull RelativeLayout relativeMessenger,
      @NonNull RelativeLayout relativeParent, @NonNull RelativeLayout relativeRecord,
      @NonNull RelativeLayout relativeSpeak, @NonNull TextView tvContentCorrect,
      @NonNull TextView tvCountDown, @NonNull TextView tvPercent, @NonNull TextView tvResult,
      @NonNull TextView tvResultCorrect, @NonNull TextView tvSkip, @NonNull TextView tvSwitch,
      @NonNull TextView tvTitle, @NonNull TextView tvTopToStopRecord) {
    this.rootView = rootView;
    this.btnHear = btnHear;
    this.btnMicro = btnMicro;
    this.btnNext = btnNext;
    this.cardNext = cardNext;
    this.cardToolBar = cardToolBar;
    this.gifImage = gifImage;
    this.imgBack = imgBack;
    this.imgSetting = imgSetting;
    this.ivHear = ivHear;
    this.linearResult = linearResult;
    this.lottieViewCorrect = lottieViewCorrect;
    this.messagesList = messagesList;
    this.pbQuestion = pbQuestion;
    this.relativeCountDown = relativeCountDown;
    this.relativeMessenger = relativeMessenger;
    this.relativeParent = relativeParent;
    this.relativeRecord = relativeRecord;
    this.relativeSpeak = relativeSpeak;
    this.tvContentCorrect = tvContentCorrect;
    this.tvCountDown = tvCountDown;
    this.tvPercent = tvPercent;
    this.tvResult = tvResult;
    this.tvResultCorrect = tvResultCorrect;
    this.tvSkip = tvSkip;
    this.tvSwitch = tvSwitch;
    this.tvTitle = tvTitle;
    this.tvTopToStopRecord = tvTopToStopRecord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPractice2ConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so layout attributes on the layout's root that need a
    // parent's layout params are not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPractice2ConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent, when given, only supplies layout params for the
    // root, and attaching is done by hand below so bind receives the same root view either way.
    View root = inflater.inflate(R.layout.activity_practice2_conversation, parent, false);
    // attachToParent true needs a non-null parent, since parent.addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so inflating fails with its exception when the layout lacks
    // any of the required ids.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout with each required id somewhere below it; the result is
   * either a binding with every field filled or an exception.
   */
  @NonNull
  public static ActivityPractice2ConversationBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out to the error below.
    int id;
    // Reaching the return at the end of this labeled block means every lookup succeeded; any break
    // skips it and falls through to the throw.
    missingId: {
      // The order of these checks fixes which id is reported: if btn_hear is present but btn_micro
      // is not, id is R.id.btn_micro when the break happens, and the message names btn_micro
      // whatever else is also absent.
      id = R.id.btn_hear;
      // findChildViewById returns null when the id is absent; its result is assigned to the
      // declared type without a check, so a view of another class carrying this id fails here with
      // ClassCastException instead.
      FrameLayout btnHear = ViewBindings.findChildViewById(rootView, id);
      if (btnHear == null) {
        break missingId;
      }

      id = R.id.btn_micro;
      ImageView btnMicro = ViewBindings.findChildViewById(rootView, id);
      if (btnMicro == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.card_next;
      CardView cardNext = ViewBindings.findChildViewById(rootView, id);
      if (cardNext == null) {
        break missingId;
      }

      id = R.id.card_toolBar;
      CardView cardToolBar = ViewBindings.findChildViewById(rootView, id);
      if (cardToolBar == null) {
        break missingId;
      }

      id = R.id.gif_image;
      GifImageView gifImage = ViewBindings.findChildViewById(rootView, id);
      if (gifImage == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_setting;
      ImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.iv_hear;
      ImageView ivHear = ViewBindings.findChildViewById(rootView, id);
      if (ivHear == null) {
        break missingId;
      }

      id = R.id.linear_result;
      LinearLayout linearResult = ViewBindings.findChildViewById(rootView, id);
      if (linearResult == null) {
        break missingId;
      }

      id = R.id.lottie_view_correct;
      LottieAnimationView lottieViewCorrect = ViewBindings.findChildViewById(rootView, id);
      if (lottieViewCorrect == null) {
        break missingId;
      }

      id = R.id.messagesList;
      // MessagesList is a view class from this app and is found and cast the same way as the
      // platform widgets.
      MessagesList messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.pb_question;
      ProgressBar pbQuestion = ViewBindings.findChildViewById(rootView, id);
      if (pbQuestion == null) {
        break missingId;
      }

      id = R.id.relative_count_down;
      RelativeLayout relativeCountDown = ViewBindings.findChildViewById(rootView, id);
      if (relativeCountDown == null) {
        break missingId;
      }

      id = R.id.relative_messenger;
      RelativeLayout relativeMessenger = ViewBindings.findChildViewById(rootView, id);
      if (relativeMessenger == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up among its children. This cast runs only
      // after the lookups above pass, so a root that is not a RelativeLayout and also lacks one of
      // those ids reports the missing id, not a ClassCastException.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      id = R.id.relative_record;
      RelativeLayout relativeRecord = ViewBindings.findChildViewById(rootView, id);
      if (relativeRecord == null) {
        break missingId;
      }

      id = R.id.relative_speak;
      RelativeLayout relativeSpeak = ViewBindings.findChildViewById(rootView, id);
      if (relativeSpeak == null) {
        break missingId;
      }

      id = R.id.tv_content_correct;
      TextView tvContentCorrect = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCorrect == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_result_correct;
      TextView tvResultCorrect = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCorrect == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last required lookup; once it passes, every local holds a non-null view.
      id = R.id.tv_top_to_stop_record;
      TextView tvTopToStopRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvTopToStopRecord == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and relativeParent end up
      // as one object.
      return new ActivityPractice2ConversationBinding((RelativeLayout) rootView, btnHear, btnMicro,
          btnNext, cardNext, cardToolBar, gifImage, imgBack, imgSetting, ivHear, linearResult,
          lottieViewCorrect, messagesList, pbQuestion, relativeCountDown, relativeMessenger,
          relativeParent, relativeRecord, relativeSpeak, tvContentCorrect, tvCountDown, tvPercent,
          tvResult, tvResultCorrect, tvSkip, tvSwitch, tvTitle, tvTopToStopRecord);
    }
    // id still holds the lookup that failed. getResourceName gives its full name, so the message
    // reads like "Missing required view with ID: com.belmevex.heyjapan:id/btn_hear".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so callers of bind and
    // inflate are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
