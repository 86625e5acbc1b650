/*
 * Binds the item_unit_conversation layout, whose root is a CardView, to final fields for its
 * nested cards, icons and text views. Inflation goes through bind, which checks each child id in
 * order. bind then either builds the binding through the private constructor or throws a
 * NullPointerException naming the first missing view. cardParent is the root itself, so the
 * binding holds the same CardView in both rootView and cardParent.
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

public final class ItemUnitConversationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardNameLesson;

  @NonNull
  public final CardView cardParent;

  @NonNull
  public final CardView cardUnit;

  @NonNull
  public final ImageView icLock;

  @NonNull
  public final TextView ivNameUnit;

  @NonNull
  public final ImageView ivUnit;

  @NonNull
  public final RelativeLayout relativeNameLesson;

  @NonNull
  public final TextView tvNumberComplete;

  @NonNull
  public final TextView tvType;

  private ItemUnitConversationBinding(@NonNull CardView rootView,
      @NonNull CardView cardNameLesson, @NonNull CardView cardParent, @NonNull CardView cardUnit,
      @NonNull ImageView icLock, @NonNull TextView ivNameUnit, @NonNull ImageView ivUnit,
      @NonNull RelativeLayout relativeNameLesson, @NonNull TextView tvNumberComplete,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.cardNameLesson = cardNameLesson;
    this.cardParent = cardParent;
    this.cardUnit = cardUnit;
    this.icLock = icLock;
    this.ivNameUnit = ivNameUnit;
    this.ivUnit = ivUnit;
    this.relativeNameLesson = relativeNameLesson;
    this.tvNumberComplete = tvNumberComplete;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnitConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnitConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added by hand below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_unit_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitConversationBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a failed lookup breaks out with the missing view's id.
    int id;
    missingId: {
      // The lookup order decides which id gets reported. With card_name_lesson present but both
      // ic_lock and tv_type missing, the message names ic_lock.
      id = R.id.card_name_lesson;
      CardView cardNameLesson = ViewBindings.findChildViewById(rootView, id);
      if (cardNameLesson == null) {
        break missingId;
      }

      // cardParent is taken from the root rather than searched, so it needs no null check. The
      // cast throws ClassCastException if the root is not a CardView, but an absent
      // card_name_lesson is reported before this point is reached.
      CardView cardParent = (CardView) rootView;

      id = R.id.card_unit;
      CardView cardUnit = ViewBindings.findChildViewById(rootView, id);
      if (cardUnit == null) {
        break missingId;
      }

      id = R.id.ic_lock;
      ImageView icLock = ViewBindings.findChildViewById(rootView, id);
      if (icLock == null) {
        break missingId;
      }

      id = R.id.iv_name_unit;
      TextView ivNameUnit = ViewBindings.findChildViewById(rootView, id);
      if (ivNameUnit == null) {
        break missingId;
      }

      id = R.id.iv_unit;
      ImageView ivUnit = ViewBindings.findChildViewById(rootView, id);
      if (ivUnit == null) {
        break missingId;
      }

      id = R.id.relative_name_lesson;
      RelativeLayout relativeNameLesson = ViewBindings.findChildViewById(rootView, id);
      if (relativeNameLesson == null) {
        break missingId;
      }

      id = R.id.tv_number_complete;
      TextView tvNumberComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberComplete == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root was already cast for cardParent, so this cast cannot fail here.
      return new ItemUnitConversationBinding((CardView) rootView, cardNameLesson, cardParent,
          cardUnit, icLock, ivNameUnit, ivUnit, relativeNameLesson, tvNumberComplete, tvType);
    }
    // id still holds the last lookup attempted, which is the one that returned null, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
