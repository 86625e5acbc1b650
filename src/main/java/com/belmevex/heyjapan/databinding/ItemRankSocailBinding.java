/*
 * Binds the item_rank_socail layout, whose root is a RelativeLayout holding an avatar, a crown
 * image and three text views, to one object with a final public field for each child. Both inflate
 * overloads end in bind, and bind can also wrap a root that is already inflated. bind looks up all
 * five children and builds the instance only when every one is found.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemRankSocailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView ivAvt;

  @NonNull
  public final ImageView ivCrownSocial;

  @NonNull
  public final TextView tvNameUser;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvStt;

  private ItemRankSocailBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView ivAvt,
      @NonNull ImageView ivCrownSocial, @NonNull TextView tvNameUser, @NonNull TextView tvPoint,
      @NonNull TextView tvStt) {
    this.rootView = rootView;
    this.ivAvt = ivAvt;
    this.ivCrownSocial = ivCrownSocial;
    this.tvNameUser = tvNameUser;
    this.tvPoint = tvPoint;
    this.tvStt = tvStt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankSocailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout params, then adds the
   * view itself when asked. parent must be non-null whenever attachToParent is true, because
   * addView is called on it.
   */
  @NonNull
  public static ItemRankSocailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rank_socail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankSocailBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first missing child in
    // this order: iv_avt, iv_crown_social, tv_name_user, tv_point, tv_stt.
    int id;
    missingId: {
      id = R.id.iv_avt;
      CircleImageView ivAvt = ViewBindings.findChildViewById(rootView, id);
      if (ivAvt == null) {
        break missingId;
      }

      id = R.id.iv_crown_social;
      ImageView ivCrownSocial = ViewBindings.findChildViewById(rootView, id);
      if (ivCrownSocial == null) {
        break missingId;
      }

      id = R.id.tv_name_user;
      TextView tvNameUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNameUser == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_stt;
      TextView tvStt = ViewBindings.findChildViewById(rootView, id);
      if (tvStt == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other type throws ClassCastException
      // here.
      return new ItemRankSocailBinding((RelativeLayout) rootView, ivAvt, ivCrownSocial, tvNameUser,
          tvPoint, tvStt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
