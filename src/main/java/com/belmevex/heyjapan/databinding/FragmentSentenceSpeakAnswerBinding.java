/*
 * Holds typed references to the views of the fragment_sentence_speak_answer layout, whose root is
 * a NestedScrollView. Both inflate methods inflate that layout and then pass its root to bind, and
 * a caller that already has the inflated root can call bind directly. bind looks up each required
 * child by id and passes them to the private constructor. If any lookup returns null, bind throws
 * a NullPointerException that names that id, so a binding that is returned has all sixteen public
 * view fields non-null.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public final class FragmentSentenceSpeakAnswerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; scrollView holds this same object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final TextView btnIgnore;

  @NonNull
  public final ImageView btnMicro;

  @NonNull
  public final TextView btnNormal;

  @NonNull
  public final TextView btnSlow;

  @NonNull
  public final RelativeLayout btnSpeed;

  @NonNull
  public final TextView btnTap;

  @NonNull
  public final CardView cardQueston;

  @NonNull
  public final FlowLayout flQuestion;

  @NonNull
  public final TextView ivSlowHide;

  @NonNull
  public final ImageView ivWaveLeft;

  @NonNull
  public final ImageView ivWaveRight;

  @NonNull
  public final LinearLayout layoutSpeaker;

  /**
   * Not looked up by id: bind casts the root itself, so this is the same view as rootView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView txtMeanQuestion;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked that none
   * of these views is null.
   */
  private FragmentSentenceSpeakAnswerBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView btnCheck, @NonNull TextView btnIgnore, @NonNull ImageView btnMicro,
      @NonNull TextView btnNormal, @NonNull TextView btnSlow, @NonNull RelativeLayout btnSpeed,
      @NonNull TextView btnTap, @NonNull CardView cardQueston, @NonNull FlowLayout flQuestion,
      @NonNull TextView ivSlowHide, @NonNull ImageView ivWaveLeft, @NonNull ImageView ivWaveRight,
      @NonNull LinearLayout layoutSpeaker, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvResult, @NonNull TextView txtMeanQuestion) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnIgnore = btnIgnore;
    this.btnMicro = btnMicro;
    this.btnNormal = btnNormal;
    this.btnSlow = btnSlow;
    this.btnSpeed = btnSpeed;
    this.btnTap = btnTap;
    this.cardQueston = cardQueston;
    this.flQuestion = flQuestion;
    this.ivSlowHide = ivSlowHide;
    this.ivWaveLeft = ivWaveLeft;
    this.ivWaveRight = ivWaveRight;
    this.layoutSpeaker = layoutSpeaker;
    this.scrollView = scrollView;
    this.tvResult = tvResult;
    this.txtMeanQuestion = txtMeanQuestion;
  }

  /**
   * Returns the root typed as NestedScrollView rather than plain View, so scroll methods need no
   * cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container and the caller must add it to a view tree itself.
   */
  @NonNull
  public static FragmentSentenceSpeakAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSentenceSpeakAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left false here and done by hand below, so bind gets the layout root whether or not
    // it was attached.
    View root = inflater.inflate(R.layout.fragment_sentence_speak_answer, parent, false);
    // If attachToParent is true while parent is null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view that already holds this layout. The root must itself be a NestedScrollView,
   * or the casts below throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FragmentSentenceSpeakAnswerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Lookups run in declaration order and stop at the first view that is absent. For example, if
    // btn_slow is missing, the block exits with id still R.id.btn_slow, and btn_speed and the
    // checks after it never run.
    missingId: {
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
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

      id = R.id.btn_normal;
      TextView btnNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnNormal == null) {
        break missingId;
      }

      id = R.id.btn_slow;
      TextView btnSlow = ViewBindings.findChildViewById(rootView, id);
      if (btnSlow == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      RelativeLayout btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.btn_tap;
      TextView btnTap = ViewBindings.findChildViewById(rootView, id);
      if (btnTap == null) {
        break missingId;
      }

      id = R.id.card_queston;
      CardView cardQueston = ViewBindings.findChildViewById(rootView, id);
      if (cardQueston == null) {
        break missingId;
      }

      id = R.id.fl_question;
      FlowLayout flQuestion = ViewBindings.findChildViewById(rootView, id);
      if (flQuestion == null) {
        break missingId;
      }

      id = R.id.iv_slow_hide;
      TextView ivSlowHide = ViewBindings.findChildViewById(rootView, id);
      if (ivSlowHide == null) {
        break missingId;
      }

      id = R.id.iv_wave_left;
      ImageView ivWaveLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivWaveLeft == null) {
        break missingId;
      }

      id = R.id.iv_wave_right;
      ImageView ivWaveRight = ViewBindings.findChildViewById(rootView, id);
      if (ivWaveRight == null) {
        break missingId;
      }

      id = R.id.layout_speaker;
      LinearLayout layoutSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeaker == null) {
        break missingId;
      }

      // No id is recorded because nothing is searched for. A root of another type fails here with
      // ClassCastException, not with the NullPointerException below.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.txt_mean_question;
      TextView txtMeanQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtMeanQuestion == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root is passed twice, as rootView and
      // as scrollView.
      return new FragmentSentenceSpeakAnswerBinding((NestedScrollView) rootView, btnCheck, btnIgnore,
          btnMicro, btnNormal, btnSlow, btnSpeed, btnTap, cardQueston, flQuestion, ivSlowHide,
          ivWaveLeft, ivWaveRight, layoutSpeaker, scrollView, tvResult, txtMeanQuestion);
    }
    // Turns the numeric id into its resource name, such as "com.belmevex.heyjapan:id/tv_result", so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Control reaches this line only through a break, so id is always the first view that was
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
