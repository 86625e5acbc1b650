/*
 * Binds the item_faq layout, whose root is a RelativeLayout, to nine typed children: four cards,
 * an arrow image, two linear layouts and two text views. inflate builds the view from the layout
 * and passes it to bind. bind looks up each child by id in a fixed order and stops at the first
 * one that is absent. The result holds only final references, so it stays tied to the single
 * inflated view it was built from.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemFaqBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCall;

  @NonNull
  public final CardView btnEmail;

  @NonNull
  public final CardView btnMessenger;

  @NonNull
  public final CardView cardHead;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout layoutTransfer;

  @NonNull
  public final LinearLayout linearMore;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ItemFaqBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnCall,
      @NonNull CardView btnEmail, @NonNull CardView btnMessenger, @NonNull CardView cardHead,
      @NonNull ImageView ivArrow, @NonNull LinearLayout layoutTransfer,
      @NonNull LinearLayout linearMore, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnEmail = btnEmail;
    this.btnMessenger = btnMessenger;
    this.cardHead = cardHead;
    this.ivArrow = ivArrow;
    this.layoutTransfer = layoutTransfer;
    this.linearMore = linearMore;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent-derived layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the RelativeLayout itself, which bind then casts.
    // With true it would return parent instead. Attaching is done by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If btn_email is absent, btn_call has already been found, id
    // holds R.id.btn_email, and only that id is reported, even if later views are missing too.
    missingId: {
      id = R.id.btn_call;
      CardView btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btn_email;
      CardView btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btn_messenger;
      CardView btnMessenger = ViewBindings.findChildViewById(rootView, id);
      if (btnMessenger == null) {
        break missingId;
      }

      id = R.id.card_head;
      CardView cardHead = ViewBindings.findChildViewById(rootView, id);
      if (cardHead == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.layout_transfer;
      LinearLayout layoutTransfer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransfer == null) {
        break missingId;
      }

      id = R.id.linear_more;
      LinearLayout linearMore = ViewBindings.findChildViewById(rootView, id);
      if (linearMore == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout throws ClassCastException here, after all the
      // child lookups have succeeded.
      return new ItemFaqBinding((RelativeLayout) rootView, btnCall, btnEmail, btnMessenger, cardHead,
          ivArrow, layoutTransfer, linearMore, tvContent, tvTitle);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/name
    // form, so the message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
