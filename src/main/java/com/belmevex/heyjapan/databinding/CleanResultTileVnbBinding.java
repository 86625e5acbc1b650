package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Views of clean_result_tile_vnb, a merge layout inflated into a BelmeRiaResultTileView: the
 * result icon, its value and the label under it.
 */
public final class CleanResultTileVnbBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView resultIcon;

  @NonNull
  public final TextView resultValue;

  @NonNull
  public final TextView resultLabel;

  private CleanResultTileVnbBinding(@NonNull ViewGroup rootView, @NonNull ImageView resultIcon,
      @NonNull TextView resultValue, @NonNull TextView resultLabel) {
    this.rootView = rootView;
    this.resultIcon = resultIcon;
    this.resultValue = resultValue;
    this.resultLabel = resultLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static CleanResultTileVnbBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.clean_result_tile_vnb, parent);
    return bind(parent);
  }

  @NonNull
  public static CleanResultTileVnbBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.result_icon;
      ImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultIcon == null) {
        break missingId;
      }
      id = R.id.result_value;
      TextView resultValue = ViewBindings.findChildViewById(rootView, id);
      if (resultValue == null) {
        break missingId;
      }
      id = R.id.result_label;
      TextView resultLabel = ViewBindings.findChildViewById(rootView, id);
      if (resultLabel == null) {
        break missingId;
      }
      return new CleanResultTileVnbBinding((ViewGroup) rootView, resultIcon, resultValue,
          resultLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
