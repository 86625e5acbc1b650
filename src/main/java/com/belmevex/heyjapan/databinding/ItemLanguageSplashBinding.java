/*
 * Binds the language item layout, a LinearLayout root with two images and a text view, to typed
 * references. inflate builds the tree and passes it to bind. bind looks up each child ID in order
 * and throws, naming the first missing one. lineItem is the root itself rather than a child.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemLanguageSplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgChoose;

  @NonNull
  public final ImageView imgFlag;

  /**
   * bind assigns the root view cast to LinearLayout here, so this equals what getRoot returns.
   */
  @NonNull
  public final LinearLayout lineItem;

  @NonNull
  public final TextView txtNameCountry;

  /**
   * Private, so instances come only from bind once all three child lookups have succeeded.
   */
  private ItemLanguageSplashBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgChoose,
      @NonNull ImageView imgFlag, @NonNull LinearLayout lineItem,
      @NonNull TextView txtNameCountry) {
    this.rootView = rootView;
    this.imgChoose = imgChoose;
    this.imgFlag = imgFlag;
    this.lineItem = lineItem;
    this.txtNameCountry = txtNameCountry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching follows, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_language_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageSplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_choose;
      ImageView imgChoose = ViewBindings.findChildViewById(rootView, id);
      if (imgChoose == null) {
        break missingId;
      }

      id = R.id.img_flag;
      ImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgFlag == null) {
        break missingId;
      }

      // The cast comes after both image checks, so a missing img_choose or img_flag is reported
      // before a wrong root type raises ClassCastException.
      LinearLayout lineItem = (LinearLayout) rootView;

      id = R.id.txt_name_country;
      TextView txtNameCountry = ViewBindings.findChildViewById(rootView, id);
      if (txtNameCountry == null) {
        break missingId;
      }

      return new ItemLanguageSplashBinding((LinearLayout) rootView, imgChoose, imgFlag, lineItem,
          txtNameCountry);
    }
    // For example, a missing img_flag gives "Missing required view with ID:
    // com.belmevex.heyjapan:id/img_flag".
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first failure, so with img_choose and txt_name_country both absent, only
    // img_choose is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
