/*
 * Exposes the item_word_review_expand layout, a CardView root, through five typed fields plus
 * getRoot. inflate produces the root and hands it to bind. bind checks btn_detail, pb_load,
 * tv_mean and tv_phonetic by ID. itemContent is not looked up: it is the root itself, so it and
 * getRoot return the same object. If any lookup fails, bind throws a NullPointerException naming
 * that ID.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemWordReviewExpandBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Although named as a button, this is typed as a CardView, and bind assigns it without any other
   * check.
   */
  @NonNull
  public final CardView btnDetail;

  /**
   * Same instance as rootView; changing one field's view changes what the other shows.
   */
  @NonNull
  public final CardView itemContent;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final TextView tvMean;

  @NonNull
  public final TextView tvPhonetic;

  private ItemWordReviewExpandBinding(@NonNull CardView rootView, @NonNull CardView btnDetail,
      @NonNull CardView itemContent, @NonNull ProgressBar pbLoad, @NonNull TextView tvMean,
      @NonNull TextView tvPhonetic) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.itemContent = itemContent;
    this.pbLoad = pbLoad;
    this.tvMean = tvMean;
    this.tvPhonetic = tvPhonetic;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordReviewExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so layout params come from the layout's own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordReviewExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides layout params here, and the add happens separately when attachToParent is
    // true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_word_review_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordReviewExpandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a layout missing several IDs reports btn_detail before the others.
      id = R.id.btn_detail;
      CardView btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      // The root card itself is the content item.
      CardView itemContent = (CardView) rootView;

      // The root cast above runs before this lookup, so a root that is not a CardView fails with
      // ClassCastException even if pb_load is absent.
      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.tv_mean;
      TextView tvMean = ViewBindings.findChildViewById(rootView, id);
      if (tvMean == null) {
        break missingId;
      }

      id = R.id.tv_phonetic;
      TextView tvPhonetic = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonetic == null) {
        break missingId;
      }

      // rootView is cast a second time, and the result is the same object as itemContent.
      return new ItemWordReviewExpandBinding((CardView) rootView, btnDetail, itemContent, pbLoad,
          tvMean, tvPhonetic);
    }
    // id still holds the ID whose lookup returned null, because every step sets it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
