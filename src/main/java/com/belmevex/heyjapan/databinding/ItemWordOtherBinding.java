/*
 * Binds the item_word_other layout, a CardView root holding a RelativeLayout and three TextViews.
 * inflate passes the new root to bind, which checks four IDs in order and throws on the first
 * absent one. getRoot returns the outer card, held in a field named root. The public rootView
 * field is the inner RelativeLayout whose ID is R.id.rootView, not the layout root.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemWordOtherBinding implements ViewBinding {
  /**
   * Named root, not rootView, because the public field rootView is already taken by the inner
   * RelativeLayout.
   */
  @NonNull
  private final CardView root;

  @NonNull
  public final TextView meanTv;

  @NonNull
  public final TextView phoneticTv;

  /**
   * The descendant with ID rootView; getRoot returns the enclosing CardView instead.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView wordTv;

  private ItemWordOtherBinding(@NonNull CardView root, @NonNull TextView meanTv,
      @NonNull TextView phoneticTv, @NonNull RelativeLayout rootView, @NonNull TextView wordTv) {
    this.root = root;
    this.meanTv = meanTv;
    this.phoneticTv = phoneticTv;
    this.rootView = rootView;
    this.wordTv = wordTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemWordOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the separate addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.item_word_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordOtherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mean_tv;
      TextView meanTv = ViewBindings.findChildViewById(rootView, id);
      if (meanTv == null) {
        break missingId;
      }

      id = R.id.phonetic_tv;
      TextView phoneticTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneticTv == null) {
        break missingId;
      }

      // Stored in rootView1 because the parameter rootView already names the card root inside this
      // method.
      id = R.id.rootView;
      RelativeLayout rootView1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      id = R.id.word_tv;
      TextView wordTv = ViewBindings.findChildViewById(rootView, id);
      if (wordTv == null) {
        break missingId;
      }

      // Passes the cast card as root and rootView1 as the rootView field; swapping them would
      // still compile only if both were CardViews, which they are not.
      return new ItemWordOtherBinding((CardView) rootView, meanTv, phoneticTv, rootView1, wordTv);
    }
    // Reached only through a break, so id is the first of the four IDs that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
