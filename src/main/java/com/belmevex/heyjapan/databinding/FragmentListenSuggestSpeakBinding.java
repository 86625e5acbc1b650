/*
 * Wraps an inflated fragment_listen_suggest_speak layout and exposes its RelativeLayout root plus
 * twenty-three required child views as final fields. These include a FrameLayout, a FlowLayout, a
 * SpinKitView, CardViews, ImageViews and TextViews. inflate creates the view tree and passes its
 * root to bind; bind can also be called directly on a tree that is already inflated. bind resolves
 * the ids one after another within that root and constructs the binding only when all twenty-three
 * are present. Otherwise it throws, naming the first id it could not find, so no instance ever
 * holds a null field.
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
import com.belmevex.heyjapan.view.FlowLayout;
import com.github.ybq.android.spinkit.SpinKitView;

public final class FragmentListenSuggestSpeakBinding implements ViewBinding {
  /**
   * The private root is the view given to bind, narrowed to RelativeLayout; outside code reaches
   * it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is final and set once by the constructor from a non-null lookup
   * result.
   */
  @NonNull
  public final CardView btnCheck;

  /**
   * btnHear is typed as a FrameLayout, so the view carrying btn_hear in the layout must be a
   * FrameLayout or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout btnHear;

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
  public final ImageView ivHear;

  @NonNull
  public final TextView ivSlowHide;

  @NonNull
  public final ImageView ivWaveLeft;

  @NonNull
  public final ImageView ivWaveRight;

  /**
   * SpinKitView comes from an external library, so the layout must declare a view of that class
   * under kv_record for bind to succeed.
   */
  @NonNull
  public final SpinKitView kvRecord;

  @NonNull
  public final LinearLayout layoutSpeaker;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvStop;

  @NonNull
  public final TextView tvTouchStop;

  @NonNull
  public final TextView txt1;

  /**
   * The constructor is private because bind is the only path that guarantees every argument is
   * non-null; the constructor performs no checks of its own.
   */
  private FragmentListenSuggestSpeakBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull FrameLayout btnHear, @NonNull TextView btnIgnore,
      @NonNull ImageView btnMicro, @NonNull TextView btnNormal, @NonNull TextView btnSlow,
      @NonNull RelativeLayout btnSpeed, @NonNull TextView btnTap, @NonNull CardView cardIdeaCircle,
      @NonNull CardView cardIdeaLeft, @NonNull CardView cardQueston, @NonNull FlowLayout flQuestion,
      @NonNull ImageView imgIdea, @NonNull ImageView ivHear, @NonNull TextView ivSlowHide,
      @NonNull ImageView ivWaveLeft, @NonNull ImageView ivWaveRight, @NonNull SpinKitView kvRecord,
      @NonNull LinearLayout layoutSpeaker, @NonNull TextView tvResult, @NonNull TextView tvStop,
      @NonNull TextView tvTouchStop, @NonNull TextView txt1) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnHear = btnHear;
    this.btnIgnore = btnIgnore;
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
    this.ivHear = ivHear;
    this.ivSlowHide = ivSlowHide;
    this.ivWaveLeft = ivWaveLeft;
    this.ivWaveRight = ivWaveRight;
    this.kvRecord = kvRecord;
    this.layoutSpeaker = layoutSpeaker;
    this.tvResult = tvResult;
    this.tvStop = tvStop;
    this.tvTouchStop = tvTouchStop;
    this.txt1 = txt1;
  }

  /**
   * This returns the root stored at construction, whether or not inflate attached it to a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This shorthand inflates with no parent, so the root gets no container layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentListenSuggestSpeakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListenSuggestSpeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching the root and from returning the parent.
    // bind therefore receives the layout's own root, and the parent only contributes layout
    // params.
    View root = inflater.inflate(R.layout.fragment_listen_suggest_speak, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, so a parent
    // is required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListenSuggestSpeakBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block so that, after any break, it still names the lookup that
    // failed and can be reported below.
    int id;
    // Each null check breaks to the code after this block, bypassing the return. With twenty-three
    // lookups in field order, a layout missing both btn_ignore and tv_stop reports btn_ignore,
    // since that lookup comes first.
    missingId: {
      id = R.id.btn_check;
      // The generic return type means a view with the right id but the wrong class fails here with
      // ClassCastException instead of the missing-view exception.
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_hear;
      FrameLayout btnHear = ViewBindings.findChildViewById(rootView, id);
      if (btnHear == null) {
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

      id = R.id.iv_hear;
      ImageView ivHear = ViewBindings.findChildViewById(rootView, id);
      if (ivHear == null) {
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

      id = R.id.kv_record;
      SpinKitView kvRecord = ViewBindings.findChildViewById(rootView, id);
      if (kvRecord == null) {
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

      id = R.id.tv_touch_stop;
      TextView tvTouchStop = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchStop == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every child has been found, so a root of another
      // type throws ClassCastException at this point.
      return new FragmentListenSuggestSpeakBinding((RelativeLayout) rootView, btnCheck, btnHear,
          btnIgnore, btnMicro, btnNormal, btnSlow, btnSpeed, btnTap, cardIdeaCircle, cardIdeaLeft,
          cardQueston, flQuestion, imgIdea, ivHear, ivSlowHide, ivWaveLeft, ivWaveRight, kvRecord,
          layoutSpeaker, tvResult, tvStop, tvTouchStop, txt1);
    }
    // The failing id is converted to its resource name for the message, which reads better than
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing required view aborts binding with this exception; no partially populated binding
    // is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
