/*
 * Binds the other-app item layout. inflate creates the tree and hands its root to bind, which
 * casts the root to RelativeLayout, finds cardImage, imgAvt and txtAppname by id in that order,
 * and stores them with the root in a holder of final references. The first missing child stops
 * binding with a NullPointerException naming its resource.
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

public final class ItemAppOtherBinding implements ViewBinding {
  /**
   * Same object as cardApp; bind stores one cast root in both fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardApp;

  @NonNull
  public final CardView cardImage;

  @NonNull
  public final ImageView imgAvt;

  @NonNull
  public final TextView txtAppname;

  private ItemAppOtherBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cardApp,
      @NonNull CardView cardImage, @NonNull ImageView imgAvt, @NonNull TextView txtAppname) {
    this.rootView = rootView;
    this.cardApp = cardApp;
    this.cardImage = cardImage;
    this.imgAvt = imgAvt;
    this.txtAppname = txtAppname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies layout params; adding to parent happens
    // explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_app_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppOtherBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block and is reported by its resource id.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException first; the
      // root is never found by id since findChildViewById searches only its children.
      RelativeLayout cardApp = (RelativeLayout) rootView;

      id = R.id.card_image;
      CardView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.img_avt;
      ImageView imgAvt = ViewBindings.findChildViewById(rootView, id);
      if (imgAvt == null) {
        break missingId;
      }

      id = R.id.txt_appname;
      TextView txtAppname = ViewBindings.findChildViewById(rootView, id);
      if (txtAppname == null) {
        break missingId;
      }

      return new ItemAppOtherBinding((RelativeLayout) rootView, cardApp, cardImage, imgAvt,
          txtAppname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
