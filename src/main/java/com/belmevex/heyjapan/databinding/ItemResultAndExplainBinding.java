/*
 * Binds the item_result_and_explain layout, whose root is a CardView, to final public fields. The
 * fields cover an inner detail card, a content column, a CircularProgressBar inside its own
 * RelativeLayout, and four text views. inflate always delegates to bind, and bind can wrap a root
 * that is already inflated. bind checks all eight children and builds the instance only when each
 * is found, so a binding never holds a null view.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CircularProgressBar;

public final class ItemResultAndExplainBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cradDetail;

  @NonNull
  public final LinearLayout lineContent;

  @NonNull
  public final CircularProgressBar process;

  @NonNull
  public final RelativeLayout relaProcess;

  @NonNull
  public final TextView tvKindParent;

  @NonNull
  public final TextView tvNumberCorrectParent;

  @NonNull
  public final TextView txtDetail;

  @NonNull
  public final TextView txtProcess;

  private ItemResultAndExplainBinding(@NonNull CardView rootView, @NonNull CardView cradDetail,
      @NonNull LinearLayout lineContent, @NonNull CircularProgressBar process,
      @NonNull RelativeLayout relaProcess, @NonNull TextView tvKindParent,
      @NonNull TextView tvNumberCorrectParent, @NonNull TextView txtDetail,
      @NonNull TextView txtProcess) {
    this.rootView = rootView;
    this.cradDetail = cradDetail;
    this.lineContent = lineContent;
    this.process = process;
    this.relaProcess = relaProcess;
    this.tvKindParent = tvKindParent;
    this.tvNumberCorrectParent = tvNumberCorrectParent;
    this.txtDetail = txtDetail;
    this.txtProcess = txtProcess;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultAndExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with attachToParent false so the parent only supplies layout params, and
   * it is added by hand afterwards if requested. In that case parent must be non-null.
   */
  @NonNull
  public static ItemResultAndExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_result_and_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResultAndExplainBinding bind(@NonNull View rootView) {
    // id records the lookup in progress. A break therefore reports the first missing child in this
    // order: crad_detail, line_content, process, rela_process, tv_kind_parent,
    // tv_number_correct_parent, txt_detail, txt_process.
    int id;
    missingId: {
      id = R.id.crad_detail;
      CardView cradDetail = ViewBindings.findChildViewById(rootView, id);
      if (cradDetail == null) {
        break missingId;
      }

      id = R.id.line_content;
      LinearLayout lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

      id = R.id.process;
      // The local variable's type fixes the expected class. A view under R.id.process that is not
      // a CircularProgressBar fails with ClassCastException instead of being reported as missing.
      CircularProgressBar process = ViewBindings.findChildViewById(rootView, id);
      if (process == null) {
        break missingId;
      }

      id = R.id.rela_process;
      RelativeLayout relaProcess = ViewBindings.findChildViewById(rootView, id);
      if (relaProcess == null) {
        break missingId;
      }

      id = R.id.tv_kind_parent;
      TextView tvKindParent = ViewBindings.findChildViewById(rootView, id);
      if (tvKindParent == null) {
        break missingId;
      }

      id = R.id.tv_number_correct_parent;
      TextView tvNumberCorrectParent = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberCorrectParent == null) {
        break missingId;
      }

      id = R.id.txt_detail;
      TextView txtDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtDetail == null) {
        break missingId;
      }

      id = R.id.txt_process;
      TextView txtProcess = ViewBindings.findChildViewById(rootView, id);
      if (txtProcess == null) {
        break missingId;
      }

      // The root is cast to CardView, so a differently typed root throws ClassCastException even
      // when all children were found.
      return new ItemResultAndExplainBinding((CardView) rootView, cradDetail, lineContent, process,
          relaProcess, tvKindParent, tvNumberCorrectParent, txtDetail, txtProcess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
