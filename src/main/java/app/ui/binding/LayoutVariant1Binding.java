package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.belmevex.heyjapan.clean_architecture.core.event.presentation.EventTextView;
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayOutlineTextView;
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayParticleView;

/**
 * A constructor of the merged LayoutBinding, moved here because nothing in the tree creates it: its
 * parameter types (EventContentBinding) are in no file. The lines are as they stood there; the
 * fields are the ones it sets.
 */
public final class LayoutVariant1Binding {
  public final Object chartView;
  public final Object containerLayout;
  public final Object imageFive;
  public final Object imageFour;
  public final Object imageOne;
  public final Object imageThree;
  public final Object imageTwo;
  public final Object layoutEight;
  public final Object layoutEleven;
  public final Object layoutFifteen;
  public final Object layoutFive;
  public final Object layoutFour;
  public final Object layoutFourteen;
  public final Object layoutNine;
  public final Object layoutOne;
  public final Object layoutSeven;
  public final Object layoutSeventeen;
  public final Object layoutSix;
  public final Object layoutSixteen;
  public final Object layoutTen;
  public final Object layoutThirteen;
  public final Object layoutThree;
  public final Object layoutTwelve;
  public final Object layoutTwo;
  public final Object primaryButton;
  public final Object recyclerOne;
  public final Object recyclerTwo;
  public final Object rootView;
  public final Object scoreRing;
  public final Object secondaryPanel;
  public final Object textEight;
  public final Object textEleven;
  public final Object textFive;
  public final Object textFour;
  public final Object textNine;
  public final Object textOne;
  public final Object textSeven;
  public final Object textSix;
  public final Object textTen;
  public final Object textThree;
  public final Object textTwelve;
  public final Object textTwo;
  public final int variant;
  public final Object viewOne;
  public final Object viewThree;
  public final Object viewTwo;

  /**
   * Variant 1 constructor. Here primaryButton is an ImageView and secondaryPanel an
   * EventContentBinding. Code that treats primaryButton as a button must check variant first.
   * textEight and textNine come last in the parameter list, unlike in the other constructors.
   */
  public LayoutVariant1Binding(@NonNull ConstraintLayout rootView,
      @NonNull EventContentBinding secondaryPanel, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull ImageView imageFour,
      @NonNull ImageView imageFive, @NonNull ImageView layoutOne,
      @NonNull ImageView primaryButton, @NonNull ImageView layoutTwo,
      @NonNull ImageView layoutThree, @NonNull ImageView layoutFour,
      @NonNull ImageView layoutFive, @NonNull ImageView layoutSix,
      @NonNull ImageView layoutSeven, @NonNull ImageView layoutEight,
      @NonNull ImageView layoutNine, @NonNull ImageView layoutTen,
      @NonNull ConstraintLayout containerLayout, @NonNull FrameLayout layoutEleven,
      @NonNull LinearLayout layoutTwelve, @NonNull LinearLayout layoutThirteen,
      @NonNull FrameLayout layoutFourteen, @NonNull LinearLayout layoutFifteen,
      @NonNull LinearLayout layoutSixteen, @NonNull FrameLayout layoutSeventeen,
      @NonNull LinearLayout recyclerOne, @NonNull EventTextView recyclerTwo,
      @NonNull EventTextView textOne, @NonNull EventTextView textTwo,
      @NonNull EventTextView textThree, @NonNull EventBlackFridayOutlineTextView textFour,
      @NonNull EventTextView textFive, @NonNull EventTextView textSix,
      @NonNull EventTextView textSeven, @NonNull EventTextView textTen,
      @NonNull EventTextView textEleven, @NonNull EventTextView textTwelve,
      @NonNull EventBlackFridayOutlineTextView chartView, @NonNull View viewOne,
      @NonNull View viewTwo, @NonNull View viewThree, @NonNull View textEight,
      @NonNull EventBlackFridayParticleView scoreRing, @NonNull View textNine) {
    this.variant = 1;
    this.rootView = rootView;
    this.secondaryPanel = secondaryPanel;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.layoutOne = layoutOne;
    this.primaryButton = primaryButton;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
    this.layoutSix = layoutSix;
    this.layoutSeven = layoutSeven;
    this.layoutEight = layoutEight;
    this.layoutNine = layoutNine;
    this.layoutTen = layoutTen;
    this.containerLayout = containerLayout;
    this.layoutEleven = layoutEleven;
    this.layoutTwelve = layoutTwelve;
    this.layoutThirteen = layoutThirteen;
    this.layoutFourteen = layoutFourteen;
    this.layoutFifteen = layoutFifteen;
    this.layoutSixteen = layoutSixteen;
    this.layoutSeventeen = layoutSeventeen;
    this.recyclerOne = recyclerOne;
    this.recyclerTwo = recyclerTwo;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textTen = textTen;
    this.textEleven = textEleven;
    this.textTwelve = textTwelve;
    this.chartView = chartView;
    this.viewOne = viewOne;
    this.viewTwo = viewTwo;
    this.viewThree = viewThree;
    this.textEight = textEight;
    this.scoreRing = scoreRing;
    this.textNine = textNine;
  }
}
