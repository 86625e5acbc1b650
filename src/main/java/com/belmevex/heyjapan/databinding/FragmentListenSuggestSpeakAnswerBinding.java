/*
 * Wraps an inflated fragment_listen_suggest_speak_answer layout and exposes its RelativeLayout
 * root plus eighteen required child views as typed final fields. Callers get an instance from
 * inflate, which inflates the layout and hands the result to bind, or they call bind directly on a
 * view inflated elsewhere. bind looks up every id in a fixed order and builds the object only when
 * all of them are found. The first absent id stops the whole binding with an exception naming that
 * id, so a partly filled binding is never returned.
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

public final class FragmentListenSuggestSpeakAnswerBinding implements ViewBinding {
  /**
   * The root view is kept private and handed out only through getRoot. It is the same view object
   * passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor from a lookup that bind has
   * already checked, so none of them is null on a constructed instance.
   */
  @NonNull
  public final CardView btnCheck;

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
  public final CardView cardIdeaCircle;

  @NonNull
  public final CardView cardIdeaLeft;

  @NonNull
  public final CardView cardQueston;

  @NonNull
  public final FlowLayout flQuestion;

  @NonNull
  public final ImageView imgIdea;

  @NonNull
  public final TextView ivSlowHide;

  @NonNull
  public final ImageView ivWaveLeft;

  @NonNull
  public final ImageView ivWaveRight;

  @NonNull
  public final LinearLayout layoutSpeaker;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvStop;

  @NonNull
  public final TextView txt1;

  /**
   * The constructor is private so that instances come only from bind, which has already rejected
   * every null; the constructor just stores the references.
   */
  private FragmentListenSuggestSpeakAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull ImageView btnMicro, @NonNull TextView btnNormal,
      @NonNull TextView btnSlow, @NonNull RelativeLayout btnSpeed, @NonNull TextView btnTap,
      @NonNull CardView cardIdeaCircle, @NonNull CardView cardIdeaLeft, @NonNull CardView cardQueston,
      @NonNull FlowLayout flQuestion, @NonNull ImageView imgIdea, @NonNull TextView ivSlowHide,
      @NonNull ImageView ivWaveLeft, @NonNull ImageView ivWaveRight,
      @NonNull LinearLayout layoutSpeaker, @NonNull TextView tvResult, @NonNull TextView tvStop,
      @NonNull TextView txt1) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnMicro = btnMicro;
    this.btnNormal = btnNormal;
    this.btnSlow = btnSlow;
    this.btnSpeed = btnSpeed;
    this.btnTap = btnTap;
    this.cardIdeaCircle = cardIdeaCircle;
    this.cardIdeaLeft = cardIdeaLeft;
    this.cardQueston = cardQueston;
    this.flQuestion = flQuestion;
    this.imgIdea = imgIdea;
    this.ivSlowHide = ivSlowHide;
    this.ivWaveLeft = ivWaveLeft;
    this.ivWaveRight = ivWaveRight;
    this.layoutSpeaker = layoutSpeaker;
    this.tvResult = tvResult;
    this.tvStop = tvStop;
    this.txt1 = txt1;
  }

  /**
   * On the inflate path this root is attached to a parent only when attachToParent was true.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static FragmentListenSuggestSpeakAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListenSuggestSpeakAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToParent is forced to false here. The inflater then uses the
    // parent only to build the root's layout params, and bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_listen_suggest_speak_answer, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListenSuggestSpeakAnswerBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the resource
    // id whose lookup failed.
    int id;
    // Any null lookup breaks out of this block, skips the return, and falls through to the throw.
    // Lookups run in field order, so the reported id is the first one missing. For example, with
    // btn_check present and btn_micro absent, id equals R.id.btn_micro at the break.
    missingId: {
      id = R.id.btn_check;
      // findChildViewById is generic, so a view whose id matches but whose class is not CardView
      // fails with ClassCastException at this assignment rather than with the missing-id
      // exception.
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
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

      id = R.id.card_ideaCircle;
      CardView cardIdeaCircle = ViewBindings.findChildViewById(rootView, id);
      if (cardIdeaCircle == null) {
        break missingId;
      }

      id = R.id.card_ideaLeft;
      CardView cardIdeaLeft = ViewBindings.findChildViewById(rootView, id);
      if (cardIdeaLeft == null) {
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

      id = R.id.img_idea;
      ImageView imgIdea = ViewBindings.findChildViewById(rootView, id);
      if (imgIdea == null) {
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

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_stop;
      TextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentListenSuggestSpeakAnswerBinding((RelativeLayout) rootView, btnCheck,
          btnMicro, btnNormal, btnSlow, btnSpeed, btnTap, cardIdeaCircle, cardIdeaLeft, cardQueston,
          flQuestion, imgIdea, ivSlowHide, ivWaveLeft, ivWaveRight, layoutSpeaker, tvResult, tvStop,
          txt1);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view yields no binding at all; the caller gets this exception
    // instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
