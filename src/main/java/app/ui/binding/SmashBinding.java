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
import com.belmevex.heyjapan.clean_architecture.core.event.presentation.EventTextView;
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayOutlineTextView;
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayParticleView;

/**
 * Binding of the Black Friday smash screen (layout fragment_smash_event), used by SmashFragment,
 * SmashFunctionAdapter and ListenerAdapter. The three files name some views differently; those
 * names are aliases of one view (boardLayout = layoutBoard, actionLayout = layoutA = layoutCta,
 * mascotLayout = layoutMascot, scoreRingView = particleView, textFour = textCombo,
 * containerLayout = layoutEventBlackFridaySmash = the root).
 */
public final class SmashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ConstraintLayout layoutEventBlackFridaySmash;

  /** The tappable panel at the top (ListenerAdapter moves it below the status bar). */
  @NonNull
  public final ShimmerBinding secondaryPanel;
  @NonNull
  public final FrameLayout layoutBoard;
  @NonNull
  public final FrameLayout boardLayout;
  @NonNull
  public final LinearLayout layoutCta;
  @NonNull
  public final LinearLayout actionLayout;
  @NonNull
  public final LinearLayout layoutA;
  @NonNull
  public final FrameLayout layoutMascot;
  @NonNull
  public final FrameLayout mascotLayout;
  @NonNull
  public final EventBlackFridayParticleView particleView;
  @NonNull
  public final EventBlackFridayParticleView scoreRingView;
  @NonNull
  public final EventBlackFridayOutlineTextView textCombo;
  @NonNull
  public final EventBlackFridayOutlineTextView textFour;
  @NonNull
  public final ImageView imageHammer;
  @NonNull
  public final ImageView imageHalfStart;
  @NonNull
  public final ImageView imageHalfEnd;
  @NonNull
  public final EventTextView textStamp;
  @NonNull
  public final EventTextView textScore;
  @NonNull
  public final EventTextView textFloorPercent;
  @NonNull
  public final ImageView imageCharacter;
  @NonNull
  public final ImageView imageCrack;
  @NonNull
  public final EventTextView textBubble;
  @NonNull
  public final EventTextView textCta;
  @NonNull
  public final LinearLayout layoutIdleHint;
  @NonNull
  public final ImageView imageIdleHint;
  @NonNull
  public final ImageView imageActiveHint;
  @NonNull
  public final ImageView imageDamageHigh;
  @NonNull
  public final EventTextView textBigPrice;
  @NonNull
  public final EventTextView textInlinePrice;
  @NonNull
  public final ImageView imageDamageMax;
  @NonNull
  public final LinearLayout layoutBigPrice;
  @NonNull
  public final LinearLayout layoutInlinePrice;
  @NonNull
  public final View viewProgress;
  @NonNull
  public final FrameLayout layoutProgress;
  @NonNull
  public final EventTextView textProgressLabel;
  @NonNull
  public final EventTextView textFloorTitle;
  @NonNull
  public final ImageView imageBoardFrame;
  @NonNull
  public final ImageView imageFloorDecor1;
  @NonNull
  public final ImageView imageFloorDecor2;
  @NonNull
  public final ImageView imageFloorDecor3;
  @NonNull
  public final LinearLayout layoutTimer;
  @NonNull
  public final EventTextView textTimer;
  @NonNull
  public final ImageView imageTimer;
  @NonNull
  public final ImageView burstImage;
  @NonNull
  public final FrameLayout clipLayout;
  @NonNull
  public final View dividerOne;
  @NonNull
  public final View footerOne;
  @NonNull
  public final View footerTwo;
  @NonNull
  public final View footerThree;
  @NonNull
  public final ImageView frameImage;
  @NonNull
  public final ImageView imageFour;
  @NonNull
  public final ImageView imageFive;
  @NonNull
  public final EventTextView markerOne;
  @NonNull
  public final EventTextView markerTwo;
  @NonNull
  public final ImageView mascotImage;
  @NonNull
  public final ImageView overlayImage;
  @NonNull
  public final EventBlackFridayOutlineTextView pitchChartView;
  @NonNull
  public final ImageView raysImage;
  @NonNull
  public final View recyclerOne;
  @NonNull
  public final EventTextView recyclerTwo;
  @NonNull
  public final EventTextView textOne;
  @NonNull
  public final EventTextView textTwo;
  @NonNull
  public final EventTextView textThree;
  @NonNull
  public final EventTextView textSix;
  @NonNull
  public final EventTextView textSeven;
  /** The view SmashAnimationTask snapshots and splits into imageFive and imageFour. */
  @NonNull
  public final View layoutZ;

  private SmashBinding(@NonNull ConstraintLayout rootView, @NonNull ShimmerBinding secondaryPanel) {
    this.rootView = rootView;
    this.containerLayout = rootView;
    this.layoutEventBlackFridaySmash = rootView;
    this.secondaryPanel = secondaryPanel;
    this.layoutBoard = find(rootView, R.id.layoutBoard);
    this.boardLayout = this.layoutBoard;
    this.layoutCta = find(rootView, R.id.layoutCta);
    this.actionLayout = this.layoutCta;
    this.layoutA = this.layoutCta;
    this.layoutMascot = find(rootView, R.id.layoutMascot);
    this.mascotLayout = this.layoutMascot;
    this.particleView = find(rootView, R.id.particleView);
    this.scoreRingView = this.particleView;
    this.textCombo = find(rootView, R.id.textCombo);
    this.textFour = this.textCombo;
    this.imageHammer = find(rootView, R.id.imageHammer);
    this.imageHalfStart = find(rootView, R.id.imageHalfStart);
    this.imageHalfEnd = find(rootView, R.id.imageHalfEnd);
    this.textStamp = find(rootView, R.id.textStamp);
    this.textScore = find(rootView, R.id.textScore);
    this.textFloorPercent = find(rootView, R.id.textFloorPercent);
    this.imageCharacter = find(rootView, R.id.imageCharacter);
    this.imageCrack = find(rootView, R.id.imageCrack);
    this.textBubble = find(rootView, R.id.textBubble);
    this.textCta = find(rootView, R.id.textCta);
    this.layoutIdleHint = find(rootView, R.id.layoutIdleHint);
    this.imageIdleHint = find(rootView, R.id.imageIdleHint);
    this.imageActiveHint = find(rootView, R.id.imageActiveHint);
    this.imageDamageHigh = find(rootView, R.id.imageDamageHigh);
    this.textBigPrice = find(rootView, R.id.textBigPrice);
    this.textInlinePrice = find(rootView, R.id.textInlinePrice);
    this.imageDamageMax = find(rootView, R.id.imageDamageMax);
    this.layoutBigPrice = find(rootView, R.id.layoutBigPrice);
    this.layoutInlinePrice = find(rootView, R.id.layoutInlinePrice);
    this.viewProgress = find(rootView, R.id.viewProgress);
    this.layoutProgress = find(rootView, R.id.layoutProgress);
    this.textProgressLabel = find(rootView, R.id.textProgressLabel);
    this.textFloorTitle = find(rootView, R.id.textFloorTitle);
    this.imageBoardFrame = find(rootView, R.id.imageBoardFrame);
    this.imageFloorDecor1 = find(rootView, R.id.imageFloorDecor1);
    this.imageFloorDecor2 = find(rootView, R.id.imageFloorDecor2);
    this.imageFloorDecor3 = find(rootView, R.id.imageFloorDecor3);
    this.layoutTimer = find(rootView, R.id.layoutTimer);
    this.textTimer = find(rootView, R.id.textTimer);
    this.imageTimer = find(rootView, R.id.imageTimer);
    this.burstImage = find(rootView, R.id.burstImage);
    this.clipLayout = find(rootView, R.id.clipLayout);
    this.dividerOne = find(rootView, R.id.dividerOne);
    this.footerOne = find(rootView, R.id.footerOne);
    this.footerTwo = find(rootView, R.id.footerTwo);
    this.footerThree = find(rootView, R.id.footerThree);
    this.frameImage = find(rootView, R.id.frameImage);
    this.imageFour = find(rootView, R.id.imageFour);
    this.imageFive = find(rootView, R.id.imageFive);
    this.markerOne = find(rootView, R.id.markerOne);
    this.markerTwo = find(rootView, R.id.markerTwo);
    this.mascotImage = find(rootView, R.id.mascotImage);
    this.overlayImage = find(rootView, R.id.overlayImage);
    this.pitchChartView = find(rootView, R.id.pitchChartView);
    this.raysImage = find(rootView, R.id.raysImage);
    this.recyclerOne = find(rootView, R.id.recyclerOne);
    this.recyclerTwo = find(rootView, R.id.recyclerTwo);
    this.textOne = find(rootView, R.id.textOne);
    this.textTwo = find(rootView, R.id.textTwo);
    this.textThree = find(rootView, R.id.textThree);
    this.textSix = find(rootView, R.id.textSix);
    this.textSeven = find(rootView, R.id.textSeven);
    this.layoutZ = find(rootView, R.id.layoutZ);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_smash_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmashBinding bind(@NonNull View rootView) {
    ConstraintLayout root = (ConstraintLayout) rootView;
    return new SmashBinding(root,
        new ShimmerBinding(find(root, R.id.secondaryPanel), 3));
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + root.getResources().getResourceName(id));
    }
    return view;
  }
}
