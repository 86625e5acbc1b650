package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * References to the views of the popup_lanmelix_mode_selector layout: the AI chat's mode picker
 * (LanmelixChatActionHandler kind 2), a card with one row per LanmelixAiMode. Written from that
 * caller; every field is non-null after bind.
 */
public final class PopupLanmelixModeSelectorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /** The STANDARD mode row. */
  @NonNull
  public final LinearLayout optionStandard;

  /** The ENHANCED mode row. */
  @NonNull
  public final LinearLayout optionEnhanced;

  private PopupLanmelixModeSelectorBinding(@NonNull CardView rootView,
      @NonNull LinearLayout optionStandard, @NonNull LinearLayout optionEnhanced) {
    this.rootView = rootView;
    this.optionStandard = optionStandard;
    this.optionEnhanced = optionEnhanced;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLanmelixModeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLanmelixModeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_lanmelix_mode_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLanmelixModeSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.option_standard;
      LinearLayout optionStandard = ViewBindings.findChildViewById(rootView, id);
      if (optionStandard == null) {
        break missingId;
      }
      id = R.id.option_enhanced;
      LinearLayout optionEnhanced = ViewBindings.findChildViewById(rootView, id);
      if (optionEnhanced == null) {
        break missingId;
      }
      return new PopupLanmelixModeSelectorBinding((CardView) rootView, optionStandard, optionEnhanced);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
