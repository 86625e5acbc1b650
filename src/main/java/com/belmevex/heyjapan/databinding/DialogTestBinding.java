/*
 * Binds the dialog_test layout, a RelativeLayout root holding a CardView, an EditText and an
 * ImageView. inflate loads it and calls bind. bind looks up the three children, reuses the root
 * itself as relativeParent, and throws a NullPointerException naming the first missing id.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardEnterText;

  @NonNull
  public final EditText editEnter;

  @NonNull
  public final ImageView ivSend;

  /**
   * Holds the same object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  private DialogTestBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardEnterText,
      @NonNull EditText editEnter, @NonNull ImageView ivSend,
      @NonNull RelativeLayout relativeParent) {
    this.rootView = rootView;
    this.cardEnterText = cardEnterText;
    this.editEnter = editEnter;
    this.ivSend = ivSend;
    this.relativeParent = relativeParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false so the inflated root, not the parent, is returned. A true flag needs
    // a non-null parent at the addView below.
    View root = inflater.inflate(R.layout.dialog_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTestBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookup order decides the error: with both card_enter_text and iv_send absent, only
      // card_enter_text is reported.
      id = R.id.card_enter_text;
      CardView cardEnterText = ViewBindings.findChildViewById(rootView, id);
      if (cardEnterText == null) {
        break missingId;
      }

      id = R.id.edit_enter;
      EditText editEnter = ViewBindings.findChildViewById(rootView, id);
      if (editEnter == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      // This cast runs only after all three children are found, so a missing child is reported
      // before a wrong root type would throw ClassCastException.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      return new DialogTestBinding((RelativeLayout) rootView, cardEnterText, editEnter, ivSend,
          relativeParent);
    }
    // id still holds the last id tried, which is the missing one, and getResourceName makes it
    // readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
