/*
 * Gives typed access to a view tree rooted at a LinearButton; bind casts the root, requires a
 * ProgressBar child, then stores the root as both rootView and primaryButton.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.bumptech.glide.MiscUtilsKt;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;

// Shared by several layouts; variant tells which one. All of them have the button as root.
public final class ButtonBinding implements ViewBinding {
  public final int variant;

  @NonNull
  public final LinearButton rootView;

  @NonNull
  public final LinearButton primaryButton;

  public ButtonBinding(@NonNull LinearButton rootView, @NonNull LinearButton primaryButton,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.primaryButton = primaryButton;
  }

  @NonNull
  public static ButtonBinding bind(@NonNull View rootView) {
    LinearButton primaryButton = (LinearButton) rootView;

    int id = 2131364968;
    // The ProgressBar is only checked, not kept; on a null result the id is resolved to its
    // resource name for the exception message.
    ProgressBar progressBar = (ProgressBar) MiscUtilsKt.findChildViewById(rootView, id);
    if (progressBar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // bind fixes variant at 1 and passes the same object twice.
    return new ButtonBinding(primaryButton, primaryButton, 1);
  }

  @Override
  @NonNull
  public View getRoot() {
    // Each branch returns the same field, so variant does not change the result.
    switch (variant) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      case 2:
        return rootView;
      default:
        return rootView;
    }
  }
}
