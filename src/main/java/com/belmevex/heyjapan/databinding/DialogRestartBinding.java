/*
 * Binds the dialog_restart layout: a CardView root with text cancel and update controls, a title
 * image, a title and content text. The inflate overloads inflate the layout and pass the root to
 * bind. bind resolves each child by id or throws with the name of the first one missing. A
 * returned instance always has every field non-null.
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

public final class DialogRestartBinding implements ViewBinding {

  /**
   * cardParent holds the same CardView, since bind assigns both from rootView.
   */
  @NonNull private final CardView rootView;

  @NonNull public final TextView btnCancel;

  @NonNull public final TextView btnUpdate;

  /// root view dialog

  @NonNull public final CardView cardParent;

  @NonNull public final ImageView ivTitle;

  @NonNull public final TextView tvContent;

  @NonNull public final TextView tvTitle;

  private DialogRestartBinding(@NonNull CardView rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnUpdate, @NonNull CardView cardParent, @NonNull ImageView ivTitle,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
    this.cardParent = cardParent;
    this.ivTitle = ivTitle;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRestartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRestartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated card rather than the parent.
    // Attaching happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_restart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRestartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id holds the id being looked up at each step, so that the error after the block can name
      // it. A break skips the remaining lookups.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_update;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups. A root that is not a CardView fails with
      // ClassCastException, not with a message naming an id.
      CardView cardParent = (CardView) rootView;

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogRestartBinding((CardView) rootView, btnCancel, btnUpdate, cardParent, ivTitle,
          tvContent, tvTitle);
    }
    // This point is reached only by a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
