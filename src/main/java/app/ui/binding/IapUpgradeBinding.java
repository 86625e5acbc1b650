package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.event.presentation.EventTextView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * Binding of the Black Friday offer screen (layout fragment_iap_upgrade), used by IapUpgradeFragment and the
 * listeners it creates. topItem and closeButton are one view: the close button at the top (a FrameLayout root,
 * ShimmerBinding variant 3) whose top margin CallbackDispatcher kind 8 sets to the status bar.
 */
public final class IapUpgradeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /** The content frame that receives the window insets. */
  @NonNull
  public final FrameLayout groupOne;
  /** The column padded clear of the status bar and the keyboard. */
  @NonNull
  public final LinearLayout groupThree;
  @NonNull
  public final ShimmerBinding topItem;
  @NonNull
  public final ShimmerBinding closeButton;
  /** The rounded card that clips the offer. */
  @NonNull
  public final FrameLayout frameRoot;
  /** The old price, struck through. */
  @NonNull
  public final EventTextView lessonButton;
  @NonNull
  public final EventTextView lessonCountLabel;
  /** The offer's countdown (UpgradeFlowCollector kinds 0 and 2). */
  @NonNull
  public final EventTextView timerLabel;
  @NonNull
  public final EventTextView highlightText;
  @NonNull
  public final FrameLayout priceFrame;
  @NonNull
  public final EventTextView newPriceText;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextButton primaryButton;
  @NonNull
  public final TextButton secondaryButton;

  private IapUpgradeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.groupOne = find(rootView, R.id.groupOne);
    this.groupThree = find(rootView, R.id.groupThree);
    this.topItem = new ShimmerBinding(find(rootView, R.id.closeButton), 3);
    this.closeButton = this.topItem;
    this.frameRoot = find(rootView, R.id.frameRoot);
    this.lessonButton = find(rootView, R.id.lessonButton);
    this.lessonCountLabel = find(rootView, R.id.lessonCountLabel);
    this.timerLabel = find(rootView, R.id.timerLabel);
    this.highlightText = find(rootView, R.id.highlightText);
    this.priceFrame = find(rootView, R.id.priceFrame);
    this.newPriceText = find(rootView, R.id.newPriceText);
    this.imageView = find(rootView, R.id.imageView);
    this.primaryButton = find(rootView, R.id.primaryButton);
    this.secondaryButton = find(rootView, R.id.secondaryButton);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IapUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_iap_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IapUpgradeBinding bind(@NonNull View rootView) {
    return new IapUpgradeBinding((FrameLayout) rootView);
  }

  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + root.getResources().getResourceName(id));
    }
    return view;
  }
}
