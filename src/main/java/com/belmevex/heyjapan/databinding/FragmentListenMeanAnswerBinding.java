/*
 * Binds the listen-mean-answer layout, rooted at a RelativeLayout, to ten typed child views, among
 * them a RecyclerView and a NestedScrollView. inflate builds the tree detached, adds it to the
 * parent only when attachToParent is true, and passes it to bind. bind looks up each id in a fixed
 * order and builds the instance only if all ten are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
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

/**
 * Final holder of view references; construction is only through bind, so every field is non-null
 * whenever an instance exists.
 */
public final class FragmentListenMeanAnswerBinding implements ViewBinding {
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

  /**
   * Held as a TextView; bind assigns the lookup to a TextView, so an ImageView under this id would
   * throw ClassCastException.
   */
  @NonNull
  public final TextView ivSlowHide;

  @NonNull
  public final ImageView ivWaveLeft;

  @NonNull
  public final ImageView ivWaveRight;

  @NonNull
  public final LinearLayout layoutSpeaker;

  @NonNull
  public final RecyclerView rvAnswer;

  /**
   * Found among the root's descendants by id; the root itself is the RelativeLayout, not this
   * scroll view.
   */
  @NonNull
  public final NestedScrollView scrollView;

  private FragmentListenMeanAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull TextView btnNormal, @NonNull TextView btnSlow,
      @NonNull RelativeLayout btnSpeed, @NonNull TextView ivSlowHide, @NonNull ImageView ivWaveLeft,
      @NonNull ImageView ivWaveRight, @NonNull LinearLayout layoutSpeaker,
      @NonNull RecyclerView rvAnswer, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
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

  @NonNull
  public static FragmentListenMeanAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListenMeanAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root; attachment, if requested, happens in the
    // next lines.
    View root = inflater.inflate(R.layout.fragment_listen_mean_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListenMeanAnswerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks to the throw below, leaving id set to the view that was not found.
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
      // Looked up like every other child, so a missing scroll_view is reported by name rather than
      // causing a later failure.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters exactly, because several share a
      // type (three TextViews, two ImageViews) and a swap would still compile.
      return new FragmentListenMeanAnswerBinding((RelativeLayout) rootView, btnCheck, btnNormal,
          btnSlow, btnSpeed, ivSlowHide, ivWaveLeft, ivWaveRight, layoutSpeaker, rvAnswer,
          scrollView);
    }
    // Resource name of the failed id, e.g. package:id/scroll_view when only the last lookup
    // misses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
