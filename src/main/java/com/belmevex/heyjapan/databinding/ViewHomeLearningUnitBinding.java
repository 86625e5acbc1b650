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
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * Binding for view_home_learning_unit, the lesson-unit node HomeLearningUnitView inflates into
 * itself. The field names are the ones its users read (they came from a merged binding):
 * buttonView/layoutUnit is the root card (its width is the row's unit size), thirdView/button the
 * round unit button holding the unit icon secondObject, headerView the done badge, firstObject the
 * premium lock marker, extraView the in-progress countdown and fourthView the unit label.
 */
public final class ViewHomeLearningUnitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonView;

  @NonNull
  public final RelativeLayout layoutUnit;

  @NonNull
  public final FrameButton thirdView;

  @NonNull
  public final FrameButton button;

  @NonNull
  public final ImageView secondObject;

  @NonNull
  public final ImageView headerView;

  @NonNull
  public final ImageView firstObject;

  @NonNull
  public final TextButton extraView;

  @NonNull
  public final TextView fourthView;

  private ViewHomeLearningUnitBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameButton unitButton, @NonNull ImageView unitIcon,
      @NonNull ImageView doneBadge, @NonNull ImageView premiumLock,
      @NonNull TextButton countdown, @NonNull TextView label) {
    this.rootView = rootView;
    this.buttonView = rootView;
    this.layoutUnit = rootView;
    this.thirdView = unitButton;
    this.button = unitButton;
    this.secondObject = unitIcon;
    this.headerView = doneBadge;
    this.firstObject = premiumLock;
    this.extraView = countdown;
    this.fourthView = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeLearningUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeLearningUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_home_learning_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeLearningUnitBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block and is reported by its resource id.
    int id;
    missingId: {
      id = R.id.unit_button;
      FrameButton unitButton = ViewBindings.findChildViewById(rootView, id);
      if (unitButton == null) {
        break missingId;
      }

      id = R.id.unit_icon;
      ImageView unitIcon = ViewBindings.findChildViewById(rootView, id);
      if (unitIcon == null) {
        break missingId;
      }

      id = R.id.unit_done_badge;
      ImageView doneBadge = ViewBindings.findChildViewById(rootView, id);
      if (doneBadge == null) {
        break missingId;
      }

      id = R.id.unit_premium_lock;
      ImageView premiumLock = ViewBindings.findChildViewById(rootView, id);
      if (premiumLock == null) {
        break missingId;
      }

      id = R.id.unit_countdown;
      TextButton countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.unit_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ViewHomeLearningUnitBinding((RelativeLayout) rootView, unitButton, unitIcon,
          doneBadge, premiumLock, countdown, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
