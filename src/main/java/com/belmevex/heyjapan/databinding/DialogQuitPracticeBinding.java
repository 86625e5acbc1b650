/*
 * Gives typed access to the views of the dialog_quit_practice layout: a CardView continue button,
 * an ImageView and a TextView. They sit under a CardView root, which is also exposed as
 * cardParent. inflate creates the tree, and bind resolves btn_continue, iv_wrong and tv_leave.
 * bind returns a binding only when all three are found.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogQuitPracticeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnContinue;

  /**
   * Same object as rootView, set from a cast in bind rather than looked up.
   */
  @NonNull
  public final CardView cardParent;

  @NonNull
  public final ImageView ivWrong;

  @NonNull
  public final TextView tvLeave;

  private DialogQuitPracticeBinding(@NonNull CardView rootView, @NonNull CardView btnContinue,
      @NonNull CardView cardParent, @NonNull ImageView ivWrong, @NonNull TextView tvLeave) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cardParent = cardParent;
    this.ivWrong = ivWrong;
    this.tvLeave = tvLeave;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuitPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuitPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this layout's root for bind. addView below attaches
    // it and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_quit_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuitPracticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_continue;
      CardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // Because no id is set here, a root of the wrong type is reported by a ClassCastException,
      // not the missing-id message.
      CardView cardParent = (CardView) rootView;

      id = R.id.iv_wrong;
      ImageView ivWrong = ViewBindings.findChildViewById(rootView, id);
      if (ivWrong == null) {
        break missingId;
      }

      id = R.id.tv_leave;
      TextView tvLeave = ViewBindings.findChildViewById(rootView, id);
      if (tvLeave == null) {
        break missingId;
      }

      return new DialogQuitPracticeBinding((CardView) rootView, btnContinue, cardParent, ivWrong,
          tvLeave);
    }
    // Reached only by a break; id is the one whose lookup just failed. For example, it is iv_wrong
    // if btn_continue was found but iv_wrong was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
