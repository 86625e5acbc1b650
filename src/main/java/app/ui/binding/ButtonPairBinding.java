/*
 * Holds two LinearButton views and a TextView supplied by the caller, tagged with a layoutKind,
 * and exposes the first button as the root view that ViewBinding requires.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;


public final class ButtonPairBinding implements ViewBinding {
  public final int layoutKind;

  public final LinearButton primaryButton;

  public final LinearButton secondaryButton;

  public final TextView label;

  public ButtonPairBinding(LinearButton primaryButton,
      LinearButton secondaryButton, TextView label, int layoutKind) {
    this.layoutKind = layoutKind;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.label = label;
  }

  @Override
  public final View getRoot() {
    // Each branch, default included, returns primaryButton, so the root is always the first button
    // passed to the constructor, whatever layoutKind holds.
    switch (this.layoutKind) {
      case 0:
      return primaryButton;
      case 1:
      return primaryButton;
      default:
      return primaryButton;
    }
  }
}
