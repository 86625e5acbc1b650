/*
 * Binds the bs_get_certificate_heyjapan layout to typed fields. The layout is a CardView root
 * holding a share-button card, an inner card, two leaf images, a date row, texts for the
 * certificate, recipient, date and descriptions, and two plain views. inflate builds the tree and
 * hands its root to bind. bind resolves fifteen required children in a fixed order and throws on
 * the first one missing, naming it. The root is cast to CardView and stored as both rootView and
 * cardContent, while cardParent is a separate child found by search.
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

public final class BsGetCertificateHeyjapanBinding implements ViewBinding {
  /**
   * This is the same instance as cardContent, and getRoot returns it.
   */
  @NonNull
  private final CardView rootView;

  /**
   * This is a CardView found among the root's children, not the root card itself.
   */
  @NonNull
  public final CardView btnShareCertificate;

  /**
   * This holds the root cast to CardView, not a looked-up child.
   */
  @NonNull
  public final CardView cardContent;

  /**
   * This is found by id card_parent through a child search, so it is a different CardView from
   * cardContent.
   */
  @NonNull
  public final CardView cardParent;

  @NonNull
  public final ImageView ivLeftLeaf;

  @NonNull
  public final ImageView ivRightLeaf;

  @NonNull
  public final RelativeLayout relativeDate;

  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final TextView tvAwardTo;

  /**
   * This field is typed ImageView, so the layout element with id tv_background must be an
   * ImageView or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final ImageView tvBackground;

  @NonNull
  public final TextView tvCertificate;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvDes2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewCenter;

  @NonNull
  public final View viewLine;

  /**
   * The constructor is private and takes the root plus sixteen fields, with cardContent being the
   * root again; only bind calls it, after every lookup has passed.
   */
  private BsGetCertificateHeyjapanBinding(@NonNull CardView rootView,
      @NonNull CardView btnShareCertificate, @NonNull CardView cardContent,
      @NonNull CardView cardParent, @NonNull ImageView ivLeftLeaf, @NonNull ImageView ivRightLeaf,
      @NonNull RelativeLayout relativeDate, @NonNull RelativeLayout relativeParent,
      @NonNull TextView tvAwardTo, @NonNull ImageView tvBackground, @NonNull TextView tvCertificate,
      @NonNull TextView tvDate, @NonNull TextView tvDes, @NonNull TextView tvDes2,
      @NonNull TextView tvName, @NonNull View viewCenter, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnShareCertificate = btnShareCertificate;
    this.cardContent = cardContent;
    this.cardParent = cardParent;
    this.ivLeftLeaf = ivLeftLeaf;
    this.ivRightLeaf = ivRightLeaf;
    this.relativeDate = relativeDate;
    this.relativeParent = relativeParent;
    this.tvAwardTo = tvAwardTo;
    this.tvBackground = tvBackground;
    this.tvCertificate = tvCertificate;
    this.tvDate = tvDate;
    this.tvDes = tvDes;
    this.tvDes2 = tvDes2;
    this.tvName = tvName;
    this.viewCenter = viewCenter;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BsGetCertificateHeyjapanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsGetCertificateHeyjapanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated CardView as the return value, which bind needs; parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.bs_get_certificate_heyjapan, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BsGetCertificateHeyjapanBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_share_certificate;
      // The share button is checked first, so when it is missing it is the child reported, even if
      // others are also absent.
      CardView btnShareCertificate = ViewBindings.findChildViewById(rootView, id);
      if (btnShareCertificate == null) {
        break missingId;
      }

      // The root cast falls between two lookups: a missing btn_share_certificate is reported as a
      // missing view, while a root that is not a CardView throws ClassCastException before
      // card_parent is checked.
      CardView cardContent = (CardView) rootView;

      id = R.id.card_parent;
      CardView cardParent = ViewBindings.findChildViewById(rootView, id);
      if (cardParent == null) {
        break missingId;
      }

      id = R.id.iv_left_leaf;
      ImageView ivLeftLeaf = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftLeaf == null) {
        break missingId;
      }

      id = R.id.iv_right_leaf;
      ImageView ivRightLeaf = ViewBindings.findChildViewById(rootView, id);
      if (ivRightLeaf == null) {
        break missingId;
      }

      id = R.id.relative_date;
      RelativeLayout relativeDate = ViewBindings.findChildViewById(rootView, id);
      if (relativeDate == null) {
        break missingId;
      }

      id = R.id.relative_parent;
      RelativeLayout relativeParent = ViewBindings.findChildViewById(rootView, id);
      if (relativeParent == null) {
        break missingId;
      }

      id = R.id.tv_award_to;
      TextView tvAwardTo = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardTo == null) {
        break missingId;
      }

      id = R.id.tv_background;
      // The result is cast to ImageView on assignment, so a TextView with this id would throw
      // ClassCastException rather than take the missing-id path.
      ImageView tvBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvBackground == null) {
        break missingId;
      }

      id = R.id.tv_certificate;
      TextView tvCertificate = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificate == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_des_2;
      // The id tv_des_2 fills the field tvDes2; it is checked after tv_des, so if both are
      // missing, tv_des is the one reported.
      TextView tvDes2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes2 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      id = R.id.view_line;
      // view_line is the last lookup, so reaching the constructor means all fifteen children were
      // found.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the same object already held in cardContent.
      return new BsGetCertificateHeyjapanBinding((CardView) rootView, btnShareCertificate,
          cardContent, cardParent, ivLeftLeaf, ivRightLeaf, relativeDate, relativeParent, tvAwardTo,
          tvBackground, tvCertificate, tvDate, tvDes, tvDes2, tvName, viewCenter, viewLine);
    }
    // id holds the id that failed, so a missing tv_name, for example, yields a message that ends
    // in its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
