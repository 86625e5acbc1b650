/*
 * Binds the R.layout.place_holder tree: a CardView, an ImageView and two TextViews found by id,
 * plus the RelativeLayout root, which is exposed both by getRoot and as placeHolder. inflate
 * creates the tree and delegates to bind. bind checks the four child ids in order and throws on
 * the first one it cannot find, so a returned instance always has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class PlaceHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnAgain;

  @NonNull
  public final ImageView ivPlaceHolder;

  /**
   * Not found by lookup: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout placeHolder;

  @NonNull
  public final TextView tvPlaceHolder;

  @NonNull
  public final TextView tvPlaceHolderTitle;

  private PlaceHolderBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnAgain,
      @NonNull ImageView ivPlaceHolder, @NonNull RelativeLayout placeHolder,
      @NonNull TextView tvPlaceHolder, @NonNull TextView tvPlaceHolderTitle) {
    this.rootView = rootView;
    this.btnAgain = btnAgain;
    this.ivPlaceHolder = ivPlaceHolder;
    this.placeHolder = placeHolder;
    this.tvPlaceHolder = tvPlaceHolder;
    this.tvPlaceHolderTitle = tvPlaceHolderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; a true attachToParent requires a non-null parent,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.place_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceHolderBinding bind(@NonNull View rootView) {
    // Holds the last id attempted, so that after a break the message names the missing view.
    int id;
    missingId: {
      id = R.id.btn_again;
      CardView btnAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnAgain == null) {
        break missingId;
      }

      id = R.id.iv_place_holder;
      ImageView ivPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceHolder == null) {
        break missingId;
      }

      // The root doubles as placeHolder. This cast throws ClassCastException for a
      // non-RelativeLayout root, and id is not changed because no lookup takes place.
      RelativeLayout placeHolder = (RelativeLayout) rootView;

      id = R.id.tv_place_holder;
      TextView tvPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceHolder == null) {
        break missingId;
      }

      id = R.id.tv_place_holder_title;
      TextView tvPlaceHolderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceHolderTitle == null) {
        break missingId;
      }

      // Reached only once btnAgain, ivPlaceHolder, tvPlaceHolder and tvPlaceHolderTitle are all
      // non-null.
      return new PlaceHolderBinding((RelativeLayout) rootView, btnAgain, ivPlaceHolder, placeHolder,
          tvPlaceHolder, tvPlaceHolderTitle);
    }
    // Example: if iv_place_holder is absent, btn_again has already resolved, and the message ends
    // with "id/iv_place_holder". Later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
