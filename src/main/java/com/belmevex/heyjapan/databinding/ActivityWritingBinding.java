/*
 * Binds the views of the writing layout to typed fields for callers. inflate reads the layout and
 * passes the root to bind, which looks up fourteen required child ids in order and throws with the
 * name of the first one missing. One field, layoutContent, is not looked up: it is the root view
 * itself, so it and the private rootView field hold the same object. All fields are set once in
 * the private constructor and are never null.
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

public final class ActivityWritingBinding implements ViewBinding {
  /**
   * Same object as layoutContent; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final ImageView btnEarse;

  @NonNull
  public final ImageView btnHandwrite;

  @NonNull
  public final ImageView btnShow;

  @NonNull
  public final ImageView btnSpeaker;

  @NonNull
  public final CardView cardQueston;

  @NonNull
  public final LinearLayout containerResults;

  @NonNull
  public final FlowLayout flQuestion;

  /**
   * Not a child but the root element itself, so changes made through this field and through
   * getRoot affect the same view.
   */
  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutQueston;

  @NonNull
  public final LinearLayout layoutWrite;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtHanvietQuestion;

  @NonNull
  public final TextView txtMeanQuestion;

  /**
   * Private; bind is the only caller and passes rootView for both rootView and layoutContent.
   */
  private ActivityWritingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull CardView btnCheck, @NonNull ImageView btnEarse, @NonNull ImageView btnHandwrite,
      @NonNull ImageView btnShow, @NonNull ImageView btnSpeaker, @NonNull CardView cardQueston,
      @NonNull LinearLayout containerResults, @NonNull FlowLayout flQuestion,
      @NonNull RelativeLayout layoutContent, @NonNull RelativeLayout layoutQueston,
      @NonNull LinearLayout layoutWrite, @NonNull TextView tvTitle,
      @NonNull TextView txtHanvietQuestion, @NonNull TextView txtMeanQuestion) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCheck = btnCheck;
    this.btnEarse = btnEarse;
    this.btnHandwrite = btnHandwrite;
    this.btnShow = btnShow;
    this.btnSpeaker = btnSpeaker;
    this.cardQueston = cardQueston;
    this.containerResults = containerResults;
    this.flQuestion = flQuestion;
    this.layoutContent = layoutContent;
    this.layoutQueston = layoutQueston;
    this.layoutWrite = layoutWrite;
    this.tvTitle = tvTitle;
    this.txtHanvietQuestion = txtHanvietQuestion;
    this.txtMeanQuestion = txtMeanQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWritingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root; attaching is handled on the next lines.
    View root = inflater.inflate(R.layout.activity_writing, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWritingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Setting id before each lookup lets the code after the block report exactly which id was
    // absent; the first missing one in this order is reported.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_earse;
      ImageView btnEarse = ViewBindings.findChildViewById(rootView, id);
      if (btnEarse == null) {
        break missingId;
      }

      id = R.id.btn_handwrite;
      ImageView btnHandwrite = ViewBindings.findChildViewById(rootView, id);
      if (btnHandwrite == null) {
        break missingId;
      }

      id = R.id.btn_show;
      ImageView btnShow = ViewBindings.findChildViewById(rootView, id);
      if (btnShow == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      ImageView btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.card_queston;
      CardView cardQueston = ViewBindings.findChildViewById(rootView, id);
      if (cardQueston == null) {
        break missingId;
      }

      id = R.id.container_results;
      LinearLayout containerResults = ViewBindings.findChildViewById(rootView, id);
      if (containerResults == null) {
        break missingId;
      }

      id = R.id.fl_question;
      FlowLayout flQuestion = ViewBindings.findChildViewById(rootView, id);
      if (flQuestion == null) {
        break missingId;
      }

      // layout_content is the top-level element, and findChildViewById searches only the root's
      // descendants, so it is taken by casting the root instead of by lookup; id is not updated
      // here, and a non-RelativeLayout root throws ClassCastException.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      id = R.id.layout_queston;
      RelativeLayout layoutQueston = ViewBindings.findChildViewById(rootView, id);
      if (layoutQueston == null) {
        break missingId;
      }

      id = R.id.layout_write;
      LinearLayout layoutWrite = ViewBindings.findChildViewById(rootView, id);
      if (layoutWrite == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txt_hanviet_question;
      TextView txtHanvietQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtHanvietQuestion == null) {
        break missingId;
      }

      id = R.id.txt_mean_question;
      TextView txtMeanQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtMeanQuestion == null) {
        break missingId;
      }

      // rootView appears twice in the call: once as the binding's root and once, through the cast
      // above, as layoutContent.
      return new ActivityWritingBinding((RelativeLayout) rootView, btnBack, btnCheck, btnEarse,
          btnHandwrite, btnShow, btnSpeaker, cardQueston, containerResults, flQuestion,
          layoutContent, layoutQueston, layoutWrite, tvTitle, txtHanvietQuestion,
          txtMeanQuestion);
    }
    // id still holds the last lookup that returned null, resolved here to its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
