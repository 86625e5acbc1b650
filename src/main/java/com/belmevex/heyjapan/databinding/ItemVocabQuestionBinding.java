/*
 * Wraps the inflated item_vocab_question layout, whose root must be a RelativeLayout, and keeps
 * direct references to the root and seven required descendants. Either inflate overload builds the
 * view tree and hands its root to bind. bind looks up each child id in a fixed order and builds
 * the binding through the private constructor only when every lookup succeeds. Callers then reach
 * the views through the final fields or getRoot.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemVocabQuestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnDetail;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final ImageView btnSpeaker;

  /**
   * Not backed by a child id: bind fills it with the root itself, so this field and getRoot()
   * return the same object.
   */
  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final TextView tvMean;

  @NonNull
  public final TextView tvPhonetic;

  @NonNull
  public final TextView tvWord;

  private ItemVocabQuestionBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnDetail,
      @NonNull ImageView btnSave, @NonNull ImageView btnSpeaker, @NonNull RelativeLayout itemView,
      @NonNull ProgressBar pbLoad, @NonNull TextView tvMean, @NonNull TextView tvPhonetic,
      @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.btnSave = btnSave;
    this.btnSpeaker = btnSpeaker;
    this.itemView = itemView;
    this.pbLoad = pbLoad;
    this.tvMean = tvMean;
    this.tvPhonetic = tvPhonetic;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVocabQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container, so its layout_* attributes
    // have nothing to apply to; nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVocabQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // parent without adding it. addView below does the attaching, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_vocab_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVocabQuestionBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.btn_detail;
      CardView btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      ImageView btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      // The cast comes after three lookups, so a missing btn_detail is reported before a wrong
      // root type. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.tv_mean;
      TextView tvMean = ViewBindings.findChildViewById(rootView, id);
      if (tvMean == null) {
        break missingId;
      }

      id = R.id.tv_phonetic;
      TextView tvPhonetic = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonetic == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      return new ItemVocabQuestionBinding((RelativeLayout) rootView, btnDetail, btnSave, btnSpeaker,
          itemView, pbLoad, tvMean, tvPhonetic, tvWord);
    }
    // id still holds the first lookup that failed, so only one view is named even when several are
    // missing. For example, with tv_mean and tv_word both absent, the message names only tv_mean,
    // as a package:type/entry resource name ending in id/tv_mean.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
