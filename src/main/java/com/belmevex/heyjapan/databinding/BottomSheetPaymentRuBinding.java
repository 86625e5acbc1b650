/*
 * Wraps an inflated bottom_sheet_payment_ru layout, exposing its root card, its buttons, a
 * RelativeLayout, a RecyclerView and two TextViews as final fields. Its lookups and failure
 * handling match the other payment bottom-sheet bindings, differing in the btn_telegram button.
 * Callers use either inflate overload or call bind on an already inflated view; bind either
 * returns a complete binding or throws.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class BottomSheetPaymentRuBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final CardView btnSendMessage;

  @NonNull
  public final CardView btnTelegram;

  @NonNull
  public final CardView cardContent;

  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final RecyclerView rvQuestion;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetPaymentRuBinding(@NonNull CardView rootView, @NonNull ImageView btnCancel,
      @NonNull CardView btnSendMessage, @NonNull CardView btnTelegram,
      @NonNull CardView cardContent, @NonNull RelativeLayout relativeParent,
      @NonNull RecyclerView rvQuestion, @NonNull TextView tvNote, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSendMessage = btnSendMessage;
    this.btnTelegram = btnTelegram;
    this.cardContent = cardContent;
    this.relativeParent = relativeParent;
    this.rvQuestion = rvQuestion;
    this.tvNote = tvNote;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPaymentRuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPaymentRuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than the parent;
    // attaching is done here only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.bottom_sheet_payment_ru, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPaymentRuBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search means a break leaves the offending ID behind for the message;
    // the first missing view in the order btn_cancel, btn_send_message, btn_telegram,
    // relative_parent, rv_question, tv_note, tv_title is the one reported.
    missingId: {
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_send_message;
      CardView btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.btn_telegram;
      CardView btnTelegram = ViewBindings.findChildViewById(rootView, id);
      if (btnTelegram == null) {
        break missingId;
      }

      // The root card is taken directly as cardContent; this cast, like the one in the constructor
      // call, requires the root to be a CardView.
      CardView cardContent = (CardView) rootView;

      id = R.id.relative_parent;
      RelativeLayout relativeParent = ViewBindings.findChildViewById(rootView, id);
      if (relativeParent == null) {
        break missingId;
      }

      id = R.id.rv_question;
      RecyclerView rvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded, so every @NonNull field receives a real
      // view.
      return new BottomSheetPaymentRuBinding((CardView) rootView, btnCancel, btnSendMessage,
          btnTelegram, cardContent, relativeParent, rvQuestion, tvNote, tvTitle);
    }
    // Converts the ID left from the failed lookup into its resource name, giving an error message
    // that points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
