/*
 * Wraps an inflated fragment_listen_word_phonetic_answer layout, giving typed access to its
 * RelativeLayout root and ten required children, including a RecyclerView and a NestedScrollView.
 * inflate builds the view tree and forwards it to bind, or bind is used on an existing tree. bind
 * looks up each id in order and throws on the first missing one, naming it, so a constructed
 * binding always has all ten references set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentListenWordPhoneticAnswerBinding implements ViewBinding {
  /**
   * The root is the view handed to bind, cast to RelativeLayout, and is exposed only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnExplain;

  @NonNull
  public final TextView btnNormal;

  @NonNull
  public final TextView btnSlow;

  @NonNull
  public final RelativeLayout btnSpeed;

  @NonNull
  public final TextView ivSlowHide;

  @NonNull
  public final ImageView ivWaveLeft;

  @NonNull
  public final ImageView ivWaveRight;

  @NonNull
  public final LinearLayout layoutSpeaker;

  /**
   * bind only stores this RecyclerView reference; it sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvAnswer;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The constructor is private so construction goes through bind, which has already checked each
   * argument for null.
   */
  private FragmentListenWordPhoneticAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnExplain, @NonNull TextView btnNormal, @NonNull TextView btnSlow,
      @NonNull RelativeLayout btnSpeed, @NonNull TextView ivSlowHide,
      @NonNull ImageView ivWaveLeft, @NonNull ImageView ivWaveRight,
      @NonNull LinearLayout layoutSpeaker, @NonNull RecyclerView rvAnswer,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.btnExplain = btnExplain;
    this.btnNormal = btnNormal;
    this.btnSlow = btnSlow;
    this.btnSpeed = btnSpeed;
    this.ivSlowHide = ivSlowHide;
    this.ivWaveLeft = ivWaveLeft;
    this.ivWaveRight = ivWaveRight;
    this.layoutSpeaker = layoutSpeaker;
    this.rvAnswer = rvAnswer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is left detached.
   */
  @NonNull
  public static FragmentListenWordPhoneticAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListenWordPhoneticAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns the layout's own root and uses the
    // parent only for layout params. Attaching, if requested, is done separately below.
    View root = inflater.inflate(R.layout.fragment_listen_word_phonetic_answer, parent, false);
    // Requesting attachment with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListenWordPhoneticAnswerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to that lookup's id. For example,
    // if rv_answer is absent, every earlier lookup succeeds and the exception names rv_answer.
    missingId: {
      id = R.id.btn_explain;
      CardView btnExplain = ViewBindings.findChildViewById(rootView, id);
      if (btnExplain == null) {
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

      id = R.id.rv_answer;
      RecyclerView rvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rvAnswer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // A view with the scroll_view id that is not a NestedScrollView throws ClassCastException at
      // this assignment.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws after all ten lookups have
      // succeeded.
      return new FragmentListenWordPhoneticAnswerBinding((RelativeLayout) rootView, btnExplain,
          btnNormal, btnSlow, btnSpeed, ivSlowHide, ivWaveLeft, ivWaveRight, layoutSpeaker,
          rvAnswer, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any required view produces this exception with the resource name of the
    // first absent id, and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
