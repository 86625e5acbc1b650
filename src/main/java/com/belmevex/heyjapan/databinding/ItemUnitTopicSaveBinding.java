/*
 * Binds the item_unit_topic_save layout, rooted in a RelativeLayout, to final fields. These
 * include a save button image along with nested cards, images and text views. The inflate
 * overloads create the tree and call bind, which finds every child by id, starting with btn_save.
 * bind either passes them all to the private constructor or throws a NullPointerException naming
 * the first child not found. The constructor is private, so bind is the only way to get an
 * instance, and every field it sets is non-null.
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

public final class ItemUnitTopicSaveBinding implements ViewBinding {
  /**
   * This is the view given to bind, kept private and exposed as a RelativeLayout through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final CardView cardNameLesson;

  @NonNull
  public final CardView cardParent;

  @NonNull
  public final CardView cardUnit;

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

  private ItemUnitTopicSaveBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnSave,
      @NonNull CardView cardNameLesson, @NonNull CardView cardParent, @NonNull CardView cardUnit,
      @NonNull TextView ivNameUnit, @NonNull ImageView ivUnit,
      @NonNull RelativeLayout relativeNameLesson, @NonNull TextView tvNumberComplete,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.cardNameLesson = cardNameLesson;
    this.cardParent = cardParent;
    this.cardUnit = cardUnit;
    this.ivNameUnit = ivNameUnit;
    this.ivUnit = ivUnit;
    this.relativeNameLesson = relativeNameLesson;
    this.tvNumberComplete = tvNumberComplete;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnitTopicSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnitTopicSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added to the parent afterwards. A
    // null parent is fine unless attachToParent is true, in which case parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_unit_topic_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitTopicSaveBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a failed lookup breaks out with the missing view's id.
    int id;
    missingId: {
      // btn_save is looked up first, so a layout missing both it and tv_type reports btn_save.
      id = R.id.btn_save;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.card_name_lesson;
      CardView cardNameLesson = ViewBindings.findChildViewById(rootView, id);
      if (cardNameLesson == null) {
        break missingId;
      }

      id = R.id.card_parent;
      CardView cardParent = ViewBindings.findChildViewById(rootView, id);
      if (cardParent == null) {
        break missingId;
      }

      id = R.id.card_unit;
      CardView cardUnit = ViewBindings.findChildViewById(rootView, id);
      if (cardUnit == null) {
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

      // The cast throws ClassCastException when bind is given a root that is not a RelativeLayout.
      // This happens only after all nine child lookups have succeeded.
      return new ItemUnitTopicSaveBinding((RelativeLayout) rootView, btnSave, cardNameLesson,
          cardParent, cardUnit, ivNameUnit, ivUnit, relativeNameLesson, tvNumberComplete, tvType);
    }
    // The numeric id is resolved to its resource name here, so the exception message identifies
    // which child view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
