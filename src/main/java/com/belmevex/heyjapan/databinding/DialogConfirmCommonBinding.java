package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * Holds the two buttons of R.layout.dialog_confirm_common, the bottom confirmation dialog: the
 * negative and the positive answer. bind throws rather than build an instance with a view missing.
 */
public final class DialogConfirmCommonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextButton btnNegative;

  @NonNull
  public final TextButton btnPositive;

  private DialogConfirmCommonBinding(@NonNull View rootView, @NonNull TextButton btnNegative,
      @NonNull TextButton btnPositive) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmCommonBinding bind(@NonNull View rootView) {
    int id = R.id.btn_negative;
    TextButton btnNegative = ViewBindings.findChildViewById(rootView, id);
    if (btnNegative != null) {
      id = R.id.btn_positive;
      TextButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive != null) {
        return new DialogConfirmCommonBinding(rootView, btnNegative, btnPositive);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
