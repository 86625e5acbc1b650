package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.view.CircularProgressBar;

/**
 * A constructor of the merged LayoutBinding, moved here because nothing in the tree creates it: its
 * parameter types (ContentBinding) are in no file. The lines are as they stood there; the
 * fields are the ones it sets.
 */
public final class LayoutVariant0Binding {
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
   * Variant 0 constructor. It looks nothing up and stores what it is given. Arguments are matched
   * by position and many share a type, so swapping two TextView or RelativeButton arguments still
   * compiles and silently binds the wrong views.
   */
  public LayoutVariant0Binding(@NonNull ConstraintLayout rootView, @NonNull ContentBinding imageThree,
      @NonNull TextButton imageFour, @NonNull TextButton imageFive,
      @NonNull LinearButton primaryButton, @NonNull ImageButton layoutTwo,
      @NonNull RelativeButton layoutThree, @NonNull RelativeButton layoutFour,
      @NonNull RelativeButton layoutFive, @NonNull RelativeButton layoutSix,
      @NonNull RelativeButton layoutSeven, @NonNull RelativeButton layoutEight,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ProgressBar layoutNine,
      @NonNull CircularProgressBar layoutTen, @NonNull TextView layoutEleven,
      @NonNull TextView layoutTwelve, @NonNull TextButton layoutOne,
      @NonNull TextView layoutThirteen, @NonNull TextView layoutFourteen,
      @NonNull TextView layoutFifteen, @NonNull TextView layoutSixteen,
      @NonNull TextView layoutSeventeen, @NonNull TextView recyclerOne,
      @NonNull TextView recyclerTwo, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive,
      @NonNull TextView textSix, @NonNull TextView textSeven, @NonNull View viewOne,
      @NonNull View viewTwo, @NonNull View viewThree, @NonNull View textEight,
      @NonNull View textNine, @NonNull View textTen, @NonNull View textEleven,
      @NonNull View textTwelve, @NonNull ConstraintLayout containerLayout,
      @NonNull RelativeLayout chartView, @NonNull RelativeLayout scoreRing,
      @NonNull ConstraintLayout secondaryPanel) {
    this.variant = 0;
    this.rootView = rootView;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.primaryButton = primaryButton;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
    this.layoutSix = layoutSix;
    this.layoutSeven = layoutSeven;
    this.layoutEight = layoutEight;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.layoutNine = layoutNine;
    this.layoutTen = layoutTen;
    this.layoutEleven = layoutEleven;
    this.layoutTwelve = layoutTwelve;
    this.layoutOne = layoutOne;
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
    this.viewOne = viewOne;
    this.viewTwo = viewTwo;
    this.viewThree = viewThree;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.textEleven = textEleven;
    this.textTwelve = textTwelve;
    this.containerLayout = containerLayout;
    this.chartView = chartView;
    this.scoreRing = scoreRing;
    this.secondaryPanel = secondaryPanel;
  }
}
