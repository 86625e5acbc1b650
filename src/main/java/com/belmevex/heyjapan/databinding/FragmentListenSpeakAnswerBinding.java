/*
 * Binds a RelativeLayout-rooted hierarchy that holds fifteen named views, among them a FlowLayout
 * from the app's own view package, to public final fields of matching types. Inflating goes
 * through inflate, which always finishes by calling bind; bind can also be called directly on an
 * existing hierarchy. bind looks up each id in a fixed order and aborts at the first miss with a
 * NullPointerException carrying that id's resource name, so a constructed instance always holds
 * all fifteen views.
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

/**
 * A view binding for {@link com.belmevex.heyjapan.R.layout.fragment_listen_speak_answer} xml.
 */
public final class FragmentListenSpeakAnswerBinding implements ViewBinding {
  /**
   * Private root of the hierarchy; getRoot returns it typed as RelativeLayout rather than plain
   * View.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  /**
   * Typed as the app's FlowLayout, so the view in the layout must be that class or a subclass for
   * the unchecked generic lookup in bind to succeed without a ClassCastException at this
   * assignment.
   */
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

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView txtTitle;

  /**
   * Stores each looked-up view as given; argument order must match the call in bind, since several
   * parameters share the TextView and CardView types and a swap would not be caught by the
   * compiler.
   */
  private FragmentListenSpeakAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull TextView btnIgnore, @NonNull ImageView btnMicro,
      @NonNull TextView btnNormal, @NonNull TextView btnSlow, @NonNull RelativeLayout btnSpeed,
      @NonNull TextView btnTap, @NonNull CardView cardQueston, @NonNull FlowLayout flQuestion,
      @NonNull TextView ivSlowHide, @NonNull ImageView ivWaveLeft, @NonNull ImageView ivWaveRight,
      @NonNull LinearLayout layoutSpeaker, @NonNull TextView tvResult, @NonNull TextView txtTitle) {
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
    this.tvResult = tvResult;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListenSpeakAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attaching off, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListenSpeakAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach off lets the inflater read the root's layout_
    // attributes against that parent; the explicit addView below then performs the attach, and
    // throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_listen_speak_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListenSpeakAnswerBinding bind(@NonNull View rootView) {
    int id;
    // All fifteen lookups share one labeled block; breaking out leaves id at the first id that
    // came back null, and the statements after the block turn it into the exception message.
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

      // The lookup is generic, so the FlowLayout type here is an unchecked cast of whatever view
      // carries this id.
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

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // Last lookup in the chain; if it fails, every earlier view was found and txt_title is the
      // one reported.
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups returned non-null views; casting the root to
      // RelativeLayout throws ClassCastException if bind was given a root of another type.
      return new FragmentListenSpeakAnswerBinding((RelativeLayout) rootView, btnCheck, btnIgnore,
          btnMicro, btnNormal, btnSlow, btnSpeed, btnTap, cardQueston, flQuestion, ivSlowHide,
          ivWaveLeft, ivWaveRight, layoutSpeaker, tvResult, txtTitle);
    }
    // Example: with every view present except tv_result, id holds R.id.tv_result here and the
    // thrown message ends in its resource name, com.belmevex.heyjapan:id/tv_result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
