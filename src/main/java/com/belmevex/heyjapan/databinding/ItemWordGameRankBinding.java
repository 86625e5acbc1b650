/*
 * Binds the item_word_game_rank layout, whose root is a ConstraintLayout, to six typed view
 * fields, including a CircleImageView from the hdodenhof library and a plain View. The inflate
 * overloads inflate the layout and pass the root to bind. bind checks the IDs in a fixed order and
 * either returns the finished binding or throws a NullPointerException naming the first absent ID.
 * Fields are final and set once in the private constructor, so a binding always refers to the
 * views of one inflation.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemWordGameRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed only as View, so no widget-specific methods are available through this field.
   */
  @NonNull
  public final View view1;

  private ItemWordGameRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvNumber,
      @NonNull TextView tvScore, @NonNull TextView tvTime, @NonNull View view1) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvScore = tvScore;
    this.tvTime = tvTime;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordGameRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false; passing true here would fail because no parent
    // exists to add to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordGameRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params come from parent when one is given, and the manual addView below replaces
    // the inflater's own attach step.
    View root = inflater.inflate(R.layout.item_word_game_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordGameRankBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the missing view's ID.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // R.id.view_1 maps to the field view1; the order of these checks decides which ID is
      // reported when several are absent.
      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list, since most parameters share
      // the TextView type and a swap would still compile.
      return new ItemWordGameRankBinding((ConstraintLayout) rootView, ivAvatar, tvName, tvNumber,
          tvScore, tvTime, view1);
    }
    // Reached only through a break, so id here is never one that was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
