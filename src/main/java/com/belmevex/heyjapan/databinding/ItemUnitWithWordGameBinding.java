/*
 * Binds the item_unit_with_word_game layout, whose root is a LinearLayout, to final fields. These
 * cover a word-game button card with two images, an item card with its content, lock and current
 * icons, a right-hand frame and two text views. Both inflate overloads build the tree and return
 * bind(root). bind checks the eleven child ids in a fixed order and either calls the private
 * constructor or throws a NullPointerException naming the first missing one.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ItemUnitWithWordGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView btnWordGame;

  @NonNull
  public final RelativeLayout itemContent;

  @NonNull
  public final CardView itemView;

  @NonNull
  public final ImageView ivBackgroundLock;

  @NonNull
  public final ImageView ivCurrent;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivWordGamePlay;

  @NonNull
  public final ImageView ivWordGameText;

  @NonNull
  public final FrameLayout layoutRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  private ItemUnitWithWordGameBinding(@NonNull LinearLayout rootView,
      @NonNull CardView btnWordGame, @NonNull RelativeLayout itemContent, @NonNull CardView itemView,
      @NonNull ImageView ivBackgroundLock, @NonNull ImageView ivCurrent, @NonNull ImageView ivLock,
      @NonNull ImageView ivWordGamePlay, @NonNull ImageView ivWordGameText,
      @NonNull FrameLayout layoutRight, @NonNull TextView tvTitle, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.btnWordGame = btnWordGame;
    this.itemContent = itemContent;
    this.itemView = itemView;
    this.ivBackgroundLock = ivBackgroundLock;
    this.ivCurrent = ivCurrent;
    this.ivLock = ivLock;
    this.ivWordGamePlay = ivWordGamePlay;
    this.ivWordGameText = ivWordGameText;
    this.layoutRight = layoutRight;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnitWithWordGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnitWithWordGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below instead of by the inflater. A non-null parent still supplies
    // layout params, and attachToParent true with a null parent throws NullPointerException at
    // parent.addView.
    View root = inflater.inflate(R.layout.item_unit_with_word_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitWithWordGameBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a failed lookup breaks out with the missing view's id.
    int id;
    missingId: {
      // The order here fixes which id is reported. If btn_word_game is found but item_content and
      // tv_unit are both missing, the message names item_content.
      id = R.id.btn_word_game;
      CardView btnWordGame = ViewBindings.findChildViewById(rootView, id);
      if (btnWordGame == null) {
        break missingId;
      }

      id = R.id.item_content;
      RelativeLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      // itemView is searched like every other child, because here it is a card inside the
      // LinearLayout root, so getRoot() and itemView return different views.
      id = R.id.item_view;
      CardView itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.iv_background_lock;
      ImageView ivBackgroundLock = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundLock == null) {
        break missingId;
      }

      id = R.id.iv_current;
      ImageView ivCurrent = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrent == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_word_game_play;
      ImageView ivWordGamePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivWordGamePlay == null) {
        break missingId;
      }

      id = R.id.iv_word_game_text;
      ImageView ivWordGameText = ViewBindings.findChildViewById(rootView, id);
      if (ivWordGameText == null) {
        break missingId;
      }

      id = R.id.layout_right;
      FrameLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups pass, so a root of the wrong type shows up
      // as ClassCastException, not as a missing id.
      return new ItemUnitWithWordGameBinding((LinearLayout) rootView, btnWordGame, itemContent,
          itemView, ivBackgroundLock, ivCurrent, ivLock, ivWordGamePlay, ivWordGameText,
          layoutRight, tvTitle, tvUnit);
    }
    // This is reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
