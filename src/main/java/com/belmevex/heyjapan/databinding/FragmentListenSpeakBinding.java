/*
 * Gives fragment code typed access to nineteen views under a RelativeLayout root, including a
 * FrameLayout, a FlowLayout from the app's own view package and a SpinKitView from the ybq spinkit
 * library. The two inflate methods create the hierarchy and pass it to bind; bind can also take a
 * hierarchy inflated some other way. bind searches for each id in turn and throws at the first one
 * it cannot find, naming it, so any instance it returns has all nineteen fields non-null and ready
 * to use without checks.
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

/**
 * A view binding for {@link com.belmevex.heyjapan.R.layout.fragment_listen_speak} xml.
 */
public final class FragmentListenSpeakBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, the same object handed to bind; kept private and read through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCheck;

  /**
   * Declared as a FrameLayout, so only FrameLayout and View methods are available through this
   * field.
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
   * Typed as the spinkit library's SpinKitView; the layout must declare that class at this id or
   * the generic lookup in bind fails with ClassCastException on assignment.
   */
  @NonNull
  public final SpinKitView kvRecord;

  @NonNull
  public final LinearLayout layoutSpeaker;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTouchStop;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private so bind is the only caller; the long parameter list mirrors the lookup order in bind,
   * and since many parameters share a type, reordering one side without the other would silently
   * bind the wrong views.
   */
  private FragmentListenSpeakBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnCheck,
      @NonNull FrameLayout btnHear, @NonNull TextView btnIgnore, @NonNull ImageView btnMicro,
      @NonNull TextView btnNormal, @NonNull TextView btnSlow, @NonNull RelativeLayout btnSpeed,
      @NonNull TextView btnTap, @NonNull CardView cardQueston, @NonNull FlowLayout flQuestion,
      @NonNull ImageView ivHear, @NonNull TextView ivSlowHide, @NonNull ImageView ivWaveLeft,
      @NonNull ImageView ivWaveRight, @NonNull SpinKitView kvRecord,
      @NonNull LinearLayout layoutSpeaker, @NonNull TextView tvResult,
      @NonNull TextView tvTouchStop, @NonNull TextView txtTitle) {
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
    this.tvResult = tvResult;
    this.tvTouchStop = tvTouchStop;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListenSpeakBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListenSpeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false in this call and applied through addView below instead, so callers
    // passing attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.fragment_listen_speak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListenSpeakBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below assigns id before searching, so at any break id names exactly the view
    // that was absent; later lookups are never run once one fails.
    missingId: {
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      // findChildViewById returns the first descendant of rootView with this id, or null; the null
      // case is the only one that leaves the block early.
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

      // Order matters only for which missing view gets reported: if both kv_record and tv_result
      // are absent, kv_record is named because it is searched first.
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

      id = R.id.tv_touch_stop;
      TextView tvTouchStop = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchStop == null) {
        break missingId;
      }

      // Final lookup; passing this check means all nineteen views were found and construction
      // follows.
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, which throws ClassCastException if bind received
      // a hierarchy with a different root type even when all ids were found.
      return new FragmentListenSpeakBinding((RelativeLayout) rootView, btnCheck, btnHear, btnIgnore,
          btnMicro, btnNormal, btnSlow, btnSpeed, btnTap, cardQueston, flQuestion, ivHear,
          ivSlowHide, ivWaveLeft, ivWaveRight, kvRecord, layoutSpeaker, tvResult, tvTouchStop,
          txtTitle);
    }
    // getResourceName converts the numeric id to its package:type/entry name, so if only
    // tv_touch_stop were missing the exception would read Missing required view with ID:
    // com.belmevex.heyjapan:id/tv_touch_stop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
