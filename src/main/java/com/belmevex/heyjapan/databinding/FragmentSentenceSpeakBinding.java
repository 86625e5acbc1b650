/*
 * Holds typed references to the views of the fragment_sentence_speak layout, whose root is a
 * NestedScrollView. Compared with FragmentSentenceSpeakAnswerBinding, it also carries btnHear,
 * ivHear, kvRecord and tvTouchStop. The shared ids such as R.id.btn_check are the same app-wide
 * constants in both classes. Both inflate methods end in bind, which resolves every required child
 * by id and builds the instance through the private constructor. A missing child makes bind throw
 * a NullPointerException that names its id, so a returned binding has all twenty public view
 * fields non-null.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;
import com.github.ybq.android.spinkit.SpinKitView;

public final class FragmentSentenceSpeakBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it, and scrollView refers to the same object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView btnCheck;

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
  public final CardView cardQueston;

  @NonNull
  public final FlowLayout flQuestion;

  @NonNull
  public final ImageView ivHear;

  @NonNull
  public final TextView ivSlowHide;

  @NonNull
  public final ImageView ivWaveLeft;

  @NonNull
  public final ImageView ivWaveRight;

  /**
   * The kv_record element in the layout must be a SpinKitView or a subclass. findChildViewById's
   * result is assigned without a check, so another class fails with ClassCastException at that
   * assignment, not with the missing-view error.
   */
  @NonNull
  public final SpinKitView kvRecord;

  @NonNull
  public final LinearLayout layoutSpeaker;

  /**
   * Set from the root by a cast in bind rather than by an id lookup, so it equals rootView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTouchStop;

  @NonNull
  public final TextView txtMeanQuestion;

  /**
   * Private, so instances only come from bind, after every argument has passed its null check.
   */
  private FragmentSentenceSpeakBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView btnCheck, @NonNull FrameLayout btnHear, @NonNull TextView btnIgnore,
      @NonNull ImageView btnMicro, @NonNull TextView btnNormal, @NonNull TextView btnSlow,
      @NonNull RelativeLayout btnSpeed, @NonNull TextView btnTap, @NonNull CardView cardQueston,
      @NonNull FlowLayout flQuestion, @NonNull ImageView ivHear, @NonNull TextView ivSlowHide,
      @NonNull ImageView ivWaveLeft, @NonNull ImageView ivWaveRight, @NonNull SpinKitView kvRecord,
      @NonNull LinearLayout layoutSpeaker, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvResult, @NonNull TextView tvTouchStop,
      @NonNull TextView txtMeanQuestion) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnHear = btnHear;
    this.btnIgnore = btnIgnore;
    this.btnMicro = btnMicro;
    this.btnNormal = btnNormal;
    this.btnSlow = btnSlow;
    this.btnSpeed = btnSpeed;
    this.btnTap = btnTap;
    this.cardQueston = cardQueston;
    this.flQuestion = flQuestion;
    this.ivHear = ivHear;
    this.ivSlowHide = ivSlowHide;
    this.ivWaveLeft = ivWaveLeft;
    this.ivWaveRight = ivWaveRight;
    this.kvRecord = kvRecord;
    this.layoutSpeaker = layoutSpeaker;
    this.scrollView = scrollView;
    this.tvResult = tvResult;
    this.tvTouchStop = tvTouchStop;
    this.txtMeanQuestion = txtMeanQuestion;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView so callers get the scroll view without
   * casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. The root then has no layout params
   * from a container until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentSentenceSpeakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSentenceSpeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the parent only supplies layout params
    // for the root, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_sentence_speak, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root inflated elsewhere from this layout. If the root is not a NestedScrollView,
   * the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentSentenceSpeakBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Checks follow declaration order and stop at the first null. For example, if iv_hear is
    // missing, id is left as R.id.iv_hear, and iv_slow_hide and every later lookup are skipped.
    missingId: {
      id = R.id.btn_check;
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

      // kvRecord is checked after ivWaveRight. A missing kv_record is reported even when
      // layout_speaker and the views after it are also missing.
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

      // The cast records no id, so a root of the wrong type is reported by ClassCastException
      // rather than by the message below.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_touch_stop;
      TextView tvTouchStop = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchStop == null) {
        break missingId;
      }

      id = R.id.txt_mean_question;
      TextView txtMeanQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtMeanQuestion == null) {
        break missingId;
      }

      // Only reached once all nineteen lookups succeed; the root is passed both as rootView and as
      // scrollView.
      return new FragmentSentenceSpeakBinding((NestedScrollView) rootView, btnCheck, btnHear,
          btnIgnore, btnMicro, btnNormal, btnSlow, btnSpeed, btnTap, cardQueston, flQuestion,
          ivHear, ivSlowHide, ivWaveLeft, ivWaveRight, kvRecord, layoutSpeaker, scrollView,
          tvResult, tvTouchStop, txtMeanQuestion);
    }
    // Turns the numeric id into its resource name, such as "com.belmevex.heyjapan:id/tv_touch_stop", so
    // the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only a break reaches here, so id holds the id of the one view whose lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
