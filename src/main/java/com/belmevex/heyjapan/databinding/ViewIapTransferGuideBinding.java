package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Views of view_iap_transfer_guide, a merge layout inflated into an IapTransferGuideView: the
 * container of numbered transfer steps and the example block with its text.
 */
public final class ViewIapTransferGuideBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final LinearLayout stepContainer;

  @NonNull
  public final View exampleContainer;

  @NonNull
  public final TextView exampleText;

  private ViewIapTransferGuideBinding(@NonNull ViewGroup rootView,
      @NonNull LinearLayout stepContainer, @NonNull View exampleContainer,
      @NonNull TextView exampleText) {
    this.rootView = rootView;
    this.stepContainer = stepContainer;
    this.exampleContainer = exampleContainer;
    this.exampleText = exampleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static ViewIapTransferGuideBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.view_iap_transfer_guide, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewIapTransferGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.step_container;
      LinearLayout stepContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepContainer == null) {
        break missingId;
      }
      id = R.id.example_container;
      View exampleContainer = ViewBindings.findChildViewById(rootView, id);
      if (exampleContainer == null) {
        break missingId;
      }
      id = R.id.example_text;
      TextView exampleText = ViewBindings.findChildViewById(rootView, id);
      if (exampleText == null) {
        break missingId;
      }
      return new ViewIapTransferGuideBinding((ViewGroup) rootView, stepContainer,
          exampleContainer, exampleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
