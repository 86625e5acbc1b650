/*
 * Binds the item_rank_user layout, a RelativeLayout with an avatar, crown, status and rank images,
 * a rank container, three text views and a divider view, to final public fields. inflate always
 * delegates to bind, and bind may also be called on an already inflated root. bind looks up each
 * required child in turn and throws with that child's id as soon as one lookup comes back null.
 * The root is exposed twice, through getRoot and through relativeParent.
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

public final class ItemRankUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView ivAvt;

  @NonNull
  public final ImageView ivCrown;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivStt;

  /**
   * Same object as rootView, because bind assigns the root itself here.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final RelativeLayout relativeStt;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStt;

  @NonNull
  public final TextView tvTypeNull;

  @NonNull
  public final View viewLine;

  private ItemRankUserBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView ivAvt,
      @NonNull ImageView ivCrown, @NonNull ImageView ivStatus, @NonNull ImageView ivStt,
      @NonNull RelativeLayout relativeParent, @NonNull RelativeLayout relativeStt,
      @NonNull TextView tvExp, @NonNull TextView tvName, @NonNull TextView tvStt,
      @NonNull TextView tvTypeNull, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivAvt = ivAvt;
    this.ivCrown = ivCrown;
    this.ivStatus = ivStatus;
    this.ivStt = ivStt;
    this.relativeParent = relativeParent;
    this.relativeStt = relativeStt;
    this.tvExp = tvExp;
    this.tvName = tvName;
    this.tvStt = tvStt;
    this.tvTypeNull = tvTypeNull;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached, so the parent only shapes its layout params, and it is added
   * afterwards when requested. attachToParent set to true with a null parent fails at addView.
   */
  @NonNull
  public static ItemRankUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rank_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankUserBinding bind(@NonNull View rootView) {
    // After any break, id still holds the lookup that failed, so the exception names the first
    // missing child in lookup order. For example, with iv_avt and iv_crown present but iv_status
    // absent, the message names iv_status, and later children are never searched.
    int id;
    missingId: {
      id = R.id.iv_avt;
      CircleImageView ivAvt = ViewBindings.findChildViewById(rootView, id);
      if (ivAvt == null) {
        break missingId;
      }

      id = R.id.iv_crown;
      ImageView ivCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivCrown == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.iv_stt;
      ImageView ivStt = ViewBindings.findChildViewById(rootView, id);
      if (ivStt == null) {
        break missingId;
      }

      // relativeParent is the root itself, so it is taken by a cast rather than a lookup and can
      // never be reported missing. A root that is not a RelativeLayout throws ClassCastException
      // here, before relative_stt is searched.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      id = R.id.relative_stt;
      RelativeLayout relativeStt = ViewBindings.findChildViewById(rootView, id);
      if (relativeStt == null) {
        break missingId;
      }

      id = R.id.tv_exp;
      TextView tvExp = ViewBindings.findChildViewById(rootView, id);
      if (tvExp == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_stt;
      TextView tvStt = ViewBindings.findChildViewById(rootView, id);
      if (tvStt == null) {
        break missingId;
      }

      id = R.id.tv_type_null;
      TextView tvTypeNull = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeNull == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemRankUserBinding((RelativeLayout) rootView, ivAvt, ivCrown, ivStatus, ivStt,
          relativeParent, relativeStt, tvExp, tvName, tvStt, tvTypeNull, viewLine);
    }
    // getResourceName turns the int id into its package:type/entry name, so a missing tv_exp
    // produces a message ending in id/tv_exp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
