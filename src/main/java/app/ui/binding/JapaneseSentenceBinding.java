/*
 * Builds a sentence card entirely in code and hands its views back through one binding object. The
 * static inflate creates a vertical LinearButton as root, adds a horizontal row, the sentence
 * view, a label and three further views, two of them hidden, and passes them all to the
 * constructor with kind 0. getRoot returns the stored primaryButton, which inflate fills with that
 * root, so callers attach or show the card through getRoot.
 */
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


public final class JapaneseSentenceBinding implements ViewBinding {
  /**
   * Records which layout built the binding; inflate always passes 0, and getRoot returns
   * primaryButton for every value.
   */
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
    switch (this.layoutKind) {
      case 0:
      return primaryButton;
      default:
      return primaryButton;
    }
  }

  /**
   * Builds the sentence sheet's tree in code (its layout file holds no views): the close and
   * sound buttons and the result icon in a row, the sentence, its translation, then the primary
   * and the optional extra button with the spacer between them. Kind 0.
   */
  public static JapaneseSentenceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    // Every view is created with the inflater's context, so the theme attribute resolved below is
    // looked up in the inflater's theme.
    android.content.Context context = inflater.getContext();
    int match = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
    int wrap = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
    LinearButton root = new LinearButton(context);
    root.setOrientation(LinearLayout.VERTICAL);
    // Plain ViewGroup.LayoutParams are set up front, so the root has a full-width, wrap-height
    // size whether it is attached here or added to a parent later by the caller.
    root.setLayoutParams(new android.view.ViewGroup.LayoutParams(match, wrap));
    // The sheet's container is made transparent (BottomSheetShowListener): the sheet draws its own background.
    root.setBackgroundColor(app.util5.AppUtils.resolveThemeAttrData(com.belmevex.heyjapan.R.attr.normalBg, context));
    LinearLayout row = new LinearLayout(context);
    row.setOrientation(LinearLayout.HORIZONTAL);
    ImageButton iconButton = new ImageButton(context, null);
    row.addView(iconButton, new LinearLayout.LayoutParams(wrap, wrap));
    ImageView icon = new ImageView(context);
    // Width 0 with weight 1 gives the icon all the row width the two buttons leave, which pushes
    // closeButton to the far end; in a 360-pixel row with two 48-pixel buttons, the icon gets 264
    // pixels.
    row.addView(icon, new LinearLayout.LayoutParams(0, wrap, 1f));
    ImageButton closeButton = new ImageButton(context, null);
    row.addView(closeButton, new LinearLayout.LayoutParams(wrap, wrap));
    root.addView(row, new LinearLayout.LayoutParams(match, wrap));
    JapaneseSentenceView sentence = new JapaneseSentenceView(context, null);
    root.addView(sentence, new LinearLayout.LayoutParams(match, wrap));
    TextView label = new TextView(context);
    root.addView(label, new LinearLayout.LayoutParams(match, wrap));
    TextButton secondaryButton = new TextButton(context);
    root.addView(secondaryButton, new LinearLayout.LayoutParams(match, wrap));
    Space spacer = new Space(context);
    // The spacer and tertiaryButton start GONE, so they take no space; a caller must make them
    // visible to show the extra button below secondaryButton.
    spacer.setVisibility(View.GONE);
    root.addView(spacer, new LinearLayout.LayoutParams(match, wrap));
    TextButton tertiaryButton = new TextButton(context);
    tertiaryButton.setVisibility(View.GONE);
    root.addView(tertiaryButton, new LinearLayout.LayoutParams(match, wrap));
    // The root is added here only when attachToParent is true and a parent exists. With
    // attachToParent true and a null parent, nothing is attached and no error is raised.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // Arguments follow the constructor's parameter order: root goes in as primaryButton, which is
    // what getRoot returns.
    return new JapaneseSentenceBinding(root, secondaryButton, iconButton, tertiaryButton, closeButton,
        icon, row, spacer, label, sentence, 0);
  }
}
