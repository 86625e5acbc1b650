/*
 * Keeps typed references to the item_premium_kol layout: a RecyclerView and a title TextView, plus
 * the root. inflate builds the layout and hands its root to bind, which looks up the two children
 * by ID. If either is absent, bind throws a NullPointerException naming it. The root must be a
 * RelativeLayout, and viewItem refers to it.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemPremiumKolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvKol;

  @NonNull
  public final TextView tvTitle;

  /**
   * Same object as the root; bind casts the root into it rather than searching.
   */
  @NonNull
  public final RelativeLayout viewItem;

  private ItemPremiumKolBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvKol,
      @NonNull TextView tvTitle, @NonNull RelativeLayout viewItem) {
    this.rootView = rootView;
    this.rvKol = rvKol;
    this.tvTitle = tvTitle;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumKolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is added by hand after
   * inflating, so this layout's root is what gets bound.
   */
  @NonNull
  public static ItemPremiumKolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_premium_kol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rv_kol is checked before tv_title, so if both are absent the error names rv_kol.
   */
  @NonNull
  public static ItemPremiumKolBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rv_kol;
      RecyclerView rvKol = ViewBindings.findChildViewById(rootView, id);
      if (rvKol == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both children
      // were found.
      RelativeLayout viewItem = (RelativeLayout) rootView;

      return new ItemPremiumKolBinding((RelativeLayout) rootView, rvKol, tvTitle, viewItem);
    }
    // Runs only after a break, so id is the child ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
