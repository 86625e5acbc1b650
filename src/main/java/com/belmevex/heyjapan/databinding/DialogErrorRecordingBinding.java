/*
 * Binds the dialog_error_recording layout to typed fields: two CardViews, an ImageView, a
 * LinearLayout and two text views under a RelativeLayout root. Both inflate overloads build the
 * view tree and pass the root to bind. bind resolves the six IDs in a fixed order and builds the
 * binding only when all are found. Otherwise it throws a NullPointerException naming the first
 * missing ID.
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

public final class DialogErrorRecordingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnChange and btnRecordAndListening are CardViews, so any click listener for them goes on the
   * card itself.
   */
  @NonNull
  public final CardView btnChange;

  @NonNull
  public final CardView btnRecordAndListening;

  @NonNull
  public final ImageView ivTop;

  /**
   * Declared as LinearLayout, so the view under relative_content must be a LinearLayout or a
   * subclass; any other class makes bind fail with ClassCastException on assignment.
   */
  @NonNull
  public final LinearLayout relativeContent;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvSkip;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private DialogErrorRecordingBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnChange, @NonNull CardView btnRecordAndListening,
      @NonNull ImageView ivTop, @NonNull LinearLayout relativeContent, @NonNull TextView tv1,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.btnRecordAndListening = btnRecordAndListening;
    this.ivTop = ivTop;
    this.relativeContent = relativeContent;
    this.tv1 = tv1;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the view is added by hand below. Calling
    // with attachToParent true needs a non-null parent, since addView runs on it.
    View root = inflater.inflate(R.layout.dialog_error_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorRecordingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is assigned before each lookup so the error path knows which one failed. If btn_change
      // and tv_skip are both absent, id stops at R.id.btn_change and tv_skip is never checked.
      id = R.id.btn_change;
      CardView btnChange = ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.btn_record_and_listening;
      CardView btnRecordAndListening = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordAndListening == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.relative_content;
      LinearLayout relativeContent = ViewBindings.findChildViewById(rootView, id);
      if (relativeContent == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed. A root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-view error.
      return new DialogErrorRecordingBinding((RelativeLayout) rootView, btnChange,
          btnRecordAndListening, ivTop, relativeContent, tv1, tvSkip);
    }
    // Reached only by a break; getResourceName turns the failed numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
