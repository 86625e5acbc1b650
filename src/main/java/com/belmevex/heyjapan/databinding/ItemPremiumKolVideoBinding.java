/*
 * Keeps typed references to the views of the item_premium_kol_video layout, whose root is a
 * ConstraintLayout. inflate creates the layout and passes its root to bind, which looks up a
 * CardView, an ImageView and a TextView by ID. The first one that is missing ends bind with a
 * NullPointerException naming its ID. viewItem is the root itself, so it and getRoot return the
 * same view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemPremiumKolVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView itemVideo;

  @NonNull
  public final ImageView ivCertificate;

  @NonNull
  public final TextView tvActor;

  /**
   * Set in bind by casting the root, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout viewItem;

  /**
   * Private; instances come only from bind, once all three children are found.
   */
  private ItemPremiumKolVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView itemVideo, @NonNull ImageView ivCertificate, @NonNull TextView tvActor,
      @NonNull ConstraintLayout viewItem) {
    this.rootView = rootView;
    this.itemVideo = itemVideo;
    this.ivCertificate = ivCertificate;
    this.tvActor = tvActor;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumKolVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is optional, but it must be non-null when attachToParent is true. Inflating without
   * attaching and then adding the view by hand keeps the returned binding on this layout's root.
   */
  @NonNull
  public static ItemPremiumKolVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_premium_kol_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in the order item_video, iv_certificate, tv_actor, setting id before each
   * lookup so a failure can name that ID.
   */
  @NonNull
  public static ItemPremiumKolVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.item_video;
      CardView itemVideo = ViewBindings.findChildViewById(rootView, id);
      if (itemVideo == null) {
        break missingId;
      }

      id = R.id.iv_certificate;
      ImageView ivCertificate = ViewBindings.findChildViewById(rootView, id);
      if (ivCertificate == null) {
        break missingId;
      }

      id = R.id.tv_actor;
      TextView tvActor = ViewBindings.findChildViewById(rootView, id);
      if (tvActor == null) {
        break missingId;
      }

      // No lookup is needed here; a root of another type throws ClassCastException rather than the
      // missing-view error.
      ConstraintLayout viewItem = (ConstraintLayout) rootView;

      return new ItemPremiumKolVideoBinding((ConstraintLayout) rootView, itemVideo, ivCertificate,
          tvActor, viewItem);
    }
    // id holds the ID whose lookup returned null, because every break follows right after id is
    // set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
