/*
 * Binds the road-map home dialog layout, whose root is a RelativeLayout, to two cards with
 * background images, two radio buttons and a title. inflate builds the dialog_road_map_home tree
 * and delegates to bind. bind checks each required child and either builds the binding or throws,
 * naming the first absent ID. relativeContent and the root are the same view, so both refer to one
 * object.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogRoadMapHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView card2;

  @NonNull
  public final ImageView ivBackground1;

  @NonNull
  public final ImageView ivBackground2;

  @NonNull
  public final RadioButton rdRoad;

  @NonNull
  public final RadioButton rdRow;

  /**
   * The root itself, not a child. bind assigns it by casting, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final TextView tvTitle;

  private DialogRoadMapHomeBinding(@NonNull RelativeLayout rootView, @NonNull CardView card1,
      @NonNull CardView card2, @NonNull ImageView ivBackground1, @NonNull ImageView ivBackground2,
      @NonNull RadioButton rdRoad, @NonNull RadioButton rdRow,
      @NonNull RelativeLayout relativeContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.card1 = card1;
    this.card2 = card2;
    this.ivBackground1 = ivBackground1;
    this.ivBackground2 = ivBackground2;
    this.rdRoad = rdRoad;
    this.rdRow = rdRow;
    this.relativeContent = relativeContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoadMapHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoadMapHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams; attaching is handled by the next step.
    View root = inflater.inflate(R.layout.dialog_road_map_home, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoadMapHomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run card_1, card_2, iv_background_1, iv_background_2, rd_road, rd_row, tv_title; the
    // first null among them decides which ID the exception names.
    missingId: {
      id = R.id.card_1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card_2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.iv_background_1;
      ImageView ivBackground1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground1 == null) {
        break missingId;
      }

      id = R.id.iv_background_2;
      ImageView ivBackground2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground2 == null) {
        break missingId;
      }

      id = R.id.rd_road;
      RadioButton rdRoad = ViewBindings.findChildViewById(rootView, id);
      if (rdRoad == null) {
        break missingId;
      }

      id = R.id.rd_row;
      RadioButton rdRow = ViewBindings.findChildViewById(rootView, id);
      if (rdRow == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a RelativeLayout throws
      // ClassCastException only after the six lookups before it succeed, and before tv_title is
      // checked.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogRoadMapHomeBinding((RelativeLayout) rootView, card1, card2, ivBackground1,
          ivBackground2, rdRoad, rdRow, relativeContent, tvTitle);
    }
    // id was assigned just before the failing lookup. For example, a missing rd_row makes this
    // resolve R.id.rd_row, and the message ends with id/rd_row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
