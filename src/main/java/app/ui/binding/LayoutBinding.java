/*
 * Checks that an inflated view tree contains every child this screen needs and exposes those
 * children as fields through the ViewBinding interface. bind looks each id up in turn inside a
 * labelled block, records the current id before each lookup, and breaks out at the first null. The
 * code after the block turns that id into a resource name and throws. Only when every lookup
 * succeeds does bind call the long constructor, which stores the views and fixes variant to 2 so
 * that getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import com.belmevex.heyjapan.R;
import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.MiscUtilsKt;
import com.belmevex.heyjapan.clean_architecture.core.event.presentation.EventTextView;
import com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui.PronunciationPitchChartView;
import com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui.PronunciationScoreRingView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView;
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayOutlineTextView;
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayParticleView;
import com.belmevex.heyjapan.view.CircularProgressBar;

// One class holds the views of three layouts; variant tells which one (0 and 1 have a
// ConstraintLayout root, 2 a LinearLayout root).
public final class LayoutBinding implements ViewBinding {
  /**
   * Read only by getRoot to decide how to cast rootView; the constructor in this class always sets
   * it to 2.
   */
  public final int variant;

  /**
   * Held as ViewGroup so one field can carry either root type; getRoot narrows it again.
   */
  @NonNull
  public final ViewGroup rootView;

  /**
   * Declared as View, though bind passes a LinearButton; callers need a cast to use button
   * methods.
   */
  @NonNull
  public final View primaryButton;

  @NonNull
  public final ViewGroup containerLayout;

  /**
   * Typed Object, so using it as a layout needs a cast; bind fills it with a LinearLayout.
   */
  @NonNull
  public final Object secondaryPanel;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  /**
   * Also typed Object, although bind stores an ImageView here, unlike imageOne and imageTwo.
   */
  @NonNull
  public final Object imageThree;

  /**
   * imageFour and imageFive are declared as View; bind gives them ImageViews.
   */
  @NonNull
  public final View imageFour;

  @NonNull
  public final View imageFive;

  /**
   * The seventeen layout fields are plain View; bind supplies LinearLayouts for all but
   * layoutThree, which is a FrameLayout.
   */
  @NonNull
  public final View layoutOne;

  @NonNull
  public final View layoutTwo;

  @NonNull
  public final View layoutThree;

  @NonNull
  public final View layoutFour;

  @NonNull
  public final View layoutFive;

  @NonNull
  public final View layoutSix;

  @NonNull
  public final View layoutSeven;

  @NonNull
  public final View layoutEight;

  @NonNull
  public final View layoutNine;

  @NonNull
  public final View layoutTen;

  @NonNull
  public final View layoutEleven;

  @NonNull
  public final View layoutTwelve;

  @NonNull
  public final View layoutThirteen;

  @NonNull
  public final View layoutFourteen;

  @NonNull
  public final View layoutFifteen;

  @NonNull
  public final View layoutSixteen;

  @NonNull
  public final View layoutSeventeen;

  /**
   * Both fields hold RecyclerViews from bind but are declared as View.
   */
  @NonNull
  public final View recyclerOne;

  @NonNull
  public final View recyclerTwo;

  /**
   * textOne through textSeven are TextView fields; bind fills them with LineHeightTextView
   * instances.
   */
  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  /**
   * From textEight on, the fields are declared as View, though bind still passes
   * LineHeightTextView objects.
   */
  @NonNull
  public final View textEight;

  @NonNull
  public final View textNine;

  @NonNull
  public final View textTen;

  @NonNull
  public final View textEleven;

  @NonNull
  public final View textTwelve;

  /**
   * Holds the PronunciationPitchChartView that bind finds by a literal id.
   */
  @NonNull
  public final View chartView;

  /**
   * viewOne to viewThree are looked up without any cast, so a view of any subclass with the
   * matching id satisfies bind.
   */
  @NonNull
  public final View viewOne;

  @NonNull
  public final View viewTwo;

  @NonNull
  public final View viewThree;

  /**
   * Holds the PronunciationScoreRingView, the last view bind requires.
   */
  @NonNull
  public final View scoreRing;

  // a constructor moved to app.ui.binding.LayoutVariant0Binding (nothing creates it).

  @NonNull
  public static LayoutBinding bind(@NonNull View rootView) {
    // Declared outside the block so the code after it can still read the id of the lookup that
    // failed.
    int id;
    // Each break leaves this block early; the block ends in a return, so falling out of it through
    // a break is the only path to the exception below.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing, the message names the
      // first one in this sequence.
      id = R.id.primary_button;
      // A view with this id but of another type throws ClassCastException here rather than the
      // missing-view exception.
      LinearButton primaryButton = (LinearButton) MiscUtilsKt.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // Assigning id before every lookup keeps the error message accurate; a lookup added without
      // that assignment would report the previous view's id.
      id = R.id.container_layout;
      LinearLayout containerLayout = (LinearLayout) MiscUtilsKt.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.secondary_panel;
      LinearLayout secondaryPanel = (LinearLayout) MiscUtilsKt.findChildViewById(rootView, id);
      // bind gives up at the first null, so views after the missing one are never looked up.
      if (secondaryPanel == null) {
        break missingId;
      }

      id = R.id.imageOne;
      ImageView imageOne = (ImageView) MiscUtilsKt.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView imageTwo = (ImageView) MiscUtilsKt.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.image_three;
      ImageView imageThree = (ImageView) MiscUtilsKt.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.image_four;
      ImageView imageFour = (ImageView) MiscUtilsKt.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.image_five;
      ImageView imageFive = (ImageView) MiscUtilsKt.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      // Seventeen layout lookups follow, one for each layout field, in the same order as the
      // fields.
      id = R.id.layout_one;
      LinearLayout layoutOne = (LinearLayout) MiscUtilsKt.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.layout_two;
      LinearLayout layoutTwo = (LinearLayout) MiscUtilsKt.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      // The only layout looked up as a FrameLayout; changing the container type for this id means
      // changing this cast and the matching constructor parameter.
      id = R.id.layout_three;
      FrameLayout layoutThree = (FrameLayout) MiscUtilsKt.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.layout_four;
      LinearLayout layoutFour = (LinearLayout) MiscUtilsKt.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }

      id = R.id.layout_five;
      LinearLayout layoutFive = (LinearLayout) MiscUtilsKt.findChildViewById(rootView, id);
      if (layoutFive == null) {
        break missingId;
      }

      id = R.id.layout_six;
      LinearLayout layoutSix = (LinearLayout) MiscUtilsKt.findChildViewById(rootView, id);
      if (layoutSix == null) {
        break missingId;
      }

      id = R.id.layout_seven;
      LinearLayout layoutSeven = (LinearLayout) MiscUtilsKt.findChildViewById(rootView, id);
      if (layoutSeven == null) {
        break missingId;
      }

      id = R.id.layout_eight;
      LinearLayout layoutEight = (LinearLayout) MiscUtilsKt.findChildViewById(rootView, id);
      if (layoutEight == null) {
        break missingId;
      }

      id = R.id.layout_nine;
      LinearLayout layoutNine = (LinearLayout) MiscUtilsKt.findChildViewById(rootView, id);
      if (layoutNine == null) {
        break missingId;
      }

      id = R.id.layout_ten;
      LinearLayout layoutTen = (LinearLayout) MiscUtilsKt.findChildViewById(rootView, id);
      if (layoutTen == null) {
        break missingId;
      }

      id = R.id.layout_eleven;
      LinearLayout layoutEleven = (LinearLayout) MiscUtilsKt.findChildViewById(rootView, id);
      if (layoutEleven == null) {
        break missingId;
      }

      id = R.id.layout_twelve;
      LinearLayout layoutTwelve = (LinearLayout) MiscUtilsKt.findChildViewById(rootView, id);
      if (layoutTwelve == null) {
        break missingId;
      }

      id = R.id.layout_thirteen;
      LinearLayout layoutThirteen = (LinearLayout) MiscUtilsKt.findChildViewById(rootView, id);
      if (layoutThirteen == null) {
        break missingId;
      }

      id = R.id.layout_fourteen;
      LinearLayout layoutFourteen = (LinearLayout) MiscUtilsKt.findChildViewById(rootView, id);
      if (layoutFourteen == null) {
        break missingId;
      }

      id = R.id.layout_fifteen;
      LinearLayout layoutFifteen = (LinearLayout) MiscUtilsKt.findChildViewById(rootView, id);
      if (layoutFifteen == null) {
        break missingId;
      }

      id = R.id.layout_sixteen;
      LinearLayout layoutSixteen = (LinearLayout) MiscUtilsKt.findChildViewById(rootView, id);
      if (layoutSixteen == null) {
        break missingId;
      }

      id = R.id.layout_seventeen;
      LinearLayout layoutSeventeen = (LinearLayout) MiscUtilsKt.findChildViewById(rootView, id);
      if (layoutSeventeen == null) {
        break missingId;
      }

      // Required to be present, but not kept by the binding.
      id = 2131364015;
      // The cast only serves the check; a non-null view with this id of another type still throws
      // ClassCastException.
      if ((LinearLayout) MiscUtilsKt.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The recyclers are only found and stored; no adapter or layout manager is set anywhere in
      // this class.
      id = R.id.recycler_one;
      RecyclerView recyclerOne = (RecyclerView) MiscUtilsKt.findChildViewById(rootView, id);
      if (recyclerOne == null) {
        break missingId;
      }

      id = R.id.recycler_two;
      RecyclerView recyclerTwo = (RecyclerView) MiscUtilsKt.findChildViewById(rootView, id);
      if (recyclerTwo == null) {
        break missingId;
      }

      // All twelve text lookups expect LineHeightTextView, including those stored in View-typed
      // fields.
      id = R.id.textOne;
      LineHeightTextView textOne = (LineHeightTextView) MiscUtilsKt.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.textTwo;
      LineHeightTextView textTwo = (LineHeightTextView) MiscUtilsKt.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.textThree;
      LineHeightTextView textThree = (LineHeightTextView) MiscUtilsKt.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.textFour;
      LineHeightTextView textFour = (LineHeightTextView) MiscUtilsKt.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.text_five;
      LineHeightTextView textFive = (LineHeightTextView) MiscUtilsKt.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.text_six;
      LineHeightTextView textSix = (LineHeightTextView) MiscUtilsKt.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.text_seven;
      LineHeightTextView textSeven = (LineHeightTextView) MiscUtilsKt.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      // From here, the LineHeightTextViews found go into fields declared as View.
      id = R.id.text_eight;
      LineHeightTextView textEight = (LineHeightTextView) MiscUtilsKt.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = R.id.text_nine;
      LineHeightTextView textNine = (LineHeightTextView) MiscUtilsKt.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      id = R.id.text_ten;
      LineHeightTextView textTen = (LineHeightTextView) MiscUtilsKt.findChildViewById(rootView, id);
      if (textTen == null) {
        break missingId;
      }

      id = R.id.text_eleven;
      LineHeightTextView textEleven = (LineHeightTextView) MiscUtilsKt.findChildViewById(rootView, id);
      if (textEleven == null) {
        break missingId;
      }

      id = R.id.text_twelve;
      LineHeightTextView textTwelve = (LineHeightTextView) MiscUtilsKt.findChildViewById(rootView, id);
      if (textTwelve == null) {
        break missingId;
      }

      // This id and the one for scoreRing are literals; if either view is absent, getResourceName
      // below still resolves the id for the message.
      id = 2131367151;
      PronunciationPitchChartView chartView =
          (PronunciationPitchChartView) MiscUtilsKt.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.view_one;
      // No cast here, so these three lookups can fail only by returning null.
      View viewOne = MiscUtilsKt.findChildViewById(rootView, id);
      if (viewOne == null) {
        break missingId;
      }

      id = R.id.view_two;
      View viewTwo = MiscUtilsKt.findChildViewById(rootView, id);
      if (viewTwo == null) {
        break missingId;
      }

      id = R.id.view_three;
      View viewThree = MiscUtilsKt.findChildViewById(rootView, id);
      if (viewThree == null) {
        break missingId;
      }

      // The last required view; once it is found, every check has passed.
      id = 2131367157;
      PronunciationScoreRingView scoreRing =
          (PronunciationScoreRingView) MiscUtilsKt.findChildViewById(rootView, id);
      if (scoreRing == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, so a tree whose root is a ConstraintLayout throws
      // ClassCastException even after every child was found.
      return new LayoutBinding((LinearLayout) rootView, primaryButton, containerLayout,
          secondaryPanel, imageOne, imageTwo, imageThree, imageFour, imageFive, layoutOne,
          layoutTwo, layoutThree, layoutFour, layoutFive, layoutSix, layoutSeven, layoutEight,
          layoutNine, layoutTen, layoutEleven, layoutTwelve, layoutThirteen, layoutFourteen,
          layoutFifteen, layoutSixteen, layoutSeventeen, recyclerOne, recyclerTwo, textOne,
          textTwo, textThree, textFour, textFive, textSix, textSeven, textEight, textNine,
          textTen, textEleven, textTwelve, chartView, viewOne, viewTwo, viewThree, scoreRing);
    }
    // Reached only through a break; getResourceName converts the numeric id into its resource name
    // so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a missing view have to catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    // Cases 0 and 1 cast to ConstraintLayout, so variant must match the root's real type; the
    // constructor in this class sets 2, which takes the default branch and its LinearLayout cast.
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }

  /**
   * The parameters carry the concrete types bind found, while the fields use wider types, so the
   * stored references keep the same objects but lose their static types.
   */
  public LayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearButton primaryButton,
      @NonNull LinearLayout containerLayout, @NonNull LinearLayout secondaryPanel,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull ImageView imageFour, @NonNull ImageView imageFive, @NonNull LinearLayout layoutOne,
      @NonNull LinearLayout layoutTwo, @NonNull FrameLayout layoutThree,
      @NonNull LinearLayout layoutFour, @NonNull LinearLayout layoutFive,
      @NonNull LinearLayout layoutSix, @NonNull LinearLayout layoutSeven,
      @NonNull LinearLayout layoutEight, @NonNull LinearLayout layoutNine,
      @NonNull LinearLayout layoutTen, @NonNull LinearLayout layoutEleven,
      @NonNull LinearLayout layoutTwelve, @NonNull LinearLayout layoutThirteen,
      @NonNull LinearLayout layoutFourteen, @NonNull LinearLayout layoutFifteen,
      @NonNull LinearLayout layoutSixteen, @NonNull LinearLayout layoutSeventeen,
      @NonNull RecyclerView recyclerOne, @NonNull RecyclerView recyclerTwo,
      @NonNull LineHeightTextView textOne, @NonNull LineHeightTextView textTwo,
      @NonNull LineHeightTextView textThree, @NonNull LineHeightTextView textFour,
      @NonNull LineHeightTextView textFive, @NonNull LineHeightTextView textSix,
      @NonNull LineHeightTextView textSeven, @NonNull LineHeightTextView textEight,
      @NonNull LineHeightTextView textNine, @NonNull LineHeightTextView textTen,
      @NonNull LineHeightTextView textEleven, @NonNull LineHeightTextView textTwelve,
      @NonNull PronunciationPitchChartView chartView, @NonNull View viewOne,
      @NonNull View viewTwo, @NonNull View viewThree,
      @NonNull PronunciationScoreRingView scoreRing) {
    // Fixed to 2 whatever else is passed, matching the LinearLayout root parameter so that getRoot
    // takes its default branch.
    this.variant = 2;
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.containerLayout = containerLayout;
    this.secondaryPanel = secondaryPanel;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
    this.layoutSix = layoutSix;
    this.layoutSeven = layoutSeven;
    this.layoutEight = layoutEight;
    this.layoutNine = layoutNine;
    this.layoutTen = layoutTen;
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
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.textEleven = textEleven;
    this.textTwelve = textTwelve;
    // chartView and scoreRing keep their pronunciation view objects, but callers read them back as
    // View.
    this.chartView = chartView;
    this.viewOne = viewOne;
    this.viewTwo = viewTwo;
    this.viewThree = viewThree;
    this.scoreRing = scoreRing;
  }

  // a constructor moved to app.ui.binding.LayoutVariant1Binding (nothing creates it).
}
