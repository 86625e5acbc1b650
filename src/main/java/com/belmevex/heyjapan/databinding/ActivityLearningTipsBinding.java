/*
 * Binds the learning tips screen: its inflate overloads inflate the layout and hand the root to
 * bind, which looks up ten child views by id and builds an instance holding them with the
 * RelativeLayout root. relaContent is not looked up but taken from the root itself, so it and
 * getRoot() return the same object. If a lookup fails, bind throws NullPointerException naming
 * that id, so a returned instance has every field set.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.view_custom.ButtonImageView;
import com.belmevex.heyjapan.view.view_custom.ButtonTextView;
import com.belmevex.heyjapan.view.view_custom.ButtonView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityLearningTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonImageView btnBack;

  @NonNull
  public final ButtonView cardFavorite;

  @NonNull
  public final ButtonView cardNumber;

  @NonNull
  public final ImageView imgBook;

  /**
   * CircleImageView comes from the de.hdodenhof circleimageview library and is found like any
   * other child view.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final LinearLayout lineTitle;

  @NonNull
  public final RecyclerView recyclerTips;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root instead of
   * searching for a child.
   */
  @NonNull
  public final RelativeLayout relaContent;

  @NonNull
  public final ButtonTextView tvMoreTips;

  @NonNull
  public final TextView txtNumberLike;

  @NonNull
  public final TextView txtNumberTips;

  /**
   * Private, so instances come only from bind after all lookups have succeeded.
   */
  private ActivityLearningTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonImageView btnBack, @NonNull ButtonView cardFavorite,
      @NonNull ButtonView cardNumber, @NonNull ImageView imgBook, @NonNull CircleImageView ivAvatar,
      @NonNull LinearLayout lineTitle, @NonNull RecyclerView recyclerTips,
      @NonNull RelativeLayout relaContent, @NonNull ButtonTextView tvMoreTips,
      @NonNull TextView txtNumberLike, @NonNull TextView txtNumberTips) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cardFavorite = cardFavorite;
    this.cardNumber = cardNumber;
    this.imgBook = imgBook;
    this.ivAvatar = ivAvatar;
    this.lineTitle = lineTitle;
    this.recyclerTips = recyclerTips;
    this.relaContent = relaContent;
    this.tvMoreTips = tvMoreTips;
    this.txtNumberLike = txtNumberLike;
    this.txtNumberTips = txtNumberTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearningTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearningTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; when attachToParent is true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_learning_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearningTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw below, with id left at the constant that was not found.
    missingId: {
      id = R.id.btn_back;
      ButtonImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.card_favorite;
      ButtonView cardFavorite = ViewBindings.findChildViewById(rootView, id);
      if (cardFavorite == null) {
        break missingId;
      }

      id = R.id.card_number;
      ButtonView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.img_book;
      ImageView imgBook = ViewBindings.findChildViewById(rootView, id);
      if (imgBook == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.line_title;
      LinearLayout lineTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineTitle == null) {
        break missingId;
      }

      id = R.id.recycler_tips;
      RecyclerView recyclerTips = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTips == null) {
        break missingId;
      }

      // Needs no null check since rootView is non-null, but a root that is not a RelativeLayout
      // throws ClassCastException here, before the remaining three lookups run.
      RelativeLayout relaContent = (RelativeLayout) rootView;

      id = R.id.tv_more_tips;
      ButtonTextView tvMoreTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreTips == null) {
        break missingId;
      }

      id = R.id.txt_numberLike;
      TextView txtNumberLike = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberLike == null) {
        break missingId;
      }

      id = R.id.txt_numberTips;
      TextView txtNumberTips = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberTips == null) {
        break missingId;
      }

      // rootView is cast again here; it passes because the same cast already succeeded for
      // relaContent.
      return new ActivityLearningTipsBinding((RelativeLayout) rootView, btnBack, cardFavorite,
          cardNumber, imgBook, ivAvatar, lineTitle, recyclerTips, relaContent, tvMoreTips,
          txtNumberLike, txtNumberTips);
    }
    // Converts the failing id to its resource name for the message; when btn_back is missing, for
    // example, the message ends with id/btn_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
