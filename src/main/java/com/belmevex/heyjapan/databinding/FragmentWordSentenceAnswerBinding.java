/*
 * View-binding holder for fragment_word_sentence_answer, whose RelativeLayout root is exposed
 * through getRoot, with fourteen children held as final fields. The children include two
 * FlowLayouts from the app's own view package and a NestedScrollView found as a child rather than
 * as the root. inflate inflates without attaching, adds the root to the parent on request, and
 * calls bind. bind resolves every child by id in declaration order, each lookup also checking the
 * expected type through the assignment. It builds the holder only when all fourteen are found, and
 * otherwise throws a NullPointerException naming the first missing id.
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

public final class FragmentWordSentenceAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final TextView btnNormal;

  @NonNull
  public final TextView btnSlow;

  @NonNull
  public final RelativeLayout btnSpeed;

  @NonNull
  public final FlowLayout flAnswer;

  @NonNull
  public final FlowLayout flChoose;

  @NonNull
  public final ImageView ivNote;

  /**
   * Typed as TextView, so the view with id iv_slow_hide must be a TextView or a subclass. Any
   * other type fails with a ClassCastException inside bind.
   */
  @NonNull
  public final TextView ivSlowHide;

  @NonNull
  public final ImageView ivWaveLeft;

  @NonNull
  public final ImageView ivWaveRight;

  @NonNull
  public final LinearLayout layoutLine;

  @NonNull
  public final LinearLayout layoutSpeaker;

  /**
   * Unlike the scroll views that serve as roots in other holders, this NestedScrollView is a child
   * found by id inside the RelativeLayout root.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so bind is the only caller, and it calls this only after all fourteen lookups have
   * returned non-null views.
   */
  private FragmentWordSentenceAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull TextView btnNormal, @NonNull TextView btnSlow,
      @NonNull RelativeLayout btnSpeed, @NonNull FlowLayout flAnswer, @NonNull FlowLayout flChoose,
      @NonNull ImageView ivNote, @NonNull TextView ivSlowHide, @NonNull ImageView ivWaveLeft,
      @NonNull ImageView ivWaveRight, @NonNull LinearLayout layoutLine,
      @NonNull LinearLayout layoutSpeaker, @NonNull NestedScrollView scrollView,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnNormal = btnNormal;
    this.btnSlow = btnSlow;
    this.btnSpeed = btnSpeed;
    this.flAnswer = flAnswer;
    this.flChoose = flChoose;
    this.ivNote = ivNote;
    this.ivSlowHide = ivSlowHide;
    this.ivWaveLeft = ivWaveLeft;
    this.ivWaveRight = ivWaveRight;
    this.layoutLine = layoutLine;
    this.layoutSpeaker = layoutSpeaker;
    this.scrollView = scrollView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordSentenceAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordSentenceAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's root, which bind needs, while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_word_sentence_answer, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordSentenceAnswerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its id.
    int id;
    // id is set before every lookup, so a break leaves it holding the failed lookup's id. For
    // example, if btn_check is present but btn_normal is missing, the loop stops at the second
    // step and the message names btn_normal.
    missingId: {
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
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

      id = R.id.fl_answer;
      // findChildViewById is generic, so assigning its result to FlowLayout checks the view's
      // class here. A plain ViewGroup under fl_answer would throw a ClassCastException, not a
      // NullPointerException.
      FlowLayout flAnswer = ViewBindings.findChildViewById(rootView, id);
      if (flAnswer == null) {
        break missingId;
      }

      id = R.id.fl_choose;
      FlowLayout flChoose = ViewBindings.findChildViewById(rootView, id);
      if (flChoose == null) {
        break missingId;
      }

      id = R.id.iv_note;
      ImageView ivNote = ViewBindings.findChildViewById(rootView, id);
      if (ivNote == null) {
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

      id = R.id.layout_line;
      LinearLayout layoutLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine == null) {
        break missingId;
      }

      id = R.id.layout_speaker;
      LinearLayout layoutSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeaker == null) {
        break missingId;
      }

      // A scroll_view id anywhere under the root satisfies this lookup, since findChildViewById
      // searches the root's descendants.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root. It is applied only after every child lookup has
      // passed, so a missing child is reported before a wrong root type would be.
      return new FragmentWordSentenceAnswerBinding((RelativeLayout) rootView, btnCheck, btnNormal,
          btnSlow, btnSpeed, flAnswer, flChoose, ivNote, ivSlowHide, ivWaveLeft, ivWaveRight,
          layoutLine, layoutSpeaker, scrollView, txtTitle);
    }
    // The message shows the resource name of the first missing id, not the number itself.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
