package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayOutlineTextView;
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayParticleView;

/**
 * Binding of the Black Friday talk screen (layout fragment_event_black_friday_talk), used by
 * EventBlackFridayTalkFragment and the listeners and tasks it creates (TalkCtaHandler, ClickActionHandler,
 * TouchDownAnimator, NotebookRequestLambda kind 4).
 */
public final class EventBlackFridayTalkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The included status strip; bound with GuidelineLayoutBinding. */
  @NonNull
  public final View animationView;
  /** The close button at the top (a FrameLayout root, variant 3); its top margin follows the status bar. */
  @NonNull
  public final ShimmerBinding ctaButton;
  /** The talk area (the lanmelix with its thought dots), shaken on step 2. */
  @NonNull
  public final FrameLayout containerOne;
  /** The bottom panel, padded above the navigation bar. */
  @NonNull
  public final LinearLayout containerTwo;
  /** The tap area that advances the talk. */
  @NonNull
  public final View countdownView;
  /** The particle overlay over the tap area, for the tap ripple. */
  @NonNull
  public final EventBlackFridayParticleView rippleView;
  @NonNull
  public final TextButton actionButton;
  @NonNull
  public final FrameLayout clipFrame;
  @NonNull
  public final ImageView sweepImage;
  @NonNull
  public final FrameLayout rootLayout;
  @NonNull
  public final View viewSeven;
  @NonNull
  public final View viewEight;
  @NonNull
  public final View partyLayout;
  @NonNull
  public final EventBlackFridayOutlineTextView textThree;
  @NonNull
  public final ImageView buttonThree;
  @NonNull
  public final EventBlackFridayParticleView viewFive;
  @NonNull
  public final FrameLayout layoutEventBlackFridayTalkMc;
  @NonNull
  public final ImageView imageEventBlackFridayTalkLanmelix;

  private EventBlackFridayTalkBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.animationView = find(rootView, R.id.animationView);
    this.ctaButton = new ShimmerBinding(find(rootView, R.id.ctaButton), 3);
    this.containerOne = find(rootView, R.id.containerOne);
    this.containerTwo = find(rootView, R.id.containerTwo);
    this.countdownView = find(rootView, R.id.countdownView);
    this.rippleView = find(rootView, R.id.rippleView);
    this.actionButton = find(rootView, R.id.actionButton);
    this.clipFrame = find(rootView, R.id.clipFrame);
    this.sweepImage = find(rootView, R.id.sweepImage);
    this.rootLayout = find(rootView, R.id.rootLayout);
    this.viewSeven = find(rootView, R.id.viewSeven);
    this.viewEight = find(rootView, R.id.viewEight);
    this.partyLayout = find(rootView, R.id.partyLayout);
    this.textThree = find(rootView, R.id.textThree);
    this.buttonThree = find(rootView, R.id.buttonThree);
    this.viewFive = find(rootView, R.id.viewFive);
    this.layoutEventBlackFridayTalkMc = find(rootView, R.id.layoutEventBlackFridayTalkMc);
    this.imageEventBlackFridayTalkLanmelix = find(rootView, R.id.imageEventBlackFridayTalkLanmelix);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventBlackFridayTalkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_event_black_friday_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventBlackFridayTalkBinding bind(@NonNull View rootView) {
    return new EventBlackFridayTalkBinding((ConstraintLayout) rootView);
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
