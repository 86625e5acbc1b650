/*
 * Keeps typed references to the views of the item_play_record_conversation layout. These include a
 * FlowLayout, a SpinKitView, several ImageViews and TextViews, and two nested layouts. inflate
 * builds the tree and passes its root to bind, which finds ten children by ID and stops at the
 * first missing one with a NullPointerException naming it. The root must be a RelativeLayout, and
 * relativeParent is that same root object, so code using either reference acts on one view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ItemPlayRecordConversationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnMicro;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final FlowLayout flQuestion;

  @NonNull
  public final ImageView ivHear;

  @NonNull
  public final SpinKitView kvRecord;

  @NonNull
  public final LinearLayout linearContent;

  /**
   * Alias of the root: bind assigns the root view here instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final RelativeLayout relativeSpeak;

  @NonNull
  public final TextView tvMean;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTap;

  /**
   * Private; bind is the only path that creates an instance, so no field can be null.
   */
  private ItemPlayRecordConversationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnMicro, @NonNull ImageView btnPlay, @NonNull FlowLayout flQuestion,
      @NonNull ImageView ivHear, @NonNull SpinKitView kvRecord, @NonNull LinearLayout linearContent,
      @NonNull RelativeLayout relativeParent, @NonNull RelativeLayout relativeSpeak,
      @NonNull TextView tvMean, @NonNull TextView tvResult, @NonNull TextView tvTap) {
    this.rootView = rootView;
    this.btnMicro = btnMicro;
    this.btnPlay = btnPlay;
    this.flQuestion = flQuestion;
    this.ivHear = ivHear;
    this.kvRecord = kvRecord;
    this.linearContent = linearContent;
    this.relativeParent = relativeParent;
    this.relativeSpeak = relativeSpeak;
    this.tvMean = tvMean;
    this.tvResult = tvResult;
    this.tvTap = tvTap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without a container's layout params.
   */
  @NonNull
  public static ItemPlayRecordConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached, then adds the root by hand only if asked, so the returned binding always
   * wraps this layout's root. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemPlayRecordConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_play_record_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root inflated from this layout, for example one reused by a list adapter. A root
   * of the wrong type throws ClassCastException, and a missing child throws NullPointerException.
   */
  @NonNull
  public static ItemPlayRecordConversationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null result breaks to the code after this block; falling through to its end means all
    // ten lookups succeeded.
    missingId: {
      id = R.id.btn_micro;
      ImageView btnMicro = ViewBindings.findChildViewById(rootView, id);
      if (btnMicro == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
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

      id = R.id.kv_record;
      SpinKitView kvRecord = ViewBindings.findChildViewById(rootView, id);
      if (kvRecord == null) {
        break missingId;
      }

      id = R.id.linear_content;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      // Neither looked up nor recorded in id, because the root is taken directly; the error
      // message therefore never names this view.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      id = R.id.relative_speak;
      RelativeLayout relativeSpeak = ViewBindings.findChildViewById(rootView, id);
      if (relativeSpeak == null) {
        break missingId;
      }

      id = R.id.tv_mean;
      TextView tvMean = ViewBindings.findChildViewById(rootView, id);
      if (tvMean == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_tap;
      TextView tvTap = ViewBindings.findChildViewById(rootView, id);
      if (tvTap == null) {
        break missingId;
      }

      return new ItemPlayRecordConversationBinding((RelativeLayout) rootView, btnMicro, btnPlay,
          flQuestion, ivHear, kvRecord, linearContent, relativeParent, relativeSpeak, tvMean,
          tvResult, tvTap);
    }
    // id still holds the ID whose lookup failed, because the break happened right after it was
    // set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
