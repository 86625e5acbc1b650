package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;

/**
 * Binding for view_onboarding_favourite_sub_level, the card of one sub-level choice on the
 * onboarding screen. cardButton is the root cast, not a separate child.
 */
public final class ViewOnboardingFavouriteSubLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintButton rootView;

  @NonNull
  public final ConstraintButton cardButton;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final LinearLayout levelContainer;

  @NonNull
  public final View levelBar1;

  @NonNull
  public final View levelBar2;

  @NonNull
  public final View levelBar3;

  @NonNull
  public final ImageView alphabetIv;

  private ViewOnboardingFavouriteSubLevelBinding(@NonNull ConstraintButton rootView,
      @NonNull ConstraintButton cardButton, @NonNull TextView titleTv, @NonNull ImageView checkIv,
      @NonNull LinearLayout levelContainer, @NonNull View levelBar1, @NonNull View levelBar2,
      @NonNull View levelBar3, @NonNull ImageView alphabetIv) {
    this.rootView = rootView;
    this.cardButton = cardButton;
    this.titleTv = titleTv;
    this.checkIv = checkIv;
    this.levelContainer = levelContainer;
    this.levelBar1 = levelBar1;
    this.levelBar2 = levelBar2;
    this.levelBar3 = levelBar3;
    this.alphabetIv = alphabetIv;
  }

  @Override
  @NonNull
  public ConstraintButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOnboardingFavouriteSubLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOnboardingFavouriteSubLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_onboarding_favourite_sub_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOnboardingFavouriteSubLevelBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block and is reported by its resource id.
    int id;
    missingId: {
      ConstraintButton cardButton = (ConstraintButton) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.check_iv;
      ImageView checkIv = ViewBindings.findChildViewById(rootView, id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.level_container;
      LinearLayout levelContainer = ViewBindings.findChildViewById(rootView, id);
      if (levelContainer == null) {
        break missingId;
      }

      id = R.id.level_bar_1;
      View levelBar1 = ViewBindings.findChildViewById(rootView, id);
      if (levelBar1 == null) {
        break missingId;
      }

      id = R.id.level_bar_2;
      View levelBar2 = ViewBindings.findChildViewById(rootView, id);
      if (levelBar2 == null) {
        break missingId;
      }

      id = R.id.level_bar_3;
      View levelBar3 = ViewBindings.findChildViewById(rootView, id);
      if (levelBar3 == null) {
        break missingId;
      }

      id = R.id.alphabet_iv;
      ImageView alphabetIv = ViewBindings.findChildViewById(rootView, id);
      if (alphabetIv == null) {
        break missingId;
      }

      return new ViewOnboardingFavouriteSubLevelBinding((ConstraintButton) rootView, cardButton,
          titleTv, checkIv, levelContainer, levelBar1, levelBar2, levelBar3, alphabetIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
