/*
 * Binds the R.layout.place_holder_word tree: an ImageView and a TextView found by id, and the
 * RelativeLayout root, exposed both by getRoot and as placeHolder. inflate builds the tree and
 * passes it to bind, which can also wrap a tree inflated elsewhere. bind throws naming the first
 * of the two ids it fails to find.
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

public final class PlaceHolderWordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled by bind with the root view itself, so it is the same RelativeLayout that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout placeHolder;

  @NonNull
  public final ImageView placeHolderImg;

  @NonNull
  public final TextView placeHolderTv;

  private PlaceHolderWordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout placeHolder, @NonNull ImageView placeHolderImg,
      @NonNull TextView placeHolderTv) {
    this.rootView = rootView;
    this.placeHolder = placeHolder;
    this.placeHolderImg = placeHolderImg;
    this.placeHolderTv = placeHolderTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceHolderWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceHolderWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but without attaching. addView then attaches only
    // when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.place_holder_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceHolderWordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root of the wrong type fails here with
      // ClassCastException before id is ever assigned. The break paths below all run after id has
      // been set.
      RelativeLayout placeHolder = (RelativeLayout) rootView;

      id = R.id.place_holder_img;
      ImageView placeHolderImg = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderImg == null) {
        break missingId;
      }

      id = R.id.place_holder_tv;
      TextView placeHolderTv = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderTv == null) {
        break missingId;
      }

      // Reached only when both place_holder_img and place_holder_tv were found.
      return new PlaceHolderWordBinding((RelativeLayout) rootView, placeHolder, placeHolderImg,
          placeHolderTv);
    }
    // id holds whichever of the two lookups failed. For example, a missing place_holder_tv gives a
    // message ending in "id/place_holder_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
