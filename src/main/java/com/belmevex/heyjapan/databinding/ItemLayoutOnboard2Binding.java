/*
 * Holds the image, title and description views of the item_layout_onboard_2 layout, whose root
 * must be a RelativeLayout. The inflate overloads build the tree and pass its root to bind. bind
 * finds iv_onboard, txt_desc and txt_title in that order and throws a NullPointerException naming
 * the first one absent. layoutItem is the root itself, and getRoot returns that same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemLayoutOnboard2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOnboard;

  /**
   * This is the same object as the root. bind assigns it without a lookup.
   */
  @NonNull
  public final RelativeLayout layoutItem;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtTitle;

  private ItemLayoutOnboard2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivOnboard,
      @NonNull RelativeLayout layoutItem, @NonNull TextView txtDesc, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.ivOnboard = ivOnboard;
    this.layoutItem = layoutItem;
    this.txtDesc = txtDesc;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutOnboard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutOnboard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Passing attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_layout_onboard_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutOnboard2Binding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_onboard;
      ImageView ivOnboard = ViewBindings.findChildViewById(rootView, id);
      if (ivOnboard == null) {
        break missingId;
      }

      // No lookup runs here, so a missing id cannot come from this step. A root that is not a
      // RelativeLayout throws ClassCastException instead.
      RelativeLayout layoutItem = (RelativeLayout) rootView;

      id = R.id.txt_desc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemLayoutOnboard2Binding((RelativeLayout) rootView, ivOnboard, layoutItem,
          txtDesc, txtTitle);
    }
    // Names the first missing view, such as "com.belmevex.heyjapan:id/txt_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
