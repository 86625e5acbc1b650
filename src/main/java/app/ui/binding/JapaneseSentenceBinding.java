package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView;


/**
 * Binding whose root is always primaryButton, whatever value layoutKind holds.
 */
public final class JapaneseSentenceBinding implements ViewBinding {
  public final int layoutKind;

  public final LinearButton primaryButton;

  public final TextButton secondaryButton;

  public final ImageButton iconButton;

  public final TextButton tertiaryButton;

  public final ImageButton closeButton;

  public final ImageView icon;

  public final LinearLayout row;

  public final Space spacer;

  public final TextView label;

  public final JapaneseSentenceView sentence;

  /**
   * layoutKind is stored as given and never checked. Any int is accepted, including negative or
   * unknown values.
   */
  public JapaneseSentenceBinding(LinearButton primaryButton,
      TextButton secondaryButton, ImageButton iconButton,
      TextButton tertiaryButton, ImageButton closeButton,
      ImageView icon, LinearLayout row, Space spacer,
      TextView label, JapaneseSentenceView sentence, int layoutKind) {
    this.layoutKind = layoutKind;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.iconButton = iconButton;
    this.tertiaryButton = tertiaryButton;
    this.closeButton = closeButton;
    this.icon = icon;
    this.row = row;
    this.spacer = spacer;
    this.label = label;
    this.sentence = sentence;
  }

  @Override
  public final View getRoot() {
    // Both branches return primaryButton, so every layoutKind yields the same root view.
    switch (this.layoutKind) {
      case 0:
      return primaryButton;
      default:
      return primaryButton;
    }
  }
}
