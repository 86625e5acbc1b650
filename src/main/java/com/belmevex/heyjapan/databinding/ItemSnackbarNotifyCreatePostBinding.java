/*
 * Binds the item_snackbar_notify_create_post layout, a CardView root with one tv_see_post
 * TextView, to typed fields. inflate produces the root and hands it to bind, which throws naming
 * tv_see_post when that child is absent.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemSnackbarNotifyCreatePostBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Set once in the constructor from the lookup in bind, so it is never null on a returned
   * binding.
   */
  @NonNull
  public final TextView tvSeePost;

  private ItemSnackbarNotifyCreatePostBinding(@NonNull CardView rootView,
      @NonNull TextView tvSeePost) {
    this.rootView = rootView;
    this.tvSeePost = tvSeePost;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSnackbarNotifyCreatePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSnackbarNotifyCreatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the parent only provides layout params; the optional
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.item_snackbar_notify_create_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSnackbarNotifyCreatePostBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tv_see_post;
      TextView tvSeePost = ViewBindings.findChildViewById(rootView, id);
      if (tvSeePost == null) {
        break missingId;
      }

      // The root is cast without a lookup and must be a CardView.
      return new ItemSnackbarNotifyCreatePostBinding((CardView) rootView, tvSeePost);
    }
    // Only one id is checked, so the message here always names tv_see_post.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
